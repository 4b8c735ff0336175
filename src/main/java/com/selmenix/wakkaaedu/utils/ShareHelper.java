/*
 * getInstance creates one shared helper on first use, initialises ShareSDK with the given context
 * on every call and keeps that context's application context for toasts. shareToWX builds web-page
 * share params from ShareInfo and registers the helper itself as the platform listener. The
 * outcome then arrives in onComplete, onError or onCancel, each posting a toast to the main
 * thread.
 */
package com.selmenix.wakkaaedu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selmenix.wakkaaedu.bean.ui.ShareInfo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a live as a web page to WeChat through ShareSDK and toasts the outcome.
 */
public class ShareHelper implements PlatformActionListener {
    /** scene 0: WeChat chat, 1: WeChat moments */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments"};
    private static ShareHelper mInstance;
    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ShareHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ShareHelper();
        }
        ShareSDK.initSDK(context);
        // The application context outlives any Activity passed in, so the static instance keeps no
        // screen's context.
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    public void shareToWX(ShareInfo shareInfo, int scene) {
        if (shareInfo == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(shareInfo.getTitle());
        params.setText(shareInfo.getDes());
        params.setImageUrl(shareInfo.getImg());
        params.setUrl(shareInfo.getUrl());
        // Any scene other than 1 falls back to chat: for example, scene 5 shares to "Wechat".
        Platform platform = ShareSDK.getPlatform(PLATFORMS[scene == 1 ? 1 : 0]);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Each outcome only shows a toast; the action code and the result map are not used.
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast("取消分享");
    }

    /** ShareSDK may report from its own thread. */
    private void toast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
