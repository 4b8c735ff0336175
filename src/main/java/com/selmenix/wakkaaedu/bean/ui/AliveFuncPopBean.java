/*
 * Mutable description of one popup entry: its label, a blue flag, an icon resource id and an int
 * type. Every field has a plain getter and setter with no checks.
 */
package com.selmenix.wakkaaedu.bean.ui;

/**
 * One entry of the audio room's functions popup; type is the action index.
 */
public class AliveFuncPopBean {
    private String name;
    private boolean blue;
    private int iconRes;
    /**
     * Not validated; left unset it reads 0, so 0 acts as the default action index.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBlue() {
        return blue;
    }

    public void setBlue(boolean blue) {
        this.blue = blue;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
