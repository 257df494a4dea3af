package com.bridador.rch.rch_react.im_mimc.process.mipush;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridador.rch.rch_react.im_mimc.DBManager;
import com.bridador.rch.rch_react.bean.daobean.GroupDao;
import com.bridador.rch.rch_react.bean.daobean.MessageDao;
import com.bridador.rch.rch_react.im_mimc.base.BaseProcess;
import com.bridador.rch.rch_react.im_mimc.message.NoticeMessageBody;
import com.bridador.rch.rch_react.im_mimc.message.ReceiveMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告处理类
 */

public class NoticeProcess extends BaseProcess<ReceiveMessage<NoticeMessageBody>> {
    private static final String TAG = NoticeProcess.class.getSimpleName();
    @Override
    public void process(MiPushMessage miPushMessage) {
        analysisJson(miPushMessage);
        NoticeMessageBody noticeMessageBody = messageResult.getMessageBody();
        Log.e(TAG, noticeMessageBody.toString());

        messageResult.setGroupName(noticeMessageBody.getTitle());

        String groupId = messageResult.getFrom();
        messageResult.setGroupId(groupId);
        if (dbManager.isSave(groupId) == DBManager.UN_FIND) {
            dbManager.saveSQL(bizData, messageResult);
            setUnRead(groupId, "1");
            setGroupNewMessage();
            setGroupnewImage();
            sendUpDataNotice(messageResult);
        } else {
            upData(groupId);
        }
    }

    //The parsed data is ReceiveMessage<NoticeMessageBody>

    String bizData;

    @Override
    protected void analysisJson(MiPushMessage miPushMessage) {
        Gson gson = new Gson();
        bizData = miPushMessage.getExtra().get("body");
        Type type = new TypeToken<ReceiveMessage<NoticeMessageBody>>() {
        }.getType();

        messageResult = gson.fromJson(bizData, type);

        //Use the alias, or userAccount when the alias is null
        String userAccount = miPushMessage.getAlias() == null ? miPushMessage.getUserAccount() : miPushMessage.getAlias();
        messageResult.setTo(userAccount);
        messageResult.setMessageId(miPushMessage.getMessageId());
    }


    /**
     * 修改GroupDao上的未能读数量，以便于下次进入时显示
     *
     * @param groupId ID
     * @param number  未读数量
     */
    private void setUnRead(String groupId, String number) {
        GroupDao groupDao = dbManager.queryGroup(groupId);
        if (!number.equals("0")) {
            int i = Integer.parseInt(dbManager.queryGroup(groupId).getUnReadNumber());
            number = "" + (i + Integer.parseInt(number));
        }
        groupDao.setUnReadNumber(number);
        dbManager.getGroupSQL().update(groupDao);
    }

    /**
     * 修改群组的最新消息
     */
    private void setGroupNewMessage() {
        GroupDao groupDao = dbManager.queryGroup(messageResult.getGroupId());
        groupDao.setNewMessage(messageResult.getMessageBody().getText());
        groupDao.setNewMessageTime(messageResult.getTime() + "");
        dbManager.getGroupSQL().update(groupDao);
    }

    /**
     * 修改最新消息头像
     */
    private void setGroupnewImage() {
        GroupDao groupDao = dbManager.queryGroup(messageResult.getGroupId());
        groupDao.setGroupImg(messageResult.getFromImg());
        dbManager.getGroupSQL().update(groupDao);
    }

    public void setRead(String groupId) {
        setUnRead(groupId,"0");
    }
    public List<GroupDao> getGroupData() {
        List<GroupDao> List = new ArrayList<>();
        List.addAll(dbManager.queryGroup());
        return List;
    }

    public List<MessageDao> getMessageViewData(String groupId) {
        dbManager.resetUnReadNumber(groupId);
        return dbManager.queryMessage(groupId);

    }

    private void upData(String groupId) {
        messageResult.setGroupId(groupId);
        setUnRead(messageResult.getGroupId(), "1");
        setGroupNewMessage();
        setGroupnewImage();
        upDataMessageSQL();

        sendUpDataNotice(messageResult);
    }

    /**
     * 更新数据库
     */
    private void upDataMessageSQL() {
        String messageData = null;
        Gson gson = new Gson();
        messageData = gson.toJson(messageResult);
        dbManager.upMessageSQL(messageData,messageResult);
    }
}
