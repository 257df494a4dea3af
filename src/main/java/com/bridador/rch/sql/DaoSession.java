/*
 * Builds one session over a database: each of the two DAOs gets its own copy of the master's
 * config with an identity scope of the requested type, and is registered under its entity class so
 * the session's generic calls reach it.
 */
package com.bridador.rch.sql;

import com.bridador.rch.rch_react.bean.daobean.GroupDao;
import com.bridador.rch.rch_react.bean.daobean.MessageDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * 一次数据库会话, 持有两张表的 DAO
 */
public class DaoSession extends AbstractDaoSession {

    private final GroupDaoDao groupDaoDao;
    private final MessageDaoDao messageDaoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned before initIdentityScope so that each session keeps its own entity
        // cache instead of sharing one stored in the master's map.
        DaoConfig groupDaoDaoConfig = daoConfigMap.get(GroupDaoDao.class).clone();
        groupDaoDaoConfig.initIdentityScope(type);
        DaoConfig messageDaoDaoConfig = daoConfigMap.get(MessageDaoDao.class).clone();
        messageDaoDaoConfig.initIdentityScope(type);

        groupDaoDao = new GroupDaoDao(groupDaoDaoConfig, this);
        messageDaoDao = new MessageDaoDao(messageDaoDaoConfig, this);
        registerDao(GroupDao.class, groupDaoDao);
        registerDao(MessageDao.class, messageDaoDao);
    }

    public GroupDaoDao getGroupDaoDao() {
        return groupDaoDao;
    }

    public MessageDaoDao getMessageDaoDao() {
        return messageDaoDao;
    }
}
