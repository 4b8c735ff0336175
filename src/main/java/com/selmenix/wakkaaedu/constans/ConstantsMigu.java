/*
 * Constant holder for keys, codes and server addresses. BASE_URL is computed at class
 * initialisation from the wakkaaedu.update.url system property, falling back to a host chosen by
 * MODEL. The H5 link constants are then built from BASE_URL in the same pass. Because of that, the
 * property must be set before this class is first loaded; setting it later changes none of these
 * values.
 */
package com.selmenix.wakkaaedu.constans;

/**
 * Describe: 常量类
 * <p>
 */

public class ConstantsMigu {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String NOTEBOOK_SORT_RULE = "notebook_sort_rule";
    public static final String LOGINWXSUCCESS = "wx_login_success_migu";
    /**
     * Only the exact string "TEST" selects the sandbox hosts for BASE_URL and MEDIA_BASE_URL; any
     * other value selects the production hosts.
     */
    public static final String MODEL = "TEST";
    public static final String LOGINWXFAILED = "-100001";
    public static final int INVAID_TOKEN = 5;
    /**测试环境地址 TEST*/
    public static final String BASE_URL = System.getProperty("wakkaaedu.update.url", MODEL.equals("TEST") ? "https://sandbox-api.edu-app.example/1/" : "https://api.edu-app.example/1/");
    /**
     * Unlike BASE_URL, this reads no system property, so only MODEL decides its host; with MODEL
     * "TEST" the sandbox host is used.
     */
    public static final String MEDIA_BASE_URL =MODEL.equals("TEST") ? "http://sandbox.f1.edu-app.example/" :"http://f1.edu-app.example/";
    /** token 失效通知 */
    public final static String INVAID_TOKEN_NOTIFY = "com_selmenix_app_login_invaid_token";
    /** 更新个人信息 */
    public final static String UPDATE_PERSONINFO = "1000101";
    /** 加载的标题 */
    public final static String EXTRA_LOAD_TITLE = "com.selmenix.app.EXTRA_LOAD_TITLE";
    /** 应用版本数据 */
    public static final String SHARED_APP_VERSIONDATA = "cn.emoney.fund.SHARED_APP_VERSIONDATA";
    /** 消息类型 */
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    /**--------------------其它webactivity-------------------*/
    //加载的外链
    public static final String EXTRA_LOAD_URL = "com.selmenix.app.EXTRA_LOAD_URL";
    //常见问题的H5
    public static final String FREQUNCEURL = ConstantsMigu.BASE_URL + "app/link?id=faq&x-user-sess=" + ConstantsMigu.SESSIONID;
    //我的成长值的H5
    public static final String POINTURL = ConstantsMigu.BASE_URL + "app/link?id=point&x-user-sess=" + ConstantsMigu.SESSIONID;
    //我的Ｗakka币的H5
    public static final String COINURL = ConstantsMigu.BASE_URL + "app/link?id=coin&x-user-sess=" + ConstantsMigu.SESSIONID;
    //关于我们
    public static final String ABOUTUSURL = ConstantsMigu.BASE_URL + "app/link?id=aboutus&x-user-sess=" + ConstantsMigu.SESSIONID;
    public static final String ANDROID_INFO = "android_info";

    // 已经获取过的电子教材图片地址
    public static final String SHARED_NOTE_BOOK_URLS = "SHARED_NOTE_BOOK_URLS";
    public static final String LOGINGIN_VR_URL = "http://sandbox-f3.edu-app.example/a/2017/5/31/592e27cf2e6d5d68759b7895x3ZIhTKiYo4eeIdUSpREM5KJMO.mp4";
    /**db*/
    public static final String DB_NAME = "cyjxmigu-db";
    /**
     * Because this is a compile-time constant, its value is inlined into the link URLs declared
     * earlier, so their textual order does not leave them with null. BASE_URL is different: it is
     * not a compile-time constant, and it must stay above those links or they would be built with
     * null.
     */
    public static final String SESSIONID = "sessionid";
    public static final String VALUE_NOTEFILE = "note-file";

    /**
     * 忽略本次版本
     */
    public static final String SHARED_UPGRADE_IGNORE_VERSION = "com.selmenix.app.SHARED_UPGRADE_IGNORE_VERSION";
    public static final String RESULT_STRING = "result_string";
    public static final String SHARED_LOGIN_RESULT = "SHARED_LOGIN_RESULT";
    /**
     * 进度条进度
     */
    public static final String EXTRA_UPGRADE_PROGRESS = "com.selmenix.app.EXTRA_UPGRADE_PROGRESS";
    public static final String BROADCAST_MSG_UPGRADE_PROGRESS = "com.selmenix.app.BROADCAST_MSG_UPGRADE_PROGRESS";
    /**
     * 课堂类型
     */
    public static final String EXTRA_COURSE_TYPE = "com.selmenix.app.EXTRA_COURSE_TYPE";
    /**
     * 课堂id
     */
    public static final String EXTRA_COURSE_ID = "com.selmenix.app.EXTRA_COURSE_ID";

    /**
     * 请求返回类型
     */
    public static final String RESULT_TYPE = "result_type";
    /**
     * Codes paired with the RESULT_TYPE key; a value of 0 or any other number matches neither.
     */
    public static final int RESULT_SUCCESS = 1, RESULT_FAILED = 2;
    public static final String EXTRA_BOOLEAN = "com.selmenix.app.EXTRA_BOOLEAN";//传递布尔值
    public static final String EXTRA_TEMP_IMAGE_PATH = "com.selmenix.app.EXTRA_TEMP_IMAGE_PATH";
    public static final String EXTRA_CROP_IMAGE_PATH = "com.selmenix.app.EXTRA_CROP_IMAGE_PATH";
    /**推送通知*/
    public final static String MSG_NOTIFY = "com_selmenix_app_msg_notify";
}
