/*
 * greenDAO table row for one stored message. The whole message is kept as a JSON string in
 * messageData, tied to its conversation by groupId, the same key GroupDao rows carry. Its id, time
 * and type tag are also kept as text.
 */
package com.bridador.rch.rch_react.bean.daobean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 消息表: 每条消息的 JSON 与所属群组
 */
@Entity
public class MessageDao {
    /**
     * Left null for a new row so greenDAO assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String groupId;
    private String messageId;
    private String messageData;
    private String messageTime;
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageData() {
        return messageData;
    }

    public void setMessageData(String messageData) {
        this.messageData = messageData;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
