package com.bridador.rch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridador.rch.tools.NetUtils;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

/**
 * On every connectivity change, posts a NetEvent telling whether the device is online.
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetEvent(NetUtils.isNetworkConnected(context)));
    }
}
