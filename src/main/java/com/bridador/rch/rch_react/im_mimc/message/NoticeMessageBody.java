/*
 * Notice content with a title and text, Serializable so it can travel inside a ReceiveMessage in
 * an Intent extra; the notification shows only text.
 */
package com.bridador.rch.rch_react.im_mimc.message;

import java.io.Serializable;

/**
 * 公告消息内容
 */
public class NoticeMessageBody implements Serializable {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "NoticeMessageBody{title='" + title + "', text='" + text + "'}";
    }
}
