/*
 * Gson target for a one-to-one text message: fields are filled by name from the JSON, there are no
 * setters, and the text sits one level down in messageBody.text, which stays null when the JSON
 * has no body.
 */
package com.bridador.rch.rch_react.im_mimc;

/**
 * 单聊发来的文字消息, Gson 从 MIMC 消息的 payload 解析
 */
public class SendTextMessage {
    private String messageType;
    private String to;
    private String from;
    private String messageId;
    private Body messageBody;

    public String getMessageType() {
        return messageType;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Body getMessageBody() {
        return messageBody;
    }

    public static class Body {
        private String text;

        public String getText() {
            return text;
        }
    }
}
