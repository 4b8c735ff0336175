package com.selmenix.wakkaaedu.bean.ui;

/**
 * A tag of tr/article/tags (articles and a trainer's good-at areas).
 */
public class TagBean {
    private String name;

    public String getName() {
        return name;
    }
}
