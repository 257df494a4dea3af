/*
 * Maps MessageDao objects to rows of the MESSAGE_DAO table: an auto-increment _id key plus five
 * TEXT columns for the group id, message id, data, time and type. bindValues, readEntity and the
 * Properties ordinals share one column order, which createTable also follows; changing one means
 * changing all. Inserted entities get their row id back through updateKeyAfterInsert.
 */
package com.bridador.rch.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridador.rch.rch_react.bean.daobean.MessageDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * MessageDao 的表, 按 greenDAO 3.2.2 的 DAO 写法手写
 */
public class MessageDaoDao extends AbstractDao<MessageDao, Long> {

    /**
     * Same name as the quoted one in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_DAO";

    /** 表的列, 查询条件用 */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property MessageData = new Property(3, String.class, "messageData", false, "MESSAGE_DATA");
        public final static Property MessageTime = new Property(4, String.class, "messageTime", false, "MESSAGE_TIME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }

    public MessageDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Called without IF NOT EXISTS from DevOpenHelper.onCreate, which runs on a new database
        // or after onUpgrade drops the tables; all values besides _id are TEXT, so MESSAGE_TIME
        // sorts as a string.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MESSAGE_DAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" TEXT," +
                "\"MESSAGE_ID\" TEXT," +
                "\"MESSAGE_DATA\" TEXT," +
                "\"MESSAGE_TIME\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_DAO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageDao entity) {
        // Cleared first so that null fields and a null id end up as SQL NULL rather than values
        // left from the last row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bound only when set; an unset key lets SQLite pick the next row id.
            stmt.bindLong(1, id);
        }
        // Position i binds to parameter i + 2, after the key at 1: groupId goes to 2 and type (i
        // 4) to 6.
        String[] values = {entity.getGroupId(), entity.getMessageId(), entity.getMessageData(), entity.getMessageTime(), entity.getType()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageDao entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected MessageDao readEntity(Cursor cursor, int offset) {
        MessageDao entity = new MessageDao();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, MessageDao entity, int offset) {
        // Fields are read at offset plus ordinal, so the same method serves cursors whose entity
        // columns start past position 0.
        entity.setId(readKey(cursor, offset));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setMessageId(cursor.getString(offset + 2));
        entity.setMessageData(cursor.getString(offset + 3));
        entity.setMessageTime(cursor.getString(offset + 4));
        entity.setType(cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageDao entity, long rowId) {
        // Copies the row id into the entity so it can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(MessageDao entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(MessageDao entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
