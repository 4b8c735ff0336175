/*
 * Holds the greenDAO session for the message table. The constructor copies the shared MsgEntityDao
 * configuration and gives the copy an identity scope of the requested type. It then builds the DAO
 * over that copy and registers it for MsgEntity, so the base session's generic insert, update and
 * delete calls reach it. clear() empties that copy's cached entities.
 */
package com.selmenix.wakkaaedu.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig msgEntityDaoConfig;

    private final MsgEntityDao msgEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone means the identity scope set up below belongs to this session's copy, not to
        // the config held in the map.
        msgEntityDaoConfig = daoConfigMap.get(MsgEntityDao.class).clone();
        msgEntityDaoConfig.initIdentityScope(type);

        msgEntityDao = new MsgEntityDao(msgEntityDaoConfig, this);

        registerDao(MsgEntity.class, msgEntityDao);
    }
    
    public void clear() {
        msgEntityDaoConfig.clearIdentityScope();
    }

    public MsgEntityDao getMsgEntityDao() {
        return msgEntityDao;
    }

}
