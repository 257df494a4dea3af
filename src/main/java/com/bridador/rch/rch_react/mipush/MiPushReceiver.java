package com.bridador.rch.rch_react.mipush;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.bridador.rch.rch_react.im_mimc.Dispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 小米推送获取信息类,按messageType分发给Dispatcher处理
 */

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

        Log.e(TAG, "onReceivePassThroughMessage()------>");
        parseMessage(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        Log.e(TAG, "onNotificationMessageArrived()------>");

        parseMessage(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        Log.e(TAG, "onNotificationMessageClicked()------>");
        Log.e(TAG, new Gson().toJson(message));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        message.getCommand();
        Log.e(TAG, "onCommandResult()------>");
        Log.e(TAG, new Gson().toJson(message));
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        message.getCommand();
        Log.e(TAG, "onReceiveRegisterResult()------>");

        Log.e(TAG, new Gson().toJson(message));
    }

    private static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    private void parseMessage(MiPushMessage message) {
        String body = message.getExtra().get("body");
        Map hashMap;
        try {
            hashMap = new Gson().fromJson(body, HashMap.class);
        } catch (JsonParseException e) {
            return;
        }
        if (hashMap == null) {
            return;
        }
        Object obj = hashMap.get("messageType");
        if(obj == null){
            return;
        }
        String messageType = String.valueOf(obj);

        if ("".equals(messageType)) {
            return;
        }

        Log.e(TAG,body);

        Dispatcher.getInstance().dispatch(messageType, message);
    }
}
