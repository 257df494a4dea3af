package com.bridador.rch.rch_react.im_mimc.process;

import android.content.Intent;

import com.google.gson.Gson;
import com.bridador.rch.rch_react.im_mimc.DBManager;
import com.bridador.rch.rch_react.bean.daobean.GroupDao;
import com.bridador.rch.rch_react.bean.daobean.MessageDao;
import com.bridador.rch.rch_react.im_mimc.base.BaseProcess;
import com.bridador.rch.rch_react.im_mimc.message.ReceiveMessage;
import com.bridador.rch.rch_react.im_mimc.message.TextMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

public class DefaultProcess extends BaseProcess<ReceiveMessage<List<TextMessage>>> {

    @Override
    public void process(MiPushMessage miPushMessage) {
        analysisJson(miPushMessage);
        bizData = miPushMessage.getExtra().get("body");
        String groupId = messageResult.getGroupId();
        if (dbManager.isSave(groupId) == DBManager.UN_FIND) {
            dbManager.saveSQL(bizData,messageResult);
            lastGroupId = messageResult.getGroupId();
            setUnRead(messageResult.getGroupId(), messageResult.getMessageBody().size() + "");
            setGroupNewMessage();
            setGroupnewImage();
            sendUpDataNotice(messageResult);
        } else {
            upData(groupId);
        }
    }

    private void upData(String groupId) {
        messageResult.setGroupId(groupId);
        lastGroupId = groupId;
        setUnRead(messageResult.getGroupId(), messageResult.getMessageBody().size() + "");
        setGroupNewMessage();
        setGroupnewImage();
        upDataMessageSQL();

        sendUpDataNotice(messageResult);
    }

    /**
     * 更新数据库,DefaultProcess单独处理
     */
    private void upDataMessageSQL() {
        String messageData = null;
        Gson gson = new Gson();
        messageData = gson.toJson(messageResult);
        dbManager.upMessageSQL(messageData,messageResult);
    }

    public String getLastGroupId() {
        return lastGroupId;
    }

    private String bizData;
    private String lastGroupId = "-1";

    @Override
    protected void sendUpDataNotice(ReceiveMessage<List<TextMessage>> receiveMessage) {
        Intent intent = new Intent();
        intent.setAction("default");
        intent.putExtra(getClass().getSimpleName(), receiveMessage);

        mContext.sendBroadcast(intent);
    }

    /**
     * 修改群组的最新消息
     */
    private void setGroupNewMessage() {
        GroupDao groupDao = dbManager.queryGroup(messageResult.getGroupId());
        groupDao.setNewMessage(messageResult.getMessageBody().get(messageResult.getMessageBody().size() - 1).getMessage());
        dbManager.getGroupSQL().update(groupDao);
    }

    /**
     * 修改最新消息头像
     */
    private void setGroupnewImage() {
        GroupDao groupDao = dbManager.queryGroup(messageResult.getGroupId());
        groupDao.setGroupImg(messageResult.getMessageBody().get(messageResult.getMessageBody().size() - 1).getFromUserImg());

        dbManager.getGroupSQL().update(groupDao);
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
     * 设置为已读状态
     *
     * @param groupId ID
     */
    public void setRead(String groupId) {
        setUnRead(groupId, "0");
    }

    public List<GroupDao> getGroupData() {
        List<GroupDao> List = new ArrayList<>();
        List.addAll(dbManager.queryGroup());
        return List;
    }

    public List<MessageDao> getMessageViewData(String groupId) {
        return dbManager.queryMessage(groupId);
    }

}
