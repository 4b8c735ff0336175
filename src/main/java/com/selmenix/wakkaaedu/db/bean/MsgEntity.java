/*
 * greenDAO entity for a stored message, which MsgEntityDao maps to table MSG_ENTITY with one
 * column per field. id is the SQLite row key: null before insert, then set by the DAO.
 * MsgEntityDao.readEntity uses the full constructor to rebuild a row, so its argument order must
 * match columns 0 to 9. The no-argument constructor plus setters builds new messages.
 */
package com.selmenix.wakkaaedu.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A stored push message (question_ask): msgId is the question's id, time its createdAt,
 * readed 0 until the message is opened.
 */
@Entity
public class MsgEntity {
    /**
     * A Long rather than a long, so null can mean not yet inserted; the DAO then lets SQLite
     * assign the key and writes it back.
     */
    @Id
    private Long id;
    private String msgId;
    private String avater;
    private String content;
    private String trainerId;
    /**
     * Boxed Long fields read back as null when their column is NULL, so unboxing without a check
     * can throw.
     */
    private Long userid;
    private String time;
    /**
     * Stored as an INTEGER. Since 0 means unread, marking a message read means setting a non-zero
     * value and updating the row.
     */
    private Long readed;
    private String title;
    private String type;

    /**
     * Parameter order mirrors the column indexes. Reordering it without changing
     * MsgEntityDao.readEntity would put values into the wrong fields.
     */
    public MsgEntity(Long id, String msgId, String avater, String content, String trainerId,
            Long userid, String time, Long readed, String title, String type) {
        this.id = id;
        this.msgId = msgId;
        this.avater = avater;
        this.content = content;
        this.trainerId = trainerId;
        this.userid = userid;
        this.time = time;
        this.readed = readed;
        this.title = title;
        this.type = type;
    }

    public MsgEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAvater() {
        return this.avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTrainerId() {
        return this.trainerId;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
    }

    public Long getUserid() {
        return this.userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getReaded() {
        return this.readed;
    }

    public void setReaded(Long readed) {
        this.readed = readed;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
