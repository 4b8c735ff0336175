/*
 * Holds the promotion-code button state as an int flag: 0 disables the button and 1 enables it.
 */
package com.selmenix.wakkaaedu.bean.ui;

/**
 * Describe: 推广码
 * <p>
 */

public class PromotionBean {
    /**
     * 0禁用按钮 1启用按钮
     */
    private int disabled;

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }
}
