/*
 * processMessage turns a received SendTextMessage into a JSON string. It copies sender, receiver,
 * message id and type into a MessageResult, stamps the current local time to the minute, and wraps
 * the text body in a one-element TextMessage list before Gson serialises it. getRandomString
 * builds a string of random letters using getRandom for each index.
 */
package com.bridador.rch.rch_react.im_mimc;

import com.google.gson.Gson;
import com.bridador.rch.rch_react.im_mimc.base.MessageResult;
import com.bridador.rch.rch_react.im_mimc.message.TextMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageUtil {
    private static String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String processMessage(SendTextMessage message) {
        String toId, fromId, messageId;
        String time;
        String messageType = message.getMessageType();

        toId = message.getTo();
        fromId = message.getFrom();
        //生成时间
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(System.currentTimeMillis());
        time = df.format(date);

        // Group id is sender then receiver joined: from "a" to "b" gives "ab", while a reply from
        // "b" to "a" gives "ba", a different group.
        String groupId = fromId + toId;

        messageId = message.getMessageId();

        List<TextMessage> textMessageList = new ArrayList<>();
        TextMessage textMessage = new TextMessage();
        textMessage.setMessage(message.getMessageBody().getText());
        textMessageList.add(textMessage);

        //生成对应的返回
        MessageResult<List<TextMessage>> receiveMessage = new MessageResult<>();
        receiveMessage.setType(messageType);
        receiveMessage.setTime(time);
        receiveMessage.setMessageId(messageId);
        // The group name is simply the sender id.
        receiveMessage.setGroupName(fromId);
        receiveMessage.setGroupId(groupId);

        receiveMessage.setFromUserId(fromId);
        receiveMessage.setMessageBody(textMessageList);
        receiveMessage.setToUserId(toId);

        Gson gson = new Gson();

        return gson.toJson(receiveMessage);

    }

    /**
     * 生成随机数字0~max之间
     */
    private static int getRandom(int max) {
        double pr = Math.random();
        // Math.round makes the result range 0 to max inclusive, with both ends half as likely: for
        // max 51, 0 comes only when pr is below about 0.0098.
        long round = Math.round(pr * max);
        return (int) round;
    }

    /**
     * 随机产生一个多位数的字符串
     */
    public static String getRandomString(int length) {
        StringBuffer sb = new StringBuffer();
        int len = characters.length();
        for (int i = 0; i < length; i++) {
            // Passing len - 1, which is 51 here, keeps the index within 0 to 51, so each of the 52
            // letters can be chosen.
            sb.append(characters.charAt(getRandom(len - 1)));
        }
        return sb.toString();
    }
}
