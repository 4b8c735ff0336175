/*
 * Plain holder with public fields img, name and sig and no behaviour.
 */
package com.selmenix.wakkaaedu.entity;

public class Member{
    public String img;
    public String name;
    public String sig;
}
