package com.selmenix.wakkaaedu.ui.msg;

import com.selmenix.wakkaaedu.db.bean.DaoSession;
import com.selmenix.wakkaaedu.db.bean.MsgEntity;
import com.selmenix.wakkaaedu.db.bean.MsgEntityDao;
import com.selmenix.wakkaaedu.db.dao.DaoManager;
import com.selmenix.wakkaaedu.observe.msg_observe.MsgObserverService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads of the stored push messages (unread counts, lists by type) and the read mark.
 */
public class MsgUtils {

    /** Request code of MsgObserverService: the stored messages changed. */
    public static final int MSG_CHANGED = 5200;

    private static MsgEntityDao dao() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        return session == null ? null : session.getMsgEntityDao();
    }

    /**
     * Unread messages of all types.
     */
    public static int getDbUnReadNum() {
        MsgEntityDao dao = dao();
        return dao == null ? 0 : (int) dao.queryBuilder().where(MsgEntityDao.Properties.Readed.eq(0L)).count();
    }

    public static int getUnReadNum(String... types) {
        MsgEntityDao dao = dao();
        return dao == null ? 0 : (int) dao.queryBuilder().where(MsgEntityDao.Properties.Readed.eq(0L),
                MsgEntityDao.Properties.Type.in(Arrays.asList(types))).count();
    }

    /**
     * Messages of the given types, newest first.
     */
    public static List<MsgEntity> getMsgList(String... types) {
        MsgEntityDao dao = dao();
        return dao == null ? new ArrayList<MsgEntity>() : dao.queryBuilder()
                .where(MsgEntityDao.Properties.Type.in(Arrays.asList(types)))
                .orderDesc(MsgEntityDao.Properties.Time, MsgEntityDao.Properties.Id).list();
    }

    /**
     * Marks a message read and tells the observers (the home badge).
     */
    public static void setReaded(MsgEntity entity) {
        if (entity.getReaded() == null || entity.getReaded() == 0L) {
            entity.setReaded(1L);
            DaoManager.getInstance().update(entity);
            MsgObserverService.getInstance().notifyDataChanged(MSG_CHANGED);
        }
    }
}
