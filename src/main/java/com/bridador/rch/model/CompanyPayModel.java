/*
 * Declares one search request whose result goes to a listener supplied with the call.
 */
package com.bridador.rch.model;

import android.content.Context;

public interface CompanyPayModel {
    void netWork(Context context, String userId, String usertype, String title, String phone, CompanyPayModelImp.OnLoadNewsListListener click);
}
