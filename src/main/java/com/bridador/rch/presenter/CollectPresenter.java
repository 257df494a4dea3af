/*
 * Forwards collect and cancel requests, with uuid and token (and employeeid for collect), to
 * CollectModelImpl. The model is given the view directly and this class implements no callback, so
 * any result goes from the model straight to the view.
 */
package com.bridador.rch.presenter;

import android.content.Context;

import com.bridador.rch.model.CollectModelImpl;
import com.bridador.rch.view.CollectView;

public class CollectPresenter {
    private CollectModelImpl collectModelImpl;
    private  CollectView collectView;
    public CollectPresenter(CollectView collectView) {
        collectModelImpl=new CollectModelImpl(collectView);
        this.collectView=collectView;
    }
    public void  collect(Context context,String uuid,String token,String employeeid){
        collectModelImpl.collect(context,uuid,token,employeeid);
    }
    public void  cancle(Context context, String uuid, String token){
        collectModelImpl.cancle(context,uuid,token);
    }
}
