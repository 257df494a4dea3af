/*
 * Declares a single appeal request taking a context, user, project and contacts.
 */
package com.bridador.rch.model;

import android.content.Context;

public interface AppealModel {
    void getdata(Context context, String userid, String projectid, String contacts);
}
