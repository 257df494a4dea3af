/*
 * clockList and makeclock forward their arguments to KaoQinModelImp, which reports back through
 * this presenter as its listener. A list result arrives in onSuccess and goes to the view's
 * setData, while a clock result arrives in dakaSuccess and goes to the view's update.
 */
package com.bridador.rch.presenter;

import android.content.Context;

import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.model.KaoQinModelImp;
import com.bridador.rch.view.KaoQinView;

public class KaoQinPresenter implements KaoQinModelImp.KaoQinOnListener {

    /**
     * This field initializer runs before the constructor body, so kaoQinView is still null while
     * the model is being built; the model must not call back during its construction.
     */
    private KaoQinModelImp kaoQinModel = new KaoQinModelImp(this);
    private KaoQinView kaoQinView;

    public KaoQinPresenter(KaoQinView kaoQinView) {
        this.kaoQinView = kaoQinView;
    }
    //考勤列表
    public void clockList(Context context, String token){
        kaoQinModel.clockList(context,token);
    }
    //考勤打卡
    public void makeclock(Context context, String token, String job_content,String longitude,String latitude){
        kaoQinModel.makeClock(context,token,job_content,longitude,latitude);
    }
    @Override
    public void onSuccess(HttpResult<ClockEntity> data) {
        kaoQinView.setData(data);
    }

    @Override
    public void onFailure(Throwable throwable) {
        
    }

    @Override
    public void dakaSuccess(HttpResult<ClockEntity> data) {
        kaoQinView.update(data);
    }
}
