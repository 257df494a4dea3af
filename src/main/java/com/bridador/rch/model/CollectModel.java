/*
 * Declares requests to add a collection entry and to cancel one, each needing a context.
 */
package com.bridador.rch.model;

import android.content.Context;

public interface CollectModel {
    void collect(Context content, String userid, String employeeId, String type);

    void cancle(Context content, String userid, String collectionid);
}
