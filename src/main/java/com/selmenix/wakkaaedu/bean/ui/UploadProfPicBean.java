package com.selmenix.wakkaaedu.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tile of the invoice picture grid: type 0 is the "add" tile, type 1 a picked picture.
 */
public class UploadProfPicBean implements MultiItemEntity {
    private String url;
    private int type;

    public UploadProfPicBean() {
    }

    public UploadProfPicBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
