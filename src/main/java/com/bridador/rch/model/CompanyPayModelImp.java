/*
 * Runs an account search through the shared HttpMethods instance and takes its listener per call
 * rather than at construction. Status 0 with data passes the CompanyAccountEntity to the listener.
 * Anything else shows the server message as a toast.
 */
package com.bridador.rch.model;

import android.content.Context;
import android.widget.Toast;

import com.bridador.rch.Entity.CompanyAccountEntity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class CompanyPayModelImp implements CompanyPayModel {

    @Override
    public void netWork(final Context context, String userId, String usertype, String title, String phone, final OnLoadNewsListListener click) {

        HttpMethods.getInstance().searchPay(new ProgressSubscriber<HttpResult<CompanyAccountEntity>>(context) {
            @Override
            public void onNext(HttpResult<CompanyAccountEntity> content) {
                super.onNext(content);
                if (content.getStatus() == 0 && content.getData() != null) {
                    click.onSuccess(content.getData());
                } else {
                    Toast.makeText(context, content.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, userId, title, usertype, phone);
    }

    public interface OnLoadNewsListListener {
        void onSuccess(CompanyAccountEntity account);

        void onFailure(String msg, Exception e);
    }
}
