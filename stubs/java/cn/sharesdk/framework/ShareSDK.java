/*
 * Stand-in for ShareSDK's entry point: initSDK(context) once, then getPlatform(name) hands out a share
 * target by name (e.g. "Wechat", "WechatMoments").
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(appContext, name);
    }
}
