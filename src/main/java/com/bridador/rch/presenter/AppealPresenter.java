/*
 * Presenter for an appeal request: appeal passes context, uuid, token and appid to the model.
 * Because the model is built with this presenter as its listener, a successful HttpResult of
 * AppealEntity comes back through onSuccess to the view's setData.
 */
package com.bridador.rch.presenter;

import android.content.Context;

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.model.AppealModelImp;
import com.bridador.rch.view.AppealView;

public class AppealPresenter implements AppealModelImp.AppealOnListener {
    private AppealView view;
    private  AppealModelImp model;
    public AppealPresenter( AppealView view) {
        this.view=view;
        // The model receives this presenter as its callback.
        model=new AppealModelImp(this);
    }
    public void appeal(Context context, String uuid, String token, String appid){
        model.getdata(context, uuid, token, appid);
    }
    @Override
    public void onSuccess(HttpResult<AppealEntity> data) {
        view.setData(data);
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

}
