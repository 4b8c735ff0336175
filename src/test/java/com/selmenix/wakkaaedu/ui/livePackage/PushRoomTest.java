/*
 * Tests a video live's push room end to end. setUp seeds one live in the server and logs in, and
 * enterRoom walks from the home tab through the course page and the push options into
 * LivePushActivity. Tests drive the room through its views and answer its dialogs through confirm
 * and dialogIn. They inject viewer actions with TestHost.debug calls and check both the room's
 * widgets and the seeded live object. The server updates that object in place, so its liveState,
 * publishUrl, mutedUsers and admins fields read back the server's state. Dialogs are looked up
 * among the child fragments of the fragment in R.id.container.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.widget.CreatePlaybackDialog;
import com.selmenix.wakkaaedu.widget.dialog.CommonFragmentDialog;
import com.selmenix.wakkaaedu.widget.dialog.LiveManagerDialog;
import com.selmenix.wakkaaedu.widget.dialog.ShareDialog;
import com.selmenix.wakkaaedu.widget.dialog.SilentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A video live's push room, reached from the home tab, against the stand-in and the pusher stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushRoomTest {

    private BackendServer server;
    /**
     * The seeded record: the server assigns its id on add and updates its fields in place, and the
     * assertions read them from here.
     */
    private JsonObject live;
    private String id;
    private MainActivity main;
    /**
     * Controller of the room built in enterRoom, kept so that a test can drive the room through
     * pause, stop and destroy.
     */
    private ActivityController<LivePushActivity> shown;

    @Before
    public void setUp() {
        server = TestHost.start();
        live = new JsonObject();
        live.addProperty("trainerId", "1001");
        live.addProperty("type", 6);
        live.addProperty("title", "英语口语直播");
        live.addProperty("liveState", 1);
        live.addProperty("buyNum", 0);
        server.add("lives", live);
        // The id exists only after add, because the server writes it into this object.
        id = live.get("id").getAsString();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void startPushesChatsAndEnds() throws Exception {
        LivePushActivity room = enterRoom();
        // Waits until the room itself has joined the server's room for this live, so the injected
        // viewer events reach it.
        waitFor(() -> server.roomSize(id) == 1, 5000);
        // Viewer 2001 joins and then speaks through the server's debug endpoints.
        TestHost.debug("vlive_join", "liveId=" + id + "&userId=2001");
        TestHost.debug("vlive_say", "liveId=" + id + "&userId=2001&text=老师好");
        ListView chat = room.findViewById(R.id.list_message);
        waitFor(() -> rowWith(chat, "老师好") != null, 5000);
        // The join notice can arrive later than the message, hence the longer wait.
        waitFor(() -> rowWith(chat, "进入了房间") != null, 20000);

        // Starting asks for confirmation; afterwards liveState reads 2, and the pusher pushes to
        // the publishUrl the server set on the record.
        confirm(room, R.id.live_start);
        waitFor(() -> room.getLivePusher().isPushing(), 20000);
        assertEquals(2, live.get("liveState").getAsInt());
        assertEquals(live.get("publishUrl").getAsString(), room.getLivePusher().getLivePushStatsInfo().getPushUrl());

        ((TextView) room.findViewById(R.id.send_edit)).setText("大家好");
        room.findViewById(R.id.send_msg).performClick();
        waitFor(() -> rowWith(chat, "大家好") != null, 5000);

        // The options panel leads to the share panel, whose moments entry starts the share chooser
        // read by sharedText.
        room.findViewById(R.id.iv_option).performClick();
        TestHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        TestHost.idle();
        TestHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.moments)).performClick();
        assertEquals(true, sharedText().endsWith(server.root() + "live/" + id));

        // Closing after the start asks for confirmation and then shows the end view; liveState
        // reads 6 and pushing stops.
        confirm(room, R.id.iv_close);
        waitFor(() -> room.findViewById(R.id.layout_end_view).getVisibility() == View.VISIBLE, 5000);
        assertEquals(6, live.get("liveState").getAsInt());
        assertEquals(false, room.getLivePusher().isPushing());
    }

    @Test
    public void pushWaitsForTheStartAndItsCountdown() {
        LivePushActivity room = enterRoom();
        assertEquals(false, room.getLivePusher().isPushing());
        // After confirming, a countdown shows starting at 3 and liveState is already 2, but
        // pushing begins only once the countdown has gone.
        confirm(room, R.id.live_start);
        TextView countdown = room.findViewById(R.id.tv_countdown);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE, 5000);
        assertEquals("3", countdown.getText().toString());
        assertEquals(2, live.get("liveState").getAsInt());
        assertEquals(false, room.getLivePusher().isPushing());
        waitFor(() -> room.getLivePusher().isPushing(), 20000);
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void closingBeforeTheStartLeavesTheLiveUntouched() {
        LivePushActivity room = enterRoom();
        // Before the start, close needs no confirmation: the room finishes and liveState stays 1.
        room.findViewById(R.id.iv_close).performClick();
        TestHost.idle();
        assertEquals(true, room.isFinishing());
        assertEquals(1, live.get("liveState").getAsInt());
    }

    @Test
    public void pauseAndResumeFollowTheServer() {
        LivePushActivity room = enterRoom();
        confirm(room, R.id.live_start);
        TextView pause = room.findViewById(R.id.tv_pause);
        // Waits for both the pusher's state and the button label, because the label is set
        // separately from the push.
        waitFor(() -> "PUSHING".equals(pusherState(room)) && "暂停".contentEquals(pause.getText()), 20000);

        // Pausing moves liveState to 4, relabels the button and shows the iv_zbbz overlay; the
        // second tap reverses all three and returns liveState to 2.
        pause.performClick();
        waitFor(() -> "PAUSED".equals(pusherState(room)), 5000);
        assertEquals(4, live.get("liveState").getAsInt());
        assertEquals("开始", pause.getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_zbbz).getVisibility());

        pause.performClick();
        waitFor(() -> "PUSHING".equals(pusherState(room)), 5000);
        assertEquals(2, live.get("liveState").getAsInt());
        assertEquals("暂停", pause.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.iv_zbbz).getVisibility());
    }

    @Test
    public void reenteringALiveOnAirSuspendsItUntilResumed() {
        // With the record already at 2, entering the room moves it to 4 and relabels the start
        // button; confirming pushes again and returns it to 2.
        live.addProperty("liveState", 2);
        LivePushActivity room = enterRoom();
        waitFor(() -> live.get("liveState").getAsInt() == 4, 5000);
        assertEquals("恢复直播", ((TextView) room.findViewById(R.id.live_start)).getText().toString());

        confirm(room, R.id.live_start);
        waitFor(() -> room.getLivePusher().isPushing(), 5000);
        assertEquals(2, live.get("liveState").getAsInt());
        assertEquals(live.get("publishUrl").getAsString(), room.getLivePusher().getLivePushStatsInfo().getPushUrl());
    }

    @Test
    public void aMutedViewerCannotSpeakUntilUnmuted() throws Exception {
        LivePushActivity room = enterRoom();
        waitFor(() -> server.roomSize(id) == 1, 5000);
        // The gift comes first, so the viewer dialog opened below lists a 1.0 figure along with
        // the name.
        TestHost.debug("vlive_gift", "liveId=" + id + "&userId=2001&giftId=1");
        TestHost.debug("vlive_say", "liveId=" + id + "&userId=2001&text=老师好");
        ListView chat = room.findViewById(R.id.list_message);
        waitFor(() -> rowWith(chat, "老师好") != null, 5000);

        View dialog = silentDialogFor(room, chat);
        assertNotNull(TestHost.find(dialog, "小明"));
        assertNotNull(TestHost.find(dialog, "1.0"));
        dialog.findViewById(R.id.btn_silent).performClick();
        TestHost.idle();
        ((DialogFragment) dialogIn(room)).getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> room.getString(R.string.mute_user_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("[\"2001\"]", live.get("mutedUsers").toString());
        assertEquals(true, TestHost.debug("vlive_say", "liveId=" + id + "&userId=2001&text=再问一次").contains("你已被禁言"));

        // Reopening the dialog shows the unmute label; confirming it lets the viewer's next
        // message through to the chat.
        dialog = silentDialogFor(room, chat);
        assertEquals("取消禁言", ((TextView) dialog.findViewById(R.id.btn_silent)).getText().toString());
        dialog.findViewById(R.id.btn_silent).performClick();
        TestHost.idle();
        ((DialogFragment) dialogIn(room)).getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> room.getString(R.string.unmute_user_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
        TestHost.debug("vlive_say", "liveId=" + id + "&userId=2001&text=谢谢老师");
        waitFor(() -> rowWith(chat, "谢谢老师") != null, 5000);
    }

    @Test
    public void anAdminIsInvitedThenRemoved() throws Exception {
        LivePushActivity room = enterRoom();
        room.findViewById(R.id.iv_manager).performClick();
        TestHost.idle();
        Dialog manager = ShadowDialog.getLatestDialog();
        RecyclerView admins = manager.findViewById(R.id.recyclerView);
        waitFor(() -> TestHost.find(admins, room.getString(R.string.add_admin)) != null, 5000);
        // Adding an admin opens a ShareDialog, and its invite entry shares a text that starts with
        // the teacher's name.
        TestHost.find(admins, room.getString(R.string.add_admin)).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog, 5000);
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestHost.find(share, room.getString(R.string.invite_wechat)).performClick();
        String text = sharedText();
        assertEquals(true, text.startsWith("王老师 邀请你成为直播管理员"));
        // The last line of the invite text is the link; its part after debug/ is replayed as a
        // debug call for user 2002, which accepts the invitation.
        String link = text.substring(text.lastIndexOf('\n') + 1);
        TestHost.debug(link.substring(link.indexOf("debug/") + 6), "userId=2002");

        SwipeRefreshLayout refresh = manager.findViewById(R.id.refresh_layout);
        // setRefreshing(true) and the listener read by reflection stand in for a pull gesture,
        // which makes the sheet reload its admins from the server.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> TestHost.find(admins, "小红") != null, 5000);
        assertEquals("[\"2002\"]", live.get("admins").toString());

        // Deleting asks for confirmation; afterwards the admin leaves both the sheet and the
        // record.
        TestHost.tap(TestHost.find(admins, room.getString(R.string.delete)));
        ((DialogFragment) dialogIn(room)).getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> TestHost.find(admins, "小红") == null, 5000);
        assertEquals("[]", live.get("admins").toString());
    }

    @Test
    public void theEndViewShowsTheLiveAndOffersNoPlaybackYet() throws Exception {
        LivePushActivity room = enterRoom();
        waitFor(() -> server.roomSize(id) == 1, 5000);
        TestHost.debug("vlive_join", "liveId=" + id + "&userId=2001");
        // With one viewer and gift 3 sent, the room shows a reward of 10.0 once it is live.
        TestHost.debug("vlive_gift", "liveId=" + id + "&userId=2001&giftId=3");
        confirm(room, R.id.live_start);
        waitFor(() -> TestHost.shows(room, "赏金：10.0"), 20000);

        confirm(room, R.id.iv_close);
        View end = room.findViewById(R.id.layout_end_view);
        waitFor(() -> end.getVisibility() == View.VISIBLE, 5000);
        // The end view lists the teacher's name, the viewer count 1 and the 10.0 reward.
        for (String text : new String[]{"王老师", "1", "10.0"}) {
            assertNotNull(text, TestHost.find(end, text));
        }
        // The playback option opens CreatePlaybackDialog; confirming it finishes the room.
        end.findViewById(R.id.tv_playback).performClick();
        waitFor(() -> lastDialog(room) instanceof CreatePlaybackDialog, 5000);
        dialogIn(room).getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(true, room.isFinishing());
    }

    /** Taps the viewer's chat line and returns the content of the viewer dialog it opens. */
    private static View silentDialogFor(LivePushActivity room, ListView chat) {
        // The viewer's earlier message is the row tapped, and that tap opens SilentDialog.
        rowWith(chat, "老师好").performClick();
        // The dialog's view is created after the show, so the wait needs both the type and a
        // non-null view.
        waitFor(() -> {
            Fragment shown = lastDialog(room);
            return shown instanceof SilentDialog && shown.getView() != null;
        }, 5000);
        return lastDialog(room).getView();
    }

    private static Fragment lastDialog(LivePushActivity room) {
        // Keeps the last added DialogFragment among the container fragment's children; returns
        // null when none is shown, so callers either wait on it or assert through dialogIn.
        Fragment found = null;
        for (Fragment f : room.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                found = f;
            }
        }
        return found;
    }

    /** The live's row on the home tab, its course page and join button, the push options, then the push room. */
    private LivePushActivity enterRoom() {
        waitFor(() -> TestHost.shows(main, "英语口语直播"), 5000);
        TestHost.tap(TestHost.find(main.getWindow().getDecorView(), "英语口语直播"));
        LiveCourseActivity page = next(main, LiveCourseActivity.class);
        waitFor(() -> TestHost.shows(page, "英语口语直播"), 5000);
        page.findViewById(R.id.join_btn).performClick();
        PushConfigActivity config = next(page, PushConfigActivity.class);
        config.findViewById(R.id.btn_start_push).performClick();
        shown = Robolectric.buildActivity(LivePushActivity.class, shadowOf(config).getNextStartedActivity()).setup();
        LivePushActivity room = shown.get();
        // A visible start button is the sign that the room has loaded the live.
        waitFor(() -> room.findViewById(R.id.live_start).getVisibility() == View.VISIBLE, 5000);
        return room;
    }

    /** Taps the view, then 确定 in the confirmation it opens. */
    private static void confirm(LivePushActivity room, int viewId) {
        room.findViewById(viewId).performClick();
        TestHost.idle();
        // The cast fails with ClassCastException if the tap opened any other kind of dialog.
        CommonFragmentDialog dialog = (CommonFragmentDialog) dialogIn(room);
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
    }

    static DialogFragment dialogIn(LivePushActivity room) {
        Fragment found = lastDialog(room);
        assertNotNull("no dialog shown", found);
        return (DialogFragment) found;
    }

    /** The text of the share sheet the app opened last. */
    static String sharedText() {
        // The chooser can start after the tap returns, so this waits for it;
        // getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The pusher stand-in's state, as the SDK would report it. */
    private static String pusherState(LivePushActivity room) {
        // Reads the pusher's private state field; the cast to Object picks valueOf(Object), so a
        // null reads as "null".
        return String.valueOf((Object) ReflectionHelpers.getField(room.getLivePusher(), "state"));
    }

    static View rowWith(ListView list, String text) {
        // Only the child views currently laid out are scanned; if none holds the text, the method
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestHost.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        // Fails if nothing was started or a different screen was started, then builds the expected
        // screen from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void leavingTheRoomEndsTheJoinedViewerLoop() {
        LivePushActivity room = enterRoom();
        LivePushFragment push = (LivePushFragment) room.getSupportFragmentManager().findFragmentById(R.id.container);
        // Once the room has joined, its fragment keeps a runnable posted on its handler.
        waitFor(() -> push.handler.hasCallbacks(push.runnable), 5000);
        room.findViewById(R.id.iv_close).performClick();
        TestHost.idle();
        // Closing and then destroying the room must remove that runnable from the handler.
        shown.pause().stop().destroy();
        assertEquals(false, push.handler.hasCallbacks(push.runnable));
    }

    /** The admin sheet built on the room itself (not on its fragment) asks before removing an admin too. */
    @Test
    public void anAdminIsRemovedFromTheSheetBuiltOnTheRoom() {
        // The admin is seeded before entering, so the sheet lists them on its first load.
        JsonArray admins = new JsonArray();
        admins.add("2002");
        live.add("admins", admins);
        LivePushActivity room = enterRoom();
        // Built directly on the activity with a LiveBean that holds only the id; its delete
        // confirmation is found under the tag dialog in the activity's own fragment manager.
        LiveManagerDialog manager = new LiveManagerDialog(room, new Gson().fromJson("{\"id\": " + id + "}", LiveBean.class));
        manager.show();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        waitFor(() -> TestHost.find(list, "小红") != null, 5000);
        TestHost.tap(TestHost.find(list, room.getString(R.string.delete)));
        ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> TestHost.find(list, "小红") == null, 5000);
        assertEquals("[]", live.get("admins").toString());
    }
}
