/*
 * Sends the clock list and make-clock requests through the shared HttpMethods instance and reports
 * replies to the KaoQinOnListener given at construction. The list reply goes to onSuccess whatever
 * its status, so the listener must check the status itself. The make-clock reply goes to
 * dakaSuccess only at status 0 and otherwise shows the server message as a toast.
 */
package com.bridador.rch.model;

import android.content.Context;
import android.widget.Toast;

import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class KaoQinModelImp implements KaoQinModel {

    /**
     * Set once in the constructor and shared by both request callbacks.
     */
    KaoQinOnListener kaoQinOnListener;

    public KaoQinModelImp(KaoQinOnListener kaoQinOnListener) {
        this.kaoQinOnListener = kaoQinOnListener;
    }

    @Override
    public void clockList(Context context, String userId) {
        HttpMethods.getInstance().clockList(new ProgressSubscriber<HttpResult<ClockEntity>>(context) {
            @Override
            public void onNext(HttpResult<ClockEntity> clockEntityHttpResult) {
                super.onNext(clockEntityHttpResult);
                // There is no status check here, unlike makeClock, so a non-zero status also
                // reaches onSuccess with its message and data.
                kaoQinOnListener.onSuccess(clockEntityHttpResult);
            }
        }, userId);

    }

    @Override
    public void makeClock(final Context context, String userId, String clockMobile, String clockLatitude, String clockLongitude) {

        HttpMethods.getInstance().makeclock(new ProgressSubscriber<HttpResult<ClockEntity>>(context) {
            @Override
            public void onNext(HttpResult<ClockEntity> clockEntityHttpResult) {
                super.onNext(clockEntityHttpResult);
                if (clockEntityHttpResult.getStatus() == 0) {
                    kaoQinOnListener.dakaSuccess(clockEntityHttpResult);
                } else {
                    Toast.makeText(context, clockEntityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, userId, clockMobile, clockLatitude, clockLongitude);
    }


    /**
     * Callbacks for the two requests; nothing in this class calls onFailure.
     */
    public interface KaoQinOnListener {
        void onSuccess(HttpResult<ClockEntity> clockEntityHttpResult);

        void dakaSuccess(HttpResult<ClockEntity> clockEntityHttpResult);

        void onFailure(Throwable e);
    }
}
