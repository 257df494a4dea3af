/*
 * Wraps a list of IntentionEntity items in a public data field, readable directly or through the
 * accessor pair.
 */
package com.bridador.rch.port;

import com.bridador.rch.adapter.IntentionEntity;

import java.util.List;

public class EmployeeIntentionEntity {
    public List<IntentionEntity> data;

    public List<IntentionEntity> getData() {
        return data;
    }

    public void setData(List<IntentionEntity> data) {
        this.data = data;
    }


}
