/*
 * Plain message holder of public fields: id, level, avatar, message text and name.
 */
package com.selmenix.wakkaaedu.entity;

/*
 * 消息类
 */

public class Message{
    public String id;
    public int level;
    public String avatar;
    public String message;
    public String name;
}
