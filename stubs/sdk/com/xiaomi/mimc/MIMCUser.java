/*
 * Stand-in for the Xiaomi MIMC SDK's MIMCUser (that SDK is served by no registry; its service can't
 * be reached). No server: login and logout only report the status to the listener, and a message
 * sent to an account reaches that account's handler when it is logged in in this process.
 */
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIMCUser {
    private static final Map<String, MIMCUser> ONLINE = new HashMap<>();
    private static long lastPacketId;

    private final String appAccount;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener statusListener;

    private MIMCUser(String appAccount) {
        this.appAccount = appAccount;
    }

    public static MIMCUser newInstance(long appId, String appAccount, String token) {
        return new MIMCUser(appAccount);
    }

    public void registerTokenFetcher(MIMCTokenFetcher fetcher) {
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        messageHandler = handler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        statusListener = listener;
    }

    public boolean login() {
        synchronized (ONLINE) {
            ONLINE.put(appAccount, this);
        }
        report(MIMCConstant.OnlineStatus.ONLINE);
        return true;
    }

    public boolean logout() {
        synchronized (ONLINE) {
            if (ONLINE.get(appAccount) != this) {
                return false;
            }
            ONLINE.remove(appAccount);
        }
        report(MIMCConstant.OnlineStatus.OFFLINE);
        return true;
    }

    public void destroy() {
        logout();
        messageHandler = null;
        statusListener = null;
    }

    /** Returns the packet id; the receiver gets the payload at once if it is online here. */
    public String sendMessage(String toAccount, byte[] payload) {
        MIMCUser to;
        String packetId;
        synchronized (ONLINE) {
            packetId = String.valueOf(++lastPacketId);
            to = ONLINE.get(appAccount) == this ? ONLINE.get(toAccount) : null;
        }
        if (to != null && to.messageHandler != null) {
            List<MIMCMessage> packets = new ArrayList<>();
            packets.add(new MIMCMessage(payload));
            to.messageHandler.handleMessage(packets);
        }
        return packetId;
    }

    private void report(MIMCConstant.OnlineStatus status) {
        if (statusListener != null) {
            statusListener.statusChange(status, null, null, null);
        }
    }
}
