/*
 * Tests how IM pushes are handled after a real login through LoginActivity. TestHost.debug
 * commands ("ask", "kick") make the backend push to the logged-in trainer, while imPush and
 * NotificationUtils.showNotiClick feed hand-built messages. Each effect is observed three ways:
 * the header's unread badge through waitForBadge, the MsgEntity rows from DaoManager, and the
 * shadow NotificationManager. The message centre test opens MessagePushActivity twice, first as
 * category overview and then as the question list, and opening a question lowers the counts. Other
 * tests insert a live reminder directly or check which pushed types and repeats are stored.
 */
package com.selmenix.wakkaaedu.ui.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.db.bean.MsgEntity;
import com.selmenix.wakkaaedu.db.dao.DaoManager;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question asked on the stand-in reaches the app over IM, is stored, counted and read in the message centre. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private BackendServer server;
    /**
     * The screen after login, whose badge, notifications, finishing and next started activity the
     * tests read.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void askedQuestionIsStoredNotifiedAndCountedInTheBadge() throws Exception {
        // The id the backend gave the question, which must equal the stored message id.
        String id = ask("宝宝两岁还不会说话正常吗？").get("id").getAsString();

        // The badge turning to 1 marks the push as handled.
        waitForBadge("1");
        List<MsgEntity> stored = DaoManager.getInstance().queryAll();
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).getMsgId());
        assertEquals("question_ask", stored.get(0).getType());
        // A stored message starts unread, with readed 0.
        assertEquals(0L, (long) stored.get(0).getReaded());
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("小明向你提问：宝宝两岁还不会说话正常吗？", shadowOf(shown.get(0)).getContentText().toString());
        // Tapping the notification opens the message centre.
        assertEquals(MessagePushActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageCentreListsTheQuestionAndOpeningItMarksItRead() throws Exception {
        ask("第一个问题");
        String second = ask("第二个问题").get("id").getAsString();
        waitForBadge("2");

        main.findViewById(R.id.msg_fl).performClick();
        // The controller is kept so that the centre's lifecycle can be driven later.
        ActivityController<MessagePushActivity> back = next(main, MessagePushActivity.class);
        MessagePushActivity centre = back.get();
        assertEquals("2", unreadOfQuestions(centre));

        // Tapping the question category starts a second MessagePushActivity that lists the
        // questions.
        TestHost.tap(find(centre.getWindow().getDecorView(), centre.getString(R.string.msg_question)));
        MessagePushActivity list = next(centre, MessagePushActivity.class).get();
        assertTrue(shows(list, "小明向你提问：第一个问题"));
        TestHost.tap(find(list.getWindow().getDecorView(), "小明向你提问：第二个问题"));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AQDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second, open.getStringExtra(AQDetailActivity.QUESTIONID));
        AQDetailActivity question = Robolectric.buildActivity(AQDetailActivity.class, open).setup().get();
        // The detail screen loads the question from the backend.
        waitFor(() -> shows(question, "第二个问题"), 15000);

        // Opening the detail marked one message read.
        waitForBadge("1");
        // Pausing and resuming makes the centre refresh its category counts.
        back.pause().resume();
        TestHost.idle();
        assertEquals("1", unreadOfQuestions(centre));
    }

    @Test
    public void onlyQuestionAskIsStoredAndARepeatedMessageOnce() throws Exception {
        JsonObject q = ask("只存一次的问题");
        waitForBadge("1");
        String trainerId = q.getAsJsonObject("trainer").get("id").getAsString();
        // Rebuilt around the first question's JSON, so the question_ask push below repeats its id.
        JsonObject payload = new JsonObject(), msg = new JsonObject();
        payload.add("question", q);
        msg.addProperty("type", "question_ask");
        msg.addProperty("snapshot", "小明向你提问：只存一次的问题");
        msg.add("payload", payload);
        // Three pushes follow: a repeat of the stored question_ask, a question_feed and a
        // live_remind.
        server.imPush(trainerId, "u.2001", msg.toString());
        msg.addProperty("type", "question_feed");
        server.imPush(trainerId, "u.2001", msg.toString());
        msg.addProperty("type", "live_remind");
        msg.addProperty("snapshot", "你的直播即将开始");
        server.imPush(trainerId, "u.2001", msg.toString());
        String later = ask("后来的问题").get("id").getAsString();

        // messages arrive in order: once the later question is stored, the two before it were handled
        waitFor(() -> DaoManager.getInstance().queryAll().stream().anyMatch(e -> later.equals(e.getMsgId())), 15000);
        List<MsgEntity> stored = DaoManager.getInstance().queryAll();
        // The first question and the later one; the repeat was not stored a second time, and
        // neither other type was stored.
        assertEquals(2, stored.size());
        assertEquals("question_ask", stored.get(0).getType());
        assertEquals("question_ask", stored.get(1).getType());
        // only a stored message is notified: the live reminder has no entry to open
        for (Notification shown : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            assertTrue(shadowOf(shown).getContentText().toString().startsWith("小明向你提问"));
        }
    }

    @Test
    public void liveMessageTimeIsShownAsTheQuestionsAre() {
        MsgEntity live = new MsgEntity();
        live.setId(1L);
        live.setMsgId("9501");
        live.setType("live_remind");
        live.setTitle("你的直播即将开始");
        live.setReaded(0L);
        // The stored time uses ISO form in UTC with milliseconds; 3 × 86400000 ms puts it three
        // days back.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        live.setTime(iso.format(new Date(System.currentTimeMillis() - 3 * 86400000L)));
        // Inserted straight into the DAO, with no push involved.
        DaoManager.getInstance().getDaoSession().getMsgEntityDao().insert(live);

        // Message type 1 opens the list this live entry appears in.
        MessagePushActivity lives = Robolectric.buildActivity(MessagePushActivity.class,
                new Intent().putExtra(ConstantsMigu.MESSAGE_TYPE, 1)).setup().get();
        assertTrue(shows(lives, "你的直播即将开始"));
        assertTrue(shows(lives, "3天前"));
    }

    @Test
    public void imDisconnectWithReasonOneLogsOut() throws Exception {
        ask("连上了吗");
        waitForBadge("1");

        // The debug "kick" command ends the IM connection, and the app must then log out.
        TestHost.debug("kick", "");
        waitFor(main::isFinishing, 15000);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserInforUtils.getTrainer());
    }

    private static JsonObject ask(String content) throws Exception {
        // Sends the text URL-encoded as UTF-8 and returns the "result" object, the created
        // question with its id and trainer.
        String reply = TestHost.debug("ask", "content=" + URLEncoder.encode(content, StandardCharsets.UTF_8.name()));
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("result");
    }

    /** The unread count on the message centre's question category row. */
    private static String unreadOfQuestions(MessagePushActivity centre) {
        TextView title = find(centre.getWindow().getDecorView(), centre.getString(R.string.msg_question));
        // The count is a sibling of the title in the same row.
        return ((TextView) ((View) title.getParent()).findViewById(R.id.msg_noread_tv)).getText().toString();
    }

    /** The home header's unread badge shows this count. */
    private void waitForBadge(String count) {
        waitFor(() -> {
            TextView badge = main.findViewById(R.id.unread_tv);
            // The badge must exist, be visible and show exactly this text; contentEquals compares
            // it as a CharSequence.
            return badge != null && badge.isShown() && count.contentEquals(badge.getText());
        }, 15000);
    }

    /**
     * Unlike ManagerHost.next this returns the controller, so the caller can pause and resume the
     * activity.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Questions pushed in one batch are each kept: the store runs on the paused clock, so all in one millisecond. */
    @Test
    @Config(instrumentedPackages = "com.selmenix.wakkaaedu.db.dao")
    public void questionsPushedInOneBatchAreAllStored() throws Exception {
        JsonObject q = ask("批量前的问题");
        waitForBadge("1");
        JsonObject payload = new JsonObject(), msg = new JsonObject();
        payload.add("question", q);
        msg.addProperty("type", "question_ask");
        msg.add("payload", payload);
        for (int i = 1; i <= 3; i++) {
            // Ids 9901 to 9903, each different from one another and from the first question.
            q.addProperty("id", "990" + i);
            q.addProperty("content", "批量问题" + i);
            msg.addProperty("snapshot", "小明向你提问：批量问题" + i);
            // Called directly on the test thread, so no IM delivery is involved.
            NotificationUtils.showNotiClick(main, msg.toString(), "990" + i);
        }
        // The first question plus the three batch questions.
        assertEquals(4, DaoManager.getInstance().queryAll().size());
    }
}
