/*
 * Stand-in for ShareSDK's Platform (a share target such as WeChat). No WeChat SDK is here: share() hands
 * the title, text and link to Android's share sheet (ACTION_SEND chooser) and reports to the
 * PlatformActionListener, on the main thread, onComplete once the sheet is started, or onError when
 * ShareSDK.initSDK was not called, the params carry nothing to share or no screen can take it.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getTitle(), params.getText(), params.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Throwable error = null;
        if (context == null) {
            error = new IllegalStateException("ShareSDK.initSDK(context) was not called");
        } else if (text.length() == 0) {
            error = new IllegalArgumentException("nothing to share");
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            try {
                context.startActivity(Intent.createChooser(send, params.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        final Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (failure != null) {
                listener.onError(this, ACTION_SHARE, failure);
            } else {
                HashMap<String, Object> result = new HashMap<>();
                result.put("url", params.getUrl());
                listener.onComplete(this, ACTION_SHARE, result);
            }
        });
    }

    /**
     * What to share: title, text and link. The image URL and the share type (SHARE_TEXT / SHARE_WEBPAGE) are
     * taken but not kept, as the share sheet gets text only.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
        }
    }
}
