/*
 * Lists the message-list entries, each with a display title, an int type value, a class to open
 * and a type string. Four entries use 0 as the type value and the divider uses 2. Every constant
 * is built with a null jump class, so one of the setJumpClass methods must run before getJumpClass
 * returns anything. The setters change the shared constant itself, so a change is seen everywhere
 * that constant is used.
 */
package com.selmenix.wakkaaedu.enum_type;

/**
 *
 * 消息列表类型
 * 每种消息有自己的跳转Activity
 */
public enum MsgListType {
    SYSTEMTYPE("系统通知", 0, null, ""),     //系统通知
    ORDERTYPE("订单消息", 0, null, "trade_paid"),       //订单消息
    SPREADTYPE("审核消息", 0, null, "promoter_apply"),    //审核消息
    DIVIDER("分割线", 2, null, ""),    //分割线
    ORDERDIVERY("订单已经发货", 0, null, "trade_deliverystart"),    //订单已发货
    ;

    private String title;   //消息标题
    private int typeValue;  //类型值
    private String type;
    private Class jumpClass;    //需要跳转的类


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Class getJumpClass() {
        return jumpClass;
    }

    /**
     * The class name is the fixed package prefix plus jumpClassStr. If no such class loads, the
     * stack trace is printed and the previous jumpClass is kept.
     */
    public void setJumpClass(String jumpClassStr) {
        //默认跳转的是一个Activity，然后类名如下传进来
        Class mClass;
        try {
            mClass = Class.forName("com.selmenix.herowang.ui.activity.message." + jumpClassStr);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        this.jumpClass = mClass;
    }

    public void setJumpClass(Class jumpClass) {
        this.jumpClass = jumpClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    MsgListType(String title, int typeValue, Class jumpClass, String type) {
        this.title = title;
        this.typeValue = typeValue;
        this.jumpClass = jumpClass;
        this.type = type;
    }
}
