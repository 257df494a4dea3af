/*
 * Declares two requests: listing a user's clock records, and submitting a clock with phone and
 * coordinates.
 */
package com.bridador.rch.model;

import android.content.Context;

public interface KaoQinModel {

    void clockList(Context context, String userId);

    void makeClock(Context context, String userId, String clockMobile, String clockLatitude, String clockLongitude);

}
