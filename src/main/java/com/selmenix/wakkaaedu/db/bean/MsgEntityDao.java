/*
 * Maps MsgEntity to the MSG_ENTITY table for greenDAO. createTable and dropTable manage the
 * schema. bindValues writes an entity's fields into statement slots 1 to 10, and readEntity and
 * readKey rebuild them from cursor columns offset+0 to offset+9. Properties, the CREATE statement,
 * both bindValues and both readEntity must therefore keep the same column order. The _id column is
 * the key: an entity with a null id is inserted, SQLite picks the row id, and updateKeyAfterInsert
 * writes it back into the entity.
 */
package com.selmenix.wakkaaedu.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "MSG_ENTITY", in the form greenDAO's generator gives it.
 */
public class MsgEntityDao extends AbstractDao<MsgEntity, Long> {

    public static final String TABLENAME = "MSG_ENTITY";

    /**
     * Properties of entity MsgEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; the column name _id is the one
         * Android cursor adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Avater = new Property(2, String.class, "avater", false, "AVATER");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property TrainerId = new Property(4, String.class, "trainerId", false, "TRAINER_ID");
        /**
         * Long-typed properties map to INTEGER columns and String-typed ones to TEXT, matching the
         * CREATE statement below.
         */
        public final static Property Userid = new Property(5, Long.class, "userid", false, "USERID");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Readed = new Property(7, Long.class, "readed", false, "READED");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
    }


    public MsgEntityDao(DaoConfig config) {
        super(config);
    }

    public MsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so inserting with a NULL id
        // gets a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"AVATER\" TEXT," + // 2: avater
                "\"CONTENT\" TEXT," + // 3: content
                "\"TRAINER_ID\" TEXT," + // 4: trainerId
                "\"USERID\" INTEGER," + // 5: userid
                "\"TIME\" TEXT," + // 6: time
                "\"READED\" INTEGER," + // 7: readed
                "\"TITLE\" TEXT," + // 8: title
                "\"TYPE\" TEXT);"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error; DaoMaster.dropAllTables
        // passes its flag straight through.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgEntity entity) {
        // Clearing first matters because null fields are skipped rather than bound. A reused
        // statement would otherwise keep the previous entity's value in that slot, whereas a
        // cleared slot binds as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Slot indexes are 1-based, one above the column ordinal. A null id leaves slot 1 NULL, so
        // SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(3, avater);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String trainerId = entity.getTrainerId();
        if (trainerId != null) {
            stmt.bindString(5, trainerId);
        }

        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(6, userid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }

        Long readed = entity.getReaded();
        if (readed != null) {
            stmt.bindLong(8, readed);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; a change
     * to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String avater = entity.getAvater();
        if (avater != null) {
            stmt.bindString(3, avater);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String trainerId = entity.getTrainerId();
        if (trainerId != null) {
            stmt.bindString(5, trainerId);
        }

        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(6, userid);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }

        Long readed = entity.getReaded();
        if (readed != null) {
            stmt.bindLong(8, readed);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider cursor row, as in a join; the
        // key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong or getString on a NULL column
        // does not give null, so a missing id or readed would come back as a value.
        MsgEntity entity = new MsgEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgEntity entity, int offset) {
        // Refills an existing entity in place, for refresh or identity-scope reuse, in the same
        // column order as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvater(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrainerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReaded(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgEntity entity, long rowId) {
        // rowId is SQLite's new row id, so after insert the entity's id equals its _id; for
        // example, the first insert into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgEntity entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgEntity entity) {
        // Unlike getKey, this dereferences entity, so it must not be null. A null id means the
        // entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because MsgEntity has setters, so greenDAO may refresh or update an existing
        // instance in place instead of building a new one.
        return true;
    }

}
