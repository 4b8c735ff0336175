package com.selmenix.wakkaaedu.bean.ui;

/**
 * A live in the home summary: the same thing as LiveBean.
 */
public class LiveListItemBean extends LiveBean {
}
