/*
 * Keeps one instance that opens two separate DAO databases, "group" and "message", and stores
 * received chat messages in them. saveSQL checks each incoming message's group id and message id
 * against both tables, then inserts a group row and a message row only when that id is not found.
 * The query methods read rows back. The no-argument queryGroup and queryMessage refill shared list
 * fields, so a list they returned is overwritten by the next call. Creating the instance needs
 * MyApplication's context and, when a group is first saved, its logged-in user info.
 */
package com.bridador.rch.rch_react.im_mimc;

import android.content.Context;

import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.rch_react.bean.daobean.GroupDao;
import com.bridador.rch.rch_react.bean.daobean.MessageDao;
import com.bridador.rch.rch_react.im_mimc.message.ReceiveMessage;
import com.bridador.rch.sql.DaoMaster;
import com.bridador.rch.sql.GroupDaoDao;
import com.bridador.rch.sql.MessageDaoDao;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private GroupDaoDao groupSQL;
    private MessageDaoDao messageSQL;
    /**
     * Shared scratch lists: the insert methods and the no-argument query methods clear and reuse
     * them, and the query methods hand them out directly.
     */
    private final List<GroupDao> groupList = new ArrayList<>();
    private final List<MessageDao> messageList = new ArrayList<>();
    private Context context;
    private static DBManager dbManager;

    /**
     * isSave returns only UN_FIND or FIND.
     */
    public static final int UN_FIND = 1;
    public static final int FIND = 2;
    public static final int READ = 3;
    public static final int UN_READ = 4;

    /**
     * Lazily builds the single instance under the class lock on first call; later calls return the
     * same object.
     */
    public static DBManager getInstance() {
        if (dbManager == null) {
            synchronized (DBManager.class) {
                if (dbManager == null) {
                    dbManager = new DBManager();
                    return dbManager;
                }
            }
        }
        return dbManager;
    }

    private DBManager() {
        context = MyApplication.getInstance().getAppContext();
        initDao();
    }

    private void initDao() {
        // Each database file gets its own helper, DaoMaster and session, so group and message
        // tables never share a transaction.
        DaoMaster.DevOpenHelper daoGroup = new DaoMaster.DevOpenHelper(context, "group", null);
        DaoMaster.DevOpenHelper daoMessage = new DaoMaster.DevOpenHelper(context, "message", null);
        DaoMaster groupMaster = new DaoMaster(daoGroup.getWritableDatabase());
        DaoMaster messageMaster = new DaoMaster(daoMessage.getWritableDatabase());
        groupSQL = groupMaster.newSession().getGroupDaoDao();
        messageSQL = messageMaster.newSession().getMessageDaoDao();
    }

    public GroupDaoDao getGroupSQL() {
        return groupSQL;
    }

    public MessageDaoDao getMessageSQL() {
        return messageSQL;
    }

    public void upGroupData(String groupId) {
    }

    public void saveSQL(String messageData, ReceiveMessage receiveMessage) {

        // Because isSave searches both tables, an id that matches a stored row in either table
        // counts as found; a group id equal to some message id would block the group insert.
        int isSaveGroup = isSave(receiveMessage.getGroupId());
        int isSaveMessage = isSave(receiveMessage.getMessageId());

        // The group is saved when its id is unknown, and a single message row is saved only when
        // the message id is unknown.
        if (isSaveGroup == UN_FIND) {
            saveGroupSQL(receiveMessage);
        }
        if (isSaveMessage == UN_FIND) {
            saveMessageSQL(messageData, receiveMessage);
        }
    }

    /**
     * 含有的消息，只更新消息列表
     */
    public void upMessageSQL(String messageData, ReceiveMessage receiveMessage) {
        // The shared list is cleared first so insertInTx writes exactly this one row rather than
        // rows left from an earlier call.
        messageList.clear();
        MessageDao messageDao = new MessageDao();
        messageDao.setMessageData(messageData);
        messageDao.setGroupId(receiveMessage.getGroupId());
        messageDao.setMessageId(receiveMessage.getMessageId());
        // Time is stored as text; a MessageResult time of "2024-01-01 10:00" is saved as that same
        // string.
        messageDao.setMessageTime(String.valueOf(receiveMessage.getTime()));
        messageDao.setType(receiveMessage.getMessageType());

        messageList.add(messageDao);
        messageSQL.insertInTx(messageList);
    }

    /**
     * 存储新的群组
     */
    private void saveGroupSQL(ReceiveMessage receiveMessage) {
        // Clearing the shared list keeps insertInTx to this single new group.
        groupList.clear();
        GroupDao groupDao = new GroupDao();
        groupDao.setGroupName(receiveMessage.getGroupName());
        groupDao.setGroupId(receiveMessage.getGroupId());
        groupDao.setNewMessageTime(String.valueOf(receiveMessage.getTime()));
        groupDao.setLoginName(MyApplication.getInstance().getUserInfo().getLoginname());
        groupDao.setFromUserId(receiveMessage.getFrom());
        groupDao.setToUserId(receiveMessage.getTo());
        // A new group starts with an unread count of "0", kept as a string rather than a number.
        groupDao.setUnReadNumber("0");
        groupDao.setNewMessageTime(String.valueOf(receiveMessage.getTime()));
        groupList.add(groupDao);
        groupSQL.insertInTx(groupList);
    }

    /**
     * 设置消息未读数量为0
     */
    public void resetUnReadNumber(String groupId) {
        // The group must already be stored: the result of the lookup is used directly, and
        // greenDAO's unique() yields null when no row matches.
        GroupDao group = queryGroup(groupId);
        group.setUnReadNumber("0");
        groupSQL.update(group);
    }

    /**
     * 存储新的消息
     */
    private void saveMessageSQL(String messageData, ReceiveMessage receiveMessage) {
        // One row is written per message, holding the full messageData, whatever the body type:
        // the same row a known group's message gets.
        upMessageSQL(messageData, receiveMessage);
    }

    /**
     * Searches the group table by GroupId and the message table by MessageId with the same id,
     * returning UN_FIND only when both queries come back empty.
     */
    public int isSave(String id) {
        List<GroupDao> group = groupSQL.queryBuilder().where(GroupDaoDao.Properties.GroupId.eq(id)).list();
        List<MessageDao> message = messageSQL.queryBuilder().where(MessageDaoDao.Properties.MessageId.eq(id)).list();
        if (group.size() == 0 && message.size() == 0) {
            return UN_FIND;
        } else {
            return FIND;
        }
    }

    /**
     * 查询单个群组
     */
    public GroupDao queryGroup(String groupId) {
        // unique() expects at most one row per group id; greenDAO raises an error when several
        // rows match.
        GroupDao group = groupSQL.queryBuilder().where(GroupDaoDao.Properties.GroupId.eq(groupId)).unique();
        return group;
    }

    public List<GroupDao> queryGroup() {
        groupList.clear();
        groupList.addAll(groupSQL.loadAll());
        return groupList;
    }

    public List<MessageDao> queryMessage() {
        messageList.clear();
        messageList.addAll(messageSQL.loadAll());
        return messageList;
    }

    /**
     * Unlike the no-argument version, this builds a fresh list from the query on each call.
     */
    public List<MessageDao> queryMessage(String groupId) {
        return messageSQL.queryBuilder().where(MessageDaoDao.Properties.GroupId.eq(groupId)).list();
    }

    public List<MessageDao> queryMessageForType(String messageType) {
        return messageSQL.queryBuilder().where(MessageDaoDao.Properties.Type.eq(messageType)).list();
    }
}
