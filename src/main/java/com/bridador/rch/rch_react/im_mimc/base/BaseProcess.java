package com.bridador.rch.rch_react.im_mimc.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.bridador.rch.rch_react.im_mimc.DBManager;
import com.bridador.rch.rch_react.im_mimc.message.ReceiveMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.lang.reflect.ParameterizedType;

/**
 * 信息接收处理类基类
 */

public abstract class BaseProcess<T extends ReceiveMessage> {

    protected DBManager dbManager = DBManager.getInstance();

    protected Context mContext;

    protected T messageResult;

    public void process(MiPushMessage miPushMessage) {
        sendUpDataNotice(messageResult);
    }

    protected void sendUpDataNotice(T receiveMessage) {
        Intent intent = new Intent();
        intent.setAction("com.bridador.rch.action.pushmessage.received");
        intent.putExtra("messageResult", receiveMessage);
        intent.setComponent(new ComponentName("com.bridador.rch", "com.bridador.rch.receiver.PushMessageNotificationReceiver"));

        mContext.sendBroadcast(intent);
    }

    protected void analysisJson(MiPushMessage miPushMessage) {
        Gson gson = new Gson();
        String body = miPushMessage.getExtra().get("body");
        messageResult = gson.fromJson(body, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public void initProcess(Context context) {
        mContext = context;
    }

}
