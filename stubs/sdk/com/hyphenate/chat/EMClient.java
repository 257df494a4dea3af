/*
 * Stand-in for the Hyphenate chat SDK's EMClient (its AAR needs native libraries a host JVM can't
 * load). No chat service: login calls back at once, onSuccess for any id and onError for an
 * empty one; there are no groups or conversations to load.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code given for an empty user id. */
    public static final int INVALID_USER_NAME = 101;

    private static final EMClient INSTANCE = new EMClient();
    private final GroupManager groupManager = new GroupManager();
    private final ChatManager chatManager = new ChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String id, String password, EMCallBack callback) {
        if (id == null || id.isEmpty()) {
            callback.onError(INVALID_USER_NAME, "user id is empty");
            return;
        }
        callback.onSuccess();
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public static class GroupManager {
        public void loadAllGroups() {
        }
    }

    public static class ChatManager {
        public void loadAllConversations() {
        }
    }
}
