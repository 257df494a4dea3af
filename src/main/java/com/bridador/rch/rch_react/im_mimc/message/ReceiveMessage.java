/*
 * Pushed message envelope parsed by Gson. It names the conversation, both users, the sender's
 * image, and the message's id, type and time, with content of type T. It is Serializable so it can
 * go into an Intent extra, which PushMessageNotificationReceiver reads; serializing it also needs
 * the body object itself to be Serializable, as the body classes here are.
 */
package com.bridador.rch.rch_react.im_mimc.message;

import java.io.Serializable;

/**
 * 推送消息体, Gson 从推送 extra 的 body 解析
 */
public class ReceiveMessage<T> implements Serializable {
    private String groupId;
    private String groupName;
    private String from;
    private String to;
    private String fromImg;
    private String messageId;
    private String messageType;
    private String time;
    private T messageBody;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFromImg() {
        return fromImg;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTime() {
        return time;
    }

    public T getMessageBody() {
        return messageBody;
    }
}
