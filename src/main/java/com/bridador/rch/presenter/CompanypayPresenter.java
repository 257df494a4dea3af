/*
 * Loads company account data. getdata passes context, uuid, token, status and type to
 * CompanyPayModelImp.netWork, with this presenter as the callback, and onSuccess hands the
 * CompanyAccountEntity to the view.
 */
package com.bridador.rch.presenter;

import android.content.Context;

import com.bridador.rch.Entity.CompanyAccountEntity;
import com.bridador.rch.model.CompanyPayModelImp;
import com.bridador.rch.view.CompnayPayView;

public class CompanypayPresenter implements CompanyPayModelImp.OnLoadNewsListListener{
    private CompnayPayView      view;
    private CompanyPayModelImp  model;
    public CompanypayPresenter(CompnayPayView view) {
        this.view  = view;
        // The model holds no listener; each netWork call supplies one.
        this.model = new CompanyPayModelImp();
    }
    //账户余额
    public void getdata(Context context,String uuid, String token, String status,String type){
        model.netWork(context,uuid,token,status,type,this);
    }

    @Override
    public void onSuccess(CompanyAccountEntity entity) {
         view.setData(entity);
    }
    @Override
    public void onFailure(String s, Exception e) {

    }

}
