/*
 * Plain holder of one tag name, with a getter and a setter.
 */
package com.selmenix.wakkaaedu.bean.net;

/**
 * A tag by name.
 */
public class TagsBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
