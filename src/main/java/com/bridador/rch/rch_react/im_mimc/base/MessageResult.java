/*
 * Received message after it is sorted into a conversation. It is built through setters and turned
 * into JSON by Gson, which reads the private fields directly; there are no getters. T lets one
 * envelope carry any body type, and fields left null are omitted under Gson's default settings.
 */
package com.bridador.rch.rch_react.im_mimc.base;

/**
 * 收到的消息整理后的结果, 由 Gson 转成 JSON
 */
public class MessageResult<T> {
    private String type;
    private String time;
    private String messageId;
    private String groupName;
    private String groupId;
    private String fromUserId;
    private String toUserId;
    private T messageBody;

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setMessageBody(T messageBody) {
        this.messageBody = messageBody;
    }
}
