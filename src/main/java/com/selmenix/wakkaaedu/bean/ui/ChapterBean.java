package com.selmenix.wakkaaedu.bean.ui;

import java.util.List;

/**
 * A course chapter to listen to: its id and its audio parts.
 */
public class ChapterBean {
    private String id;
    private List<ChapterPartsBean.ResultBean.PartBean> parts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChapterPartsBean.ResultBean.PartBean> getParts() {
        return parts;
    }
}
