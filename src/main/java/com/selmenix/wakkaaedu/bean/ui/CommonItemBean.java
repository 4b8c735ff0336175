package com.selmenix.wakkaaedu.bean.ui;

/**
 * A grid entry: title, icon (drawable id), unread count and whether a line is drawn beside it.
 */
public class CommonItemBean {
    private String title;
    private int icon;
    private int notifyNum;
    private boolean hasLine;

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public boolean isHasLine() {
        return hasLine;
    }
}
