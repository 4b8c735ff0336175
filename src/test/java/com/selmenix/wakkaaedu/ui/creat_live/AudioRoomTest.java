package com.selmenix.wakkaaedu.ui.creat_live;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.ui.AlivePicDragBean;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.adapter.AliveFileDragAdapter;
import com.selmenix.wakkaaedu.widget.dialog.PicBrowerDialog;
import com.selmenix.wakkaaedu.widget.my_view_pager.MyViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.confirm;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.longPress;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.messages;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.open;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.popup;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.record;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.row;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.say;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.served;
import static com.selmenix.wakkaaedu.ui.creat_live.RoomHost.tapBottom;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trainer's audio live room on the stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {

    private BackendServer server;
    private MainActivity main;
    private final List<ActivityController<ALiveDetailActivity>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Leaves the rooms a test left open (back stops the playing voice; the socket goes with the room). */
    @After
    public void tearDown() {
        for (ActivityController<ALiveDetailActivity> room : rooms) {
            if (!room.get().isDestroyed()) {
                if (!room.get().isFinishing()) {
                    room.get().onBackPressed();
                }
                room.pause().stop().destroy();
            }
        }
    }

    private ALiveDetailActivity enter(String liveId) {
        return keep(open(main, server, liveId)).get();
    }

    private ActivityController<ALiveDetailActivity> keep(ActivityController<ALiveDetailActivity> room) {
        rooms.add(room);
        return room;
    }

    @Test
    public void audioLiveFromTheMainScreenIsStartedTalkedInAndEnded() throws Exception {
        List<String> pictures = RoomHost.pictures(2);
        waitFor(() -> shows(main, "绘本共读：好饿的毛毛虫"), 5000);
        TestHost.tap(find(main.getWindow().getDecorView(), "绘本共读：好饿的毛毛虫"));
        LiveCourseActivity course = Robolectric.buildActivity(LiveCourseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(course, "绘本共读：好饿的毛毛虫"), 5000);
        course.findViewById(R.id.join_btn).performClick();
        ALiveDetailActivity room = keep(Robolectric.buildActivity(ALiveDetailActivity.class,
                shadowOf(course).getNextStartedActivity()).setup()).get();
        waitFor(() -> shows(room, "·未开始") && server.roomSize("9502") == 1, 8000);

        room.findViewById(R.id.join_btn).performClick();
        waitFor(() -> shows(room, "·已开始"), 5000);
        assertEquals(room.getString(R.string.alive_live_start_recom), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.find("lives", "9502").get("liveState").getAsInt());

        say("9502", "2001", "老师好，我来听课了", false);
        waitFor(() -> row(room, "老师好，我来听课了") != null, 5000);

        tapBottom(room, "文字");
        ((EditText) room.findViewById(R.id.content_input_et)).setText("今天读毛毛虫");
        find(room.findViewById(R.id.send_msg_ll), "发送").performClick();
        waitFor(() -> messages(server, "9502").size() == 2, 5000);
        tapBottom(room, "语音");
        record(room.getWindow().getDecorView(), 3);
        waitFor(() -> messages(server, "9502").size() == 3, 5000);
        tapBottom(room, "图片");
        RoomHost.pick(room, 2);

        // what the listeners load: the messages in order, with their voice and pictures served
        waitFor(() -> messages(server, "9502").size() == 5, 8000);
        List<JsonObject> said = messages(server, "9502");
        assertEquals("今天读毛毛虫", said.get(1).getAsJsonObject("payload").get("text").getAsString());
        JsonObject voice = said.get(2).getAsJsonObject("payload").getAsJsonObject("audio");
        assertEquals(3, voice.get("duration").getAsInt());
        assertEquals(voice.get("size").getAsInt(), served(voice.get("url").getAsString()).length);
        List<byte[]> sent = new ArrayList<>();
        for (JsonObject img : said.subList(3, 5)) {
            assertEquals("img", img.get("type").getAsString());
            sent.add(served(img.getAsJsonObject("payload").get("img").getAsString()));
        }
        byte[] first = Files.readAllBytes(Paths.get(pictures.get(0))), second = Files.readAllBytes(Paths.get(pictures.get(1)));
        assertTrue(Arrays.equals(sent.get(0), first) && Arrays.equals(sent.get(1), second)
                || Arrays.equals(sent.get(0), second) && Arrays.equals(sent.get(1), first));
        assertNotNull(row(room, "今天读毛毛虫"));
        assertNotNull(row(room, "3''"));

        tapBottom(room, "功能");
        TestHost.tap(find(popup().findViewById(R.id.func_rv), "结束直播"));
        confirm();
        waitFor(room::isFinishing, 5000);
        assertEquals(6, server.find("lives", "9502").get("liveState").getAsInt());
    }

    @Test
    public void everyEntryJoinsTheRoomOfItsLive() throws Exception {
        ActivityController<ALiveDetailActivity> first = keep(open(main, server, "9501"));
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ActivityController<ALiveDetailActivity> other = keep(open(main, server, "9502"));
        waitFor(() -> server.roomSize("9501") == 0, 5000);
        say("9502", "2001", "换了个直播间", false);
        waitFor(() -> row(other.get(), "换了个直播间") != null, 5000);
        other.get().onBackPressed();
        other.pause().stop().destroy();

        ALiveDetailActivity again = enter("9501");
        say("9501", "2002", "又回来了", false);
        waitFor(() -> row(again, "又回来了") != null, 5000);
    }

    @Test
    public void mutedListenersAreRefusedUntilUnmuted() throws Exception {
        ALiveDetailActivity room = enter("9501");
        TextView mute = longPress(room, "谢谢老师，讲得很清楚！").findViewById(R.id.mute_tv);
        assertEquals("禁言", mute.getText().toString());
        mute.performClick();
        waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(say("9501", "2002", "我被禁言了吗", false).contains("你已被禁言"));
        assertTrue(say("9501", "2001", "我还能说话", false).contains("\"errcode\":0"));

        mute = longPress(room, "谢谢老师，讲得很清楚！").findViewById(R.id.mute_tv);
        assertEquals("解除禁言", mute.getText().toString());
        mute.performClick();
        waitFor(() -> "已解除禁言".equals(ShadowToast.getTextOfLatestToast()), 5000);
        say("9501", "2002", "我又能说话了", false);
        waitFor(() -> row(room, "我又能说话了") != null, 5000);
        assertNull(row(room, "我被禁言了吗"));

        tapBottom(room, "功能");
        TestHost.tap(find(popup().findViewById(R.id.func_rv), "全员禁言"));
        confirm();
        waitFor(() -> row(room, room.getString(R.string.alive_mute_success)) != null, 5000);
        assertTrue(say("9501", "2001", "全员禁言了", false).contains("你已被禁言"));
        RoomHost.idleFor(1000);
        tapBottom(room, "功能");
        TestHost.tap(find(popup().findViewById(R.id.func_rv), "解除全员禁言"));
        confirm();
        waitFor(() -> row(room, room.getString(R.string.alive_un_mute_success)) != null, 5000);
        assertTrue(say("9501", "2001", "可以说话了", false).contains("\"errcode\":0"));
    }

    @Test
    public void voiceUnderThreeSecondsIsRefusedAndAPlayedVoiceIsMarkedRead() throws Exception {
        ALiveDetailActivity room = enter("9501");
        int before = messages(server, "9501").size();
        View window = room.getWindow().getDecorView();
        tapBottom(room, "语音");
        record(window, 2);
        assertEquals("至少录制三秒", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.close_recorded_ll).performClick();
        confirm();
        record(window, 3);
        waitFor(() -> messages(server, "9501").size() == before + 1, 5000);
        JsonObject voice = messages(server, "9501").get(before);
        assertEquals(3, voice.getAsJsonObject("payload").getAsJsonObject("audio").get("duration").getAsInt());

        // the last "3''" row is the voice just sent; once delivered it plays and is reported read
        waitFor(() -> rowOf(row(room, "3''")).findViewById(R.id.loading_error_iv).getVisibility() != View.VISIBLE, 5000);
        ((View) row(room, "3''").getParent()).findViewById(R.id.audio_play_iv).performClick();
        waitFor(() -> PlayService.getPlayService().isPlaying(), 5000);
        assertEquals(voice.get("id").getAsInt(), PlayService.getPlayService().getPlayingMusic().getId());
        waitFor(() -> server.find("aliveMsgs", voice.get("id").getAsString()).get("read").getAsInt() == 1, 5000);
    }

    @Test
    public void withdrawAndDeleteRemoveJustThatMessage() throws Exception {
        ALiveDetailActivity room = enter("9501");
        RecyclerView chat = room.findViewById(R.id.chat_rv);
        tapBottom(room, "文字");
        ((EditText) room.findViewById(R.id.content_input_et)).setText("这句说错了");
        find(room.findViewById(R.id.send_msg_ll), "发送").performClick();
        say("9501", "2001", "老师在吗", false);
        say("9501", "2002", "我也在", false);
        waitFor(() -> row(room, "我也在") != null
                && rowOf(row(room, "这句说错了")).findViewById(R.id.loading_error_iv).getVisibility() != View.VISIBLE, 5000);
        int rows = chat.getAdapter().getItemCount();
        String wrong = messages(server, "9501").stream().filter(m -> m.toString().contains("这句说错了")).findFirst().get().get("id").getAsString();

        // the reply to the withdrawal and the room's revoke of it both come back, in either order
        View actions = longPress(room, "这句说错了");
        assertEquals(View.GONE, actions.findViewById(R.id.user_func_ll).getVisibility());
        actions.findViewById(R.id.withdrawn_tv).performClick();
        waitFor(() -> !actions.isShown() && row(room, "这句说错了") == null, 5000);
        assertEquals(rows - 1, chat.getAdapter().getItemCount());
        assertNotNull(row(room, "老师在吗"));
        assertNull(server.find("aliveMsgs", wrong));

        View userActions = longPress(room, "老师在吗");
        assertEquals(View.GONE, userActions.findViewById(R.id.withdrawn_tv).getVisibility());
        userActions.findViewById(R.id.delete_tv).performClick();
        waitFor(() -> row(room, "老师在吗") == null, 5000);
        assertEquals(rows - 2, chat.getAdapter().getItemCount());
        assertNotNull(row(room, "我也在"));
        assertFalse(messages(server, "9501").toString().contains("老师在吗"));
    }

    @Test
    public void pptPicturesAreSavedInTheGridOrderAndBrowsed() throws Exception {
        RoomHost.pictures(2);
        ALiveDetailActivity room = enter("9501");
        tapBottom(room, "课件");
        View files = popup();
        files.findViewById(R.id.add_file_btn).performClick();
        RoomHost.pick(room, 2);
        RecyclerView grid = files.findViewById(R.id.drag_rv);
        TestHost.idle();
        List<AlivePicDragBean> order = ((AliveFileDragAdapter) grid.getAdapter()).getData();
        List<String> picked = Arrays.asList(order.get(0).getUrl(), order.get(1).getUrl());
        drag(grid, grid.getChildAt(0), grid.getChildAt(1));
        assertEquals(Arrays.asList(picked.get(1), picked.get(0)), Arrays.asList(order.get(0).getUrl(), order.get(1).getUrl()));

        files.findViewById(R.id.save_file_btn).performClick();
        waitFor(() -> room.getString(R.string.alive_save_ppt_success).equals(ShadowToast.getTextOfLatestToast()), 8000);
        JsonArray ppt = server.find("lives", "9501").getAsJsonArray("ppt");
        assertEquals(2, ppt.size());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(1 - i))), served(ppt.get(i).getAsString()));
        }
        assertEquals("1/2", ((TextView) room.findViewById(R.id.count_banner_num_tv)).getText().toString());

        ViewPager pages = (ViewPager) ((ViewGroup) room.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        TestHost.idle();
        PicBrowerDialog browser = (PicBrowerDialog) room.getSupportFragmentManager().findFragmentByTag("phtoBrower");
        assertEquals(Arrays.asList(ppt.get(0).getAsString(), ppt.get(1).getAsString()), browser.getUrls());
        assertEquals(2, ((MyViewPager) browser.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void askButtonDragsAndOpensTheQuestionsWhereOneIsAnsweredByVoice() throws Exception {
        ALiveDetailActivity room = enter("9501");
        waitFor(() -> "新提问".contentEquals(((TextView) room.findViewById(R.id.ask_amount_tv)).getText()), 5000);
        String question = JsonParser.parseString(say("9501", "2001", "拼读要练多久？", true))
                .getAsJsonObject().getAsJsonObject("result").get("id").getAsString();

        View ask = room.findViewById(R.id.ask_ll);
        float x = ask.getX(), y = ask.getY();
        int width = ask.getWidth();
        touch(ask, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ask, MotionEvent.ACTION_MOVE, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(x - 40, ask.getX(), 0.5f);
        assertEquals(y - 60, ask.getY(), 0.5f);
        assertEquals(width, ask.getWidth());
        assertNull(room.getSupportFragmentManager().findFragmentByTag("talkChatDialog"));
        touch(ask, MotionEvent.ACTION_DOWN, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 61, 41);

        View questions = room.getSupportFragmentManager().findFragmentByTag("talkChatDialog").getView();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        waitFor(() -> find(list, "缩ff拼读要练多久？") != null, 5000);
        rowOf(find(list, "缩ff拼读要练多久？")).findViewById(R.id.reply_tv).performClick();
        questions.findViewById(R.id.audio_change_iv).performClick();
        record(questions, 3);
        waitFor(() -> server.find("aliveMsgs", question).get("replied").getAsInt() == 1, 5000);
        JsonObject answer = server.where("aliveMsgs", m -> m.has("replyToId") && question.equals(m.get("replyToId").getAsString())).get(0);
        assertEquals("audio", answer.get("type").getAsString());
        assertEquals(3, answer.getAsJsonObject("payload").getAsJsonObject("audio").get("duration").getAsInt());
        waitFor(() -> find(rowOf(find(list, "缩ff拼读要练多久？")), "3''") != null, 5000);
    }

    /** The list row (a RecyclerView child) holding the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        TestHost.idle();
    }

    /** A finger's long press on one grid cell, then a move past the middle of another, then a release. */
    private static void drag(RecyclerView grid, View from, View to) {
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float toX = to.getLeft() + to.getWidth() * 0.75f, toY = to.getTop() + to.getHeight() * 0.75f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        RoomHost.idleFor(1000);
        for (int step = 1; step <= 4; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
            TestHost.idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        TestHost.idle();
    }

    /** The picture browser open while the room is made again (a rotation) comes back with its pictures. */
    @Test
    public void pictureBrowserComesBackAfterARotation() {
        JsonArray ppt = new JsonArray();
        ppt.add(server.root() + "files/seed/avatar.png");
        ppt.add(server.root() + "files/seed/user.png");
        server.find("lives", "9501").add("ppt", ppt);
        ActivityController<ALiveDetailActivity> room = keep(open(main, server, "9501"));
        ViewPager pages = (ViewPager) ((ViewGroup) room.get().findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0, 5000);
        pages.getChildAt(0).performClick();
        TestHost.idle();
        room.recreate();
        TestHost.idle();
        PicBrowerDialog browser = (PicBrowerDialog) room.get().getSupportFragmentManager().findFragmentByTag("phtoBrower");
        assertEquals(Arrays.asList(ppt.get(0).getAsString(), ppt.get(1).getAsString()), browser.getUrls());
        assertEquals(2, ((MyViewPager) browser.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }
}
