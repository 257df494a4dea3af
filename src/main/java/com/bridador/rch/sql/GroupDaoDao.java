/*
 * Maps GroupDao objects to rows of the GROUP_DAO table: an auto-increment _id key plus nine TEXT
 * columns. Writes go through bindValues and reads through readKey and readEntity, all in one fixed
 * column order that the Properties ordinals and the CREATE TABLE list also follow, so a column
 * added or moved must change every one of them. After an insert the new row id is written back
 * into the entity.
 */
package com.bridador.rch.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridador.rch.rch_react.bean.daobean.GroupDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GroupDao 的表, 按 greenDAO 3.2.2 的 DAO 写法手写
 */
public class GroupDaoDao extends AbstractDao<GroupDao, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_DAO";

    /** 表的列, 查询条件用 */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupImg = new Property(3, String.class, "groupImg", false, "GROUP_IMG");
        public final static Property LoginName = new Property(4, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property FromUserId = new Property(5, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ToUserId = new Property(6, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property UnReadNumber = new Property(7, String.class, "unReadNumber", false, "UN_READ_NUMBER");
        public final static Property NewMessage = new Property(8, String.class, "newMessage", false, "NEW_MESSAGE");
        public final static Property NewMessageTime = new Property(9, String.class, "newMessageTime", false, "NEW_MESSAGE_TIME");
    }

    public GroupDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Every column but _id is TEXT, so unread counts and times compare as strings in queries;
        // with ifNotExists false an existing table makes this statement fail.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"GROUP_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT," +
                "\"GROUP_NAME\" TEXT," +
                "\"GROUP_IMG\" TEXT," +
                "\"LOGIN_NAME\" TEXT," +
                "\"FROM_USER_ID\" TEXT," +
                "\"TO_USER_ID\" TEXT," +
                "\"UN_READ_NUMBER\" TEXT," +
                "\"NEW_MESSAGE\" TEXT," +
                "\"NEW_MESSAGE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // onUpgrade passes true, so a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_DAO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupDao entity) {
        // A reused statement keeps earlier bindings; clearing them leaves every field not bound
        // below as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id the key stays NULL and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Order must follow the columns after _id; SQL parameters start at 1 and 1 is the key, so
        // i + 2 maps groupId (i 0) to 2 and newMessageTime (i 8) to 10.
        String[] values = {entity.getGroupId(), entity.getGroupName(), entity.getGroupImg(), entity.getLoginName(), entity.getFromUserId(), entity.getToUserId(), entity.getUnReadNumber(), entity.getNewMessage(), entity.getNewMessageTime()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupDao entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a row without a key yields null rather than a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected GroupDao readEntity(Cursor cursor, int offset) {
        GroupDao entity = new GroupDao();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, GroupDao entity, int offset) {
        // offset is where this entity's columns start in the cursor; each field is read at offset
        // plus its Properties ordinal.
        entity.setId(readKey(cursor, offset));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setGroupName(cursor.getString(offset + 2));
        entity.setGroupImg(cursor.getString(offset + 3));
        entity.setLoginName(cursor.getString(offset + 4));
        entity.setFromUserId(cursor.getString(offset + 5));
        entity.setToUserId(cursor.getString(offset + 6));
        entity.setUnReadNumber(cursor.getString(offset + 7));
        entity.setNewMessage(cursor.getString(offset + 8));
        entity.setNewMessageTime(cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupDao entity, long rowId) {
        // Stores the SQLite row id in the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(GroupDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(GroupDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
