/*
 * BroadcastReceiver subclass with the public no-argument constructor Android needs to create
 * manifest-declared receivers.
 */
package com.bridador.rch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {
    public CallReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
