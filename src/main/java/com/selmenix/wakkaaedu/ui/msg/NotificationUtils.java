/*
 * Turns an IM message text into a stored message and, for some types, a notification.
 * showNotiClick parses the JSON with Gson and stops on a parse error or when the item, its type or
 * the context is missing. Otherwise it stores the item under msgID, posts a notification only for
 * question_ask, and in every stored case notifies observers. notify registers the channel where
 * the platform needs one and builds a notification that opens the message centre.
 */
package com.selmenix.wakkaaedu.ui.msg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.db.dao.DaoManager;
import com.selmenix.wakkaaedu.observe.msg_observe.MsgObserverService;
import com.selmenix.wakkaaedu.ui.msg.bean.MessageItemBean;
import com.selmenix.wakkaaedu.utils.LogUtil;

/**
 * Takes each IM push message: stores it (DaoManager keeps question_ask messages), shows a
 * notification that opens the message centre for a stored one, and tells MsgObserverService (5200).
 */
public class NotificationUtils {

    /**
     * One channel id for all these notifications. Android 8 and later need the channel registered
     * before notifying, which notify does on each call; creating a channel with an existing id
     * does not add a second one.
     */
    private static final String CHANNEL_ID = "push_msg";

    public static void showNotiClick(Context context, String content, String msgID) {
        MessageItemBean item;
        try {
            item = new Gson().fromJson(content, MessageItemBean.class);
        } catch (RuntimeException e) {
            LogUtil.d("NotificationUtils", "not a message: " + content);
            return;
        }
        // A null item, an item without a type or a missing context ends here before anything is
        // stored.
        if (item == null || item.getType() == null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        DaoManager.getInstance().insertOrReplace(item, msgID, item.getType());
        // Only the stored messages (question_ask) have an entry in the message centre to open.
        if ("question_ask".equals(item.getType())) {
            notify(app, item.getSnapshot(), msgID);
        }
        // Sent for every stored message, not only the ones that got a notification, so observers
        // such as the unread badge can recount.
        MsgObserverService.getInstance().notifyDataChanged(MsgUtils.MSG_CHANGED);
    }

    private static void notify(Context context, String text, String msgID) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.msg_center_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MessagePushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT reuses the one PendingIntent with request code 0, so every
        // notification opens the same message centre. FLAG_IMMUTABLE is added only from Android 6,
        // where it exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.msg_notify_title))
                .setContentText(TextUtils.isEmpty(text) ? "" : text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        // The id comes from the hash of msgID, so a repeated message replaces its own notification
        // while different ids normally stack. A null msgID uses 0, so all such messages replace
        // one another.
        manager.notify(msgID == null ? 0 : msgID.hashCode(), builder.build());
    }
}
