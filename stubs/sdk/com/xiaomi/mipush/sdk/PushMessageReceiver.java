/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (that SDK is served by no registry). The
 * push service is replaced by a broadcast whose extra EXTRA_MESSAGE holds the message:
 * a MiPushCommandMessage goes to onReceiveRegisterResult (command "register") or onCommandResult;
 * a MiPushMessage goes to onNotificationMessageClicked when EXTRA_CLICKED is true, else to
 * onReceivePassThroughMessage (passThrough 1) or onNotificationMessageArrived.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_CLICKED = "mipush_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if (MiPushCommandMessage.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        } else if (message instanceof MiPushMessage) {
            MiPushMessage push = (MiPushMessage) message;
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(context, push);
            } else if (push.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, push);
            } else {
                onNotificationMessageArrived(context, push);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
