package com.selmenix.wakkaaedu.bean.ui;

/**
 * One entry of the audio room's bottom bar: its two icons, whether it is selected, and its title.
 */
public class AliveBottomFuncBean {
    private int selectRes;
    private int unSelectRes;
    private boolean selected;
    private String name;

    public AliveBottomFuncBean(int selectRes, int unSelectRes, boolean selected, String name) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.selected = selected;
        this.name = name;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public int getUnSelectRes() {
        return unSelectRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
