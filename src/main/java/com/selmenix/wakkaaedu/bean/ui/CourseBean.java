/*
 * Serializable, getter-only record of a course's title, image string and double price. With no
 * setters here, its fields are filled from outside the class.
 */
package com.selmenix.wakkaaedu.bean.ui;

import java.io.Serializable;

/**
 * The course a product wraps (ProductBean.resource).
 */
public class CourseBean implements Serializable {
    private String title;
    private String img;
    private double price;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public double getPrice() {
        return price;
    }
}
