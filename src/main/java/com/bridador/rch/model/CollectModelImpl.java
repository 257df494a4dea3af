/*
 * Sends add and cancel collection requests through the shared HttpMethods instance, each using a
 * ProgressSubscriber bound to the caller's context. A reply with status 0 is shown as a toast.
 * Only an add whose check status is "pass" is also passed to the CollectView given at
 * construction. A reply with any other status produces nothing here.
 */
package com.bridador.rch.model;

import android.content.Context;
import android.widget.Toast;

import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.CollectView;

public class CollectModelImpl implements CollectModel {
    CollectView view;

    public CollectModelImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void collect(final Context content, String userid, String employeeId, String type) {
        HttpMethods.getInstance().companycollect(new ProgressSubscriber<HttpResult<CollectEntity>>(content) {
            @Override
            public void onNext(HttpResult<CollectEntity> collectEntityHttpResult) {
                super.onNext(collectEntityHttpResult);
                if (collectEntityHttpResult.getStatus() == 0) {
                    // With status 0, the check status decides the outcome. "pass" shows the server
                    // message and hands the whole result to the view. Any other value shows a
                    // fixed toast and leaves the view untouched.
                    if (collectEntityHttpResult.getData().getCheckStatus().equals("pass")) {
                        Toast.makeText(content, collectEntityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        view.setData(collectEntityHttpResult);
                    } else {
                        Toast.makeText(content, "审核没有通过，不能收藏", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, userid, employeeId, type);

    }

    @Override
    public void cancle(final Context content, String collectionid, String type) {
        // The second and third parameters go to companycanclecollect in the order they are
        // received.
        HttpMethods.getInstance().companycanclecollect(new ProgressSubscriber<HttpResult>(content) {
            @Override
            public void onNext(HttpResult collectEntityHttpResult) {
                super.onNext(collectEntityHttpResult);
                if (collectEntityHttpResult.getStatus() == 0) {
                    Toast.makeText(content, collectEntityHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, collectionid, type);
    }
}
