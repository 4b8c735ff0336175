/*
 * Keeps the message database behind one shared instance. setupDatabase opens "wakkaaedumsg.db" and
 * builds the session, and it must run before any other method, because every method fetches the
 * MsgEntityDao through that session. insertOrReplace with a message bean turns a "question_ask"
 * message into a MsgEntity, deletes any stored row with the same MsgId and inserts the new one.
 * The remaining methods look up, list, update and delete rows directly.
 */
package com.selmenix.wakkaaedu.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selmenix.wakkaaedu.db.bean.DaoMaster;
import com.selmenix.wakkaaedu.db.bean.DaoSession;
import com.selmenix.wakkaaedu.db.bean.MsgEntity;
import com.selmenix.wakkaaedu.db.bean.MsgEntityDao;
import com.selmenix.wakkaaedu.ui.msg.bean.MessageItemBean;

import java.util.List;

public class DaoManager {

    /**
     * getInstance and instance both create and return this same field; only instance() locks while
     * creating it.
     */
    private static DaoManager mInstance;

    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        if (null == mInstance) {
            mInstance = new DaoManager();
        }
        return mInstance;
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    public void setupDatabase(Context context) {

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wakkaaedumsg.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Until this runs, getDaoSession returns null and every query method below fails on it.
        mDaoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    private DaoManager() {

    }

    public static DaoManager instance() {
        synchronized (DaoManager.class) {
            if (mInstance == null) {
                mInstance = new DaoManager();
            }
        }
        return mInstance;
    }

    /**
     * 按消息类型插入数据库，目前只处理提问消息
     */
    public void insertOrReplace(MessageItemBean msgItemBean, String id, String type) {
        // Only question messages are stored and other types are ignored; a null type throws
        // NullPointerException here.
        if (type.equals("question_ask")) {
            insertQuesMsg(msgItemBean, id, type);
        }
    }

    private void insertQuesMsg(MessageItemBean msgItemBean, String id, String type) {
        String msgitemId = msgItemBean.getPayload().getQuestion().getId();
        MsgEntity msgEntity = new MsgEntity();
        MsgEntityDao msgEntityDao = DaoManager.instance().getDaoSession().getMsgEntityDao();

        // unique() returns null when no row has this MsgId and throws if more than one does.
        MsgEntity dbMsgItem = msgEntityDao.queryBuilder()
                .where(MsgEntityDao.Properties.MsgId.eq(msgitemId)).unique();

        msgEntity.setAvater(msgItemBean.getPayload().getQuestion().getTrainer().getAvatar());
        msgEntity.setContent(msgItemBean.getPayload().getQuestion().getContent());
        // The primary key is left null, so the database gives each saved row a new one.
        msgEntity.setId(null);
        msgEntity.setTrainerId(msgItemBean.getPayload().getQuestion().getTrainer().getId() + "");
        msgEntity.setMsgId(msgItemBean.getPayload().getQuestion().getId());
        // The user id is turned into text and parsed back, so a non-numeric or null id throws
        // NumberFormatException.
        msgEntity.setUserid(Long.parseLong(msgItemBean.getPayload().getQuestion().getUser().getId() + ""));
        msgEntity.setTime(msgItemBean.getPayload().getQuestion().getCreatedAt());
        msgEntity.setReaded(0L);
        msgEntity.setTitle(msgItemBean.getSnapshot());
        msgEntity.setType(type);
        // An existing row is removed rather than updated. Since the new entity's id is null, the
        // replacement gets a fresh primary key instead of the old one.
        if (dbMsgItem != null) {// 更新全部内容
            DaoManager.instance().getDaoSession().getMsgEntityDao().delete(dbMsgItem);
        }
        DaoManager.instance().insertOrReplace(msgEntity);
    }

    /**
     * 插入一条记录，已存在则替换
     *
     * @param entity
     */
    public void insertOrReplace(MsgEntity entity) {
        // The session finds the DAO registered for the entity's class, here MsgEntityDao, and
        // replaces any row with the same key.
        DaoManager.instance().getDaoSession().insertOrReplace(entity);
    }

    public MsgEntity queryWidthId(Long id) {
        MsgEntityDao msgEntityDao = DaoManager.getInstance().getDaoSession().getMsgEntityDao();
        return msgEntityDao.queryBuilder()
                .where(MsgEntityDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * 查询全部记录
     *
     * @return
     */
    public List<MsgEntity> queryAll() {
        return DaoManager.instance().getDaoSession().getMsgEntityDao().loadAll();
    }

    /**
     * 更新记录
     *
     * @param entity
     */
    public void update(MsgEntity entity) {
        MsgEntityDao msgEntityDao = DaoManager.instance().getDaoSession().getMsgEntityDao();
        // Only an entity whose key is present is updated; otherwise the call does nothing.
        if (msgEntityDao.hasKey(entity)) {
            msgEntityDao.update(entity);
        }
    }

    /**
     * 删除记录
     *
     * @param entity
     */
    public void delete(MsgEntity entity) {
        // Entities that were never saved have a null id and are skipped.
        if (null != entity.getId()) {
            getDaoSession().delete(entity);
        }
    }

}
