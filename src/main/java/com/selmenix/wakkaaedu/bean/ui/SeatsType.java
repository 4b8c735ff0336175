/*
 * Two seat categories, each given a Chinese label at construction.
 */
package com.selmenix.wakkaaedu.bean.ui;

public enum SeatsType {
    SEATSAREA("专区"),
    USERCONTACT("乘客");
    SeatsType(String s) {
    }
}
