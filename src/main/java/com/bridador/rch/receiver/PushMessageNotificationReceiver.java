/*
 * Turns each broadcast carrying a ReceiveMessage into a notification on the "push" channel, titled
 * with the conversation name. Each conversation has one notification id, so a newer message
 * replaces the older one of that conversation. Tapping any notification opens MainActivity at the
 * conversation tab.
 */
package com.bridador.rch.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bridador.rch.R;
import com.bridador.rch.activity.MainActivity;
import com.bridador.rch.rch_react.im_mimc.message.NoticeMessageBody;
import com.bridador.rch.rch_react.im_mimc.message.ReceiveMessage;

/**
 * Shows a pushed notice that the processors stored (BaseProcess.sendUpDataNotice, extra
 * "messageResult") as a notification, one per conversation; tapping it opens the message tab.
 */
public class PushMessageNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiveMessage message = (ReceiveMessage) intent.getSerializableExtra("messageResult");
        Object body = message.getMessageBody();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this repeats harmlessly;
            // before Android O there are no channels.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Every notification uses request code 0, so they share one pending intent whose extras
        // FLAG_UPDATE_CURRENT refreshes.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class)
                .putExtra("index", MainActivity.CONVERSATIONLISTFRAGMENT), PendingIntent.FLAG_UPDATE_CURRENT);
        // The id is the hash of the groupId string; a null groupId becomes "null", so all such
        // messages share one notification. The text is the notice text for a notice body,
        // otherwise the body's toString.
        manager.notify(String.valueOf(message.getGroupId()).hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(message.getGroupName())
                .setContentText(body instanceof NoticeMessageBody ? ((NoticeMessageBody) body).getText() : String.valueOf(body))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
