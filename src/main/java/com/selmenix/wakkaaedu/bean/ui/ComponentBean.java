/*
 * Article piece that doubles as a multi-type list row. getItemType returns the same type field, so
 * the adapter picks a row kind by component kind; text serves text pieces and image holds the
 * picture.
 */
package com.selmenix.wakkaaedu.bean.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One piece of an article: type 1 text, 2 image, 3 audio, 4 video.
 */
public class ComponentBean implements MultiItemEntity, Serializable {
    private int type;
    private String text;
    private ArticleUpPicBean image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArticleUpPicBean getImage() {
        return image;
    }

    public void setImage(ArticleUpPicBean image) {
        this.image = image;
    }

    /**
     * Returns type unchanged, so a type 2 component is shown with whatever layout is registered
     * for 2; an unset type yields 0.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
