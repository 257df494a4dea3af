/*
 * greenDAO table row for one conversation, identified by groupId. It holds the name and image, the
 * newest message text and time, the unread count, and the sender and receiver ids. It has plain
 * getters and setters only. ConversationListFragment reads the name, the unread count and the
 * newest message from it.
 */
package com.bridador.rch.rch_react.bean.daobean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 会话(群组)表: 最新消息, 未读数量, 头像
 */
@Entity
public class GroupDao {
    /**
     * Null until inserted; greenDAO then assigns the next row key, so new rows leave it unset.
     */
    @Id(autoincrement = true)
    private Long id;
    private String groupId;
    private String groupName;
    private String groupImg;
    private String loginName;
    private String fromUserId;
    private String toUserId;
    /**
     * Stored as text; the conversation list treats null and "0" alike as no unread messages.
     */
    private String unReadNumber;
    private String newMessage;
    private String newMessageTime;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(String unReadNumber) {
        this.unReadNumber = unReadNumber;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public String getNewMessageTime() {
        return newMessageTime;
    }

    public void setNewMessageTime(String newMessageTime) {
        this.newMessageTime = newMessageTime;
    }
}
