package com.selmenix.wakkaaedu.bean.ui;

/**
 * Saved listening progress of a chapter: its id and the position in seconds.
 */
public class ListenListBean {
    private int id;
    private String currentPro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrentPro() {
        return currentPro;
    }

    public void setCurrentPro(String currentPro) {
        this.currentPro = currentPro;
    }
}
