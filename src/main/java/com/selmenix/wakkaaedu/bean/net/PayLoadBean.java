/*
 * Plain holder of the asker's details, with a getter and a setter per field and no checks.
 */
package com.selmenix.wakkaaedu.bean.net;

/**
 * The asker's details sent with a question instead of free text.
 */
public class PayLoadBean {
    /**
     * Stored as given; no format is checked here.
     */
    private String mobile;
    /**
     * yyyyMMdd
     */
    private String birthday;
    private String tag;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
