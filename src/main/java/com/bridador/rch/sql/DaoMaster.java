/*
 * Builds the greenDAO entry point over an Android SQLite database: the constructor registers the
 * group and message DAO classes, and newSession turns that registry into a DaoSession holding one
 * DAO per table. DevOpenHelper opens the database file and creates both tables; on a schema
 * version change it drops and recreates them, so stored rows are not kept.
 */
package com.bridador.rch.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 入口: 注册两张表, 建会话
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes the helper run onUpgrade on
     * existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(GroupDaoDao.class);
        registerDaoClass(MessageDaoDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 建表; 版本升级时删掉所有表再重建
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            GroupDaoDao.createTable(db, false);
            MessageDaoDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            GroupDaoDao.dropTable(db, true);
            MessageDaoDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
