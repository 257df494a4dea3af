/*
 * Sends the appeal request through the shared HttpMethods instance and passes a successful reply
 * to the listener given at construction. The ProgressSubscriber, bound to the caller's context,
 * receives the reply.
 */
package com.bridador.rch.model;

import android.content.Context;

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class AppealModelImp implements AppealModel {
    AppealOnListener listener;

    public AppealModelImp(AppealOnListener listener) {
        this.listener = listener;
    }

    @Override
    public void getdata(Context context, String userid, String projectid, String contacts) {
        // The three strings follow the subscriber in the same order as this method's parameters.
        HttpMethods.getInstance().appeal(new ProgressSubscriber<HttpResult<AppealEntity>>(context) {
            @Override
            public void onNext(HttpResult<AppealEntity> content) {
                super.onNext(content);
                // Only status 0 with non-null data reaches onSuccess. Any other reply ends here
                // with no listener call, and nothing in this class calls onFailure.
                if (content.getStatus() == 0 && content.getData() != null) {
                    listener.onSuccess(content);
                }
            }
        }, userid, projectid, contacts);
    }

    public interface AppealOnListener {
        void onSuccess(HttpResult<AppealEntity> result);

        void onFailure(Throwable e);
    }
}
