package com.selmenix.wakkaaedu.bean.ui;

import java.io.Serializable;

/**
 * A product shown in a live room: its type and the course behind it.
 */
public class ProductBean implements Serializable {
    private int type;
    private CourseBean resource;

    public int getType() {
        return type;
    }

    public CourseBean getResource() {
        return resource;
    }
}
