/*
 * Text message content with the sender's image, Serializable so it can travel inside a
 * ReceiveMessage.
 */
package com.bridador.rch.rch_react.im_mimc.message;

import java.io.Serializable;

/**
 * 文字消息
 */
public class TextMessage implements Serializable {
    private String message;
    private String fromUserImg;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromUserImg() {
        return fromUserImg;
    }
}
