/*
 * Robolectric tests drive ALiveDetailActivity, the trainer's live room, against a BackendServer
 * with the RoomHost helpers. open builds a room from MainActivity, say posts a listener's message
 * and returns the server's reply text, messages reads the stored messages, and served fetches the
 * bytes behind a URL. Every room controller a test opens goes through keep into rooms, and
 * tearDown backs out of each room and destroys any still alive. Recorded seconds and timed marks
 * pass through RoomHost.idleFor, while TestHost.idle and waitStill only run what is already due.
 * Four resend scenarios are helpers that take a Supplier opening the questions, so each runs once
 * in the dialog (questions) and once in the popup (questionsPopup).
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;
import com.selmenix.wakkaaedu.bean.ui.AlivePicDragBean;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.adapter.AliveFileDragAdapter;
import com.selmenix.wakkaaedu.ui.adapter.AudioChattingAdapter;
import com.selmenix.wakkaaedu.ui.adapter.TalkChattingAdapter;
import com.selmenix.wakkaaedu.ui.view.AliveRecordVoiceView;
import com.selmenix.wakkaaedu.ui.view.TalkChatPopView;
import com.selmenix.wakkaaedu.ui.view.TalkReVoiceView;
import com.selmenix.wakkaaedu.widget.dialog.PicBrowerDialog;
import com.selmenix.wakkaaedu.widget.my_view_pager.MyViewPager;

import org.junit.After;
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trainer's audio live room on the stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {

    /**
     * Replaced by setUp before each test. Tests read and change its records directly.
     */
    private BackendServer server;
    /**
     * The screen that TestHost.logIn returns, from which open and the first test start rooms.
     */
    private MainActivity main;
    /**
     * Every room controller opened through keep. tearDown walks this list.
     */
    private final List<ActivityController<ALiveDetailActivity>> rooms = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestHost.start();
        // The logged-in MainActivity is kept as the starting point for the rooms.
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Leaves the rooms a test left open (back stops the playing voice; the socket goes with the room). */
    @After
    public void tearDown() {
        // Controllers a test already destroyed are skipped, because pausing or destroying one
        // twice would fail.
        for (ActivityController<ALiveDetailActivity> room : rooms) {
            if (!room.get().isDestroyed()) {
                // A room already finishing, for example after the live was ended, gets no back
                // press. Others get one before they are destroyed.
                if (!room.get().isFinishing()) {
                    room.get().onBackPressed();
                }
                room.pause().stop().destroy();
            }
        }
    }

    private ALiveDetailActivity enter(String liveId) {
        // open builds the room, and keep registers it so tearDown can close it.
        return keep(open(main, server, liveId)).get();
    }

    private ActivityController<ALiveDetailActivity> keep(ActivityController<ALiveDetailActivity> room) {
        rooms.add(room);
        return room;
    }

    @Test
    public void audioLiveFromTheMainScreenIsStartedTalkedInAndEnded() throws Exception {
        // Two pictures are prepared for the later pick. Their paths are kept to compare against
        // the bytes the server stores.
        List<String> pictures = RoomHost.pictures(2);
        waitFor(() -> shows(main, "绘本共读：好饿的毛毛虫"), 5000);
        TestHost.tap(find(main.getWindow().getDecorView(), "绘本共读：好饿的毛毛虫"));
        LiveCourseActivity course = Robolectric.buildActivity(LiveCourseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(course, "绘本共读：好饿的毛毛虫"), 5000);
        course.findViewById(R.id.join_btn).performClick();
        ALiveDetailActivity room = keep(Robolectric.buildActivity(ALiveDetailActivity.class,
                shadowOf(course).getNextStartedActivity()).setup()).get();
        // Waits until the room shows the not-started state and the server counts one member in
        // live 9502's room. The 8000 ms allows for the room's connection being set up.
        waitFor(() -> shows(room, "·未开始") && server.roomSize("9502") == 1, 8000);

        room.findViewById(R.id.join_btn).performClick();
        waitFor(() -> shows(room, "·已开始"), 5000);
        assertEquals(room.getString(R.string.alive_live_start_recom), ShadowToast.getTextOfLatestToast());
        // Starting the live sets liveState to 2. Ending it below sets 6.
        assertEquals(2, server.find("lives", "9502").get("liveState").getAsInt());

        // say takes the live id, the speaking user's id, the text, and whether it is a question.
        // This one is a plain message from user 2001.
        say("9502", "2001", "老师好，我来听课了", false);
        waitFor(() -> row(room, "老师好，我来听课了") != null, 5000);

        tapBottom(room, "文字");
        ((EditText) room.findViewById(R.id.content_input_et)).setText("今天读毛毛虫");
        find(room.findViewById(R.id.send_msg_ll), "发送").performClick();
        // Counts go 1 listener message + text = 2, + voice = 3, then + 2 pictures = 5.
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
        // The stored size must match the bytes the server serves for the voice URL, so the whole
        // recording was uploaded.
        assertEquals(voice.get("size").getAsInt(), served(voice.get("url").getAsString()).length);
        List<byte[]> sent = new ArrayList<>();
        for (JsonObject img : said.subList(3, 5)) {
            assertEquals("img", img.get("type").getAsString());
            sent.add(served(img.getAsJsonObject("payload").get("img").getAsString()));
        }
        // The two pictures may be uploaded in either order, so both orders are accepted. What must
        // hold is that each stored picture is one of the picked files, byte for byte.
        byte[] first = Files.readAllBytes(Paths.get(pictures.get(0))), second = Files.readAllBytes(Paths.get(pictures.get(1)));
        assertTrue(Arrays.equals(sent.get(0), first) && Arrays.equals(sent.get(1), second)
                || Arrays.equals(sent.get(0), second) && Arrays.equals(sent.get(1), first));
        assertNotNull(row(room, "今天读毛毛虫"));
        // A voice row shows its duration as seconds followed by two apostrophes, here 3''.
        assertNotNull(row(room, "3''"));

        tapBottom(room, "功能");
        // Ending is an entry in the function popup and needs the confirm dialog. It leaves
        // liveState at 6.
        TestHost.tap(find(popup().findViewById(R.id.func_rv), "结束直播"));
        confirm();
        waitFor(room::isFinishing, 5000);
        assertEquals(6, server.find("lives", "9502").get("liveState").getAsInt());
    }

    @Test
    public void everyEntryJoinsTheRoomOfItsLive() throws Exception {
        // The first room is backed out of and destroyed before the second opens, as a user leaving
        // one live for another would.
        ActivityController<ALiveDetailActivity> first = keep(open(main, server, "9501"));
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ActivityController<ALiveDetailActivity> other = keep(open(main, server, "9502"));
        // Zero members left in 9501 shows that leaving the room also left its server room.
        waitFor(() -> server.roomSize("9501") == 0, 5000);
        say("9502", "2001", "换了个直播间", false);
        // A message in 9502 reaches the room opened for 9502.
        waitFor(() -> row(other.get(), "换了个直播间") != null, 5000);
        other.get().onBackPressed();
        other.pause().stop().destroy();

        // Re-entering 9501 after two other rooms must join 9501 again, so that live's messages
        // arrive.
        ALiveDetailActivity again = enter("9501");
        say("9501", "2002", "又回来了", false);
        waitFor(() -> row(again, "又回来了") != null, 5000);
    }

    @Test
    public void mutedListenersAreRefusedUntilUnmuted() throws Exception {
        ALiveDetailActivity room = enter("9501");
        // Long-pressing a listener's expected message opens its action popup. The mute entry's
        // label tells the sender's current state.
        TextView mute = longPress(room, "谢谢老师，讲得很清楚！").findViewById(R.id.mute_tv);
        assertEquals("禁言", mute.getText().toString());
        mute.performClick();
        waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Once muted, the server refuses user 2002 and still accepts user 2001.
        assertTrue(say("9501", "2002", "我被禁言了吗", false).contains("你已被禁言"));
        assertTrue(say("9501", "2001", "我还能说话", false).contains("\"errcode\":0"));

        // The same message's popup now offers the unmute label.
        mute = longPress(room, "谢谢老师，讲得很清楚！").findViewById(R.id.mute_tv);
        assertEquals("解除禁言", mute.getText().toString());
        mute.performClick();
        waitFor(() -> "已解除禁言".equals(ShadowToast.getTextOfLatestToast()), 5000);
        say("9501", "2002", "我又能说话了", false);
        waitFor(() -> row(room, "我又能说话了") != null, 5000);
        // The message refused while muted was never stored, so it never shows.
        assertNull(row(room, "我被禁言了吗"));

        tapBottom(room, "功能");
        TestHost.tap(find(popup().findViewById(R.id.func_rv), "全员禁言"));
        confirm();
        // Muting everyone also posts a notice into the chat, and this waits for that row.
        waitFor(() -> row(room, room.getString(R.string.alive_mute_success)) != null, 5000);
        assertTrue(say("9501", "2001", "全员禁言了", false).contains("你已被禁言"));
        // A second passes on the looper between the two room-wide actions.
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
        // Index of the next stored message, so the new voice is found at
        // messages(...).get(before).
        int before = messages(server, "9501").size();
        View window = room.getWindow().getDecorView();
        tapBottom(room, "语音");
        record(window, 2);
        // Two seconds is below the minimum, so the take is refused with a toast instead of being
        // sent.
        assertEquals("至少录制三秒", ShadowToast.getTextOfLatestToast());
        // The refused take is closed through its panel and confirm dialog before a new one can be
        // recorded.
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
        // The played voice is the stored message, matched by its id.
        assertEquals(voice.get("id").getAsInt(), PlayService.getPlayService().getPlayingMusic().getId());
        // Playing the voice reports it read on the server, setting read to 1.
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
        // The wait holds until the listeners' messages show and the trainer's own message no
        // longer shows its error mark. Withdrawing a message still in flight would test a
        // different case.
        waitFor(() -> row(room, "我也在") != null
                && rowOf(row(room, "这句说错了")).findViewById(R.id.loading_error_iv).getVisibility() != View.VISIBLE, 5000);
        // Row count before the two removals, for the before-and-after counts.
        int rows = chat.getAdapter().getItemCount();
        // Server id of the trainer's message, used to check that withdrawing removed it from
        // storage.
        String wrong = messages(server, "9501").stream().filter(m -> m.toString().contains("这句说错了")).findFirst().get().get("id").getAsString();

        // the reply to the withdrawal and the room's revoke of it both come back, in either order
        View actions = longPress(room, "这句说错了");
        // On the trainer's own message the listener actions are hidden and withdraw is offered.
        assertEquals(View.GONE, actions.findViewById(R.id.user_func_ll).getVisibility());
        actions.findViewById(R.id.withdrawn_tv).performClick();
        // The popup closes and the row goes, whichever of the two answers arrives first.
        waitFor(() -> !actions.isShown() && row(room, "这句说错了") == null, 5000);
        assertEquals(rows - 1, chat.getAdapter().getItemCount());
        assertNotNull(row(room, "老师在吗"));
        assertNull(server.find("aliveMsgs", wrong));

        View userActions = longPress(room, "老师在吗");
        // On a listener's message withdraw is hidden and delete is offered.
        assertEquals(View.GONE, userActions.findViewById(R.id.withdrawn_tv).getVisibility());
        userActions.findViewById(R.id.delete_tv).performClick();
        waitFor(() -> row(room, "老师在吗") == null, 5000);
        assertEquals(rows - 2, chat.getAdapter().getItemCount());
        assertNotNull(row(room, "我也在"));
        // Deleting also removes the text from the stored messages.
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
        // The adapter's own list, so after the drag it already shows the new order.
        List<AlivePicDragBean> order = ((AliveFileDragAdapter) grid.getAdapter()).getData();
        List<String> picked = Arrays.asList(order.get(0).getUrl(), order.get(1).getUrl());
        // Dragging the first cell onto the second swaps them, so the order becomes second, first.
        drag(grid, grid.getChildAt(0), grid.getChildAt(1));
        assertEquals(Arrays.asList(picked.get(1), picked.get(0)), Arrays.asList(order.get(0).getUrl(), order.get(1).getUrl()));

        files.findViewById(R.id.save_file_btn).performClick();
        waitFor(() -> room.getString(R.string.alive_save_ppt_success).equals(ShadowToast.getTextOfLatestToast()), 8000);
        JsonArray ppt = server.find("lives", "9501").getAsJsonArray("ppt");
        assertEquals(2, ppt.size());
        for (int i = 0; i < 2; i++) {
            // Stored slide i holds the bytes of picked[1 - i], the swapped order.
            assertArrayEquals(Files.readAllBytes(Paths.get(picked.get(1 - i))), served(ppt.get(i).getAsString()));
        }
        // After saving, the banner shows page 1 of the 2 slides.
        assertEquals("1/2", ((TextView) room.findViewById(R.id.count_banner_num_tv)).getText().toString());

        ViewPager pages = (ViewPager) ((ViewGroup) room.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        TestHost.idle();
        // A tap on a slide opens the picture browser as a fragment under the tag phtoBrower,
        // holding every slide URL in order.
        PicBrowerDialog browser = (PicBrowerDialog) room.getSupportFragmentManager().findFragmentByTag("phtoBrower");
        assertEquals(Arrays.asList(ppt.get(0).getAsString(), ppt.get(1).getAsString()), browser.getUrls());
        assertEquals(2, ((MyViewPager) browser.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void askButtonDragsAndOpensTheQuestionsWhereOneIsAnsweredByVoice() throws Exception {
        ALiveDetailActivity room = enter("9501");
        // The label shows only once the room has loaded its questions. A question asked earlier
        // could miss that load.
        waitFor(() -> "新提问".contentEquals(((TextView) room.findViewById(R.id.ask_amount_tv)).getText()), 5000);
        String question = JsonParser.parseString(say("9501", "2001", "拼读要练多久？", true))
                .getAsJsonObject().getAsJsonObject("result").get("id").getAsString();

        View ask = room.findViewById(R.id.ask_ll);
        float x = ask.getX(), y = ask.getY();
        int width = ask.getWidth();
        // Down at (100, 100) and up at (60, 40) is a drag of x -40 and y -60. The button must move
        // by exactly that and keep its width.
        touch(ask, MotionEvent.ACTION_DOWN, 100, 100);
        touch(ask, MotionEvent.ACTION_MOVE, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(x - 40, ask.getX(), 0.5f);
        assertEquals(y - 60, ask.getY(), 0.5f);
        assertEquals(width, ask.getWidth());
        // A drag does not count as a tap, so no questions dialog opens.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("talkChatDialog"));
        // A 1-pixel move between down and up counts as a tap and opens the dialog tagged
        // talkChatDialog.
        touch(ask, MotionEvent.ACTION_DOWN, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 61, 41);

        View questions = room.getSupportFragmentManager().findFragmentByTag("talkChatDialog").getView();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        // A question row shows its text after the fixed prefix 缩ff, and every lookup of a
        // question's row uses that prefix.
        waitFor(() -> find(list, "缩ff拼读要练多久？") != null, 5000);
        rowOf(find(list, "缩ff拼读要练多久？")).findViewById(R.id.reply_tv).performClick();
        questions.findViewById(R.id.audio_change_iv).performClick();
        record(questions, 3);
        // A voice answer marks the question replied and is stored with replyToId set to the
        // question's id.
        waitFor(() -> server.find("aliveMsgs", question).get("replied").getAsInt() == 1, 5000);
        JsonObject answer = server.where("aliveMsgs", m -> m.has("replyToId") && question.equals(m.get("replyToId").getAsString())).get(0);
        assertEquals("audio", answer.get("type").getAsString());
        assertEquals(3, answer.getAsJsonObject("payload").getAsJsonObject("audio").get("duration").getAsInt());
        // The question's row then shows the 3'' voice it was answered with.
        waitFor(() -> find(rowOf(find(list, "缩ff拼读要练多久？")), "3''") != null, 5000);
    }

    /** A voice answer that quotes its question in reply (as the history sends a replyAudio) shows in the chat. */
    @Test
    public void voiceReplyQuotingItsQuestionInReplyShows() throws Exception {
        ALiveDetailActivity room = enter("9501");
        AudioChattingAdapter chat = (AudioChattingAdapter) ((RecyclerView) room.findViewById(R.id.chat_rv)).getAdapter();
        // A replyAudio message whose reply field carries the question (id 6) is added straight to
        // the chat adapter, as history would deliver it.
        chat.addData(new Gson().fromJson("{\"id\": 20, \"type\": \"replyAudio\", \"createdAt\": 1741436200000,"
                + " \"sender\": {\"uid\": 1001, \"nick\": \"王老师\", \"role\": \"trainer\"},"
                + " \"payload\": {\"audio\": {\"url\": \"" + server.root() + "files/seed/voice.mp3\", \"duration\": 4}},"
                + " \"reply\": {\"id\": 6, \"ask\": 1, \"type\": \"text\", \"payload\": {\"text\": \"回家练习要每天读几遍？\"}}}",
                ALiveMsgListBean.class));
        TextView duration = row(room, "4''");
        assertNotNull(duration);
        // The voice row also shows the quoted question, with the row prefix.
        assertNotNull(find(rowOf(duration), "缩ff回家练习要每天读几遍？"));
    }

    /** Question rows bind an answer that is neither text nor voice, and a row bound again does not resend an earlier failed answer. */
    @Test
    public void questionRowsBindAnyAnswerAndResendOnlyTheirOwn() throws Exception {
        // Question 6 is answered with a picture, a type that is neither text nor voice.
        answer("7", "img", "{\"img\": \"" + server.root() + "files/seed/avatar.png\"}", "6");
        // Question 8 is already marked replied, and answer 9 below is its text answer.
        server.add("aliveMsgs", JsonParser.parseString("{\"id\": \"8\", \"liveId\": \"9501\", \"type\": \"text\","
                + " \"payload\": {\"text\": \"字母 b 怎么读？\"}, \"userId\": \"2001\", \"role\": \"user\", \"ask\": 1,"
                + " \"replied\": 1, \"read\": 0, \"createdAt\": 1741436000000}").getAsJsonObject());
        answer("9", "text", "{\"text\": \"b 读 /b/。\"}", "8");
        ALiveDetailActivity room = enter("9501");
        View ask = room.findViewById(R.id.ask_ll);
        touch(ask, MotionEvent.ACTION_DOWN, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 61, 41);
        RecyclerView list = room.getSupportFragmentManager().findFragmentByTag("talkChatDialog").getView().findViewById(R.id.talk_chat_rv);
        TalkChattingAdapter questions = (TalkChattingAdapter) list.getAdapter();
        // The three questions are 3, 6 and 8, all of which the filters below rely on.
        waitFor(() -> questions.getData().size() == 3, 5000);
        List<ALiveMsgListBean> data = questions.getData();
        int header = questions.getHeaderLayoutCount();
        // Bringing question 6's row into view binds its picture answer, and the row must still
        // show its question.
        list.scrollToPosition(header + data.indexOf(data.stream().filter(q -> q.getId() == 6).findFirst().get()));
        waitFor(() -> find(list, "缩ff回家练习要每天读几遍？") != null, 5000);

        ALiveMsgListBean failed = data.stream().filter(q -> q.getId() == 3).findFirst().get();
        // Status 3 marks question 3's answer as failed, which is the state in which the status
        // icon offers a resend.
        failed.setUploadStatus(3);
        int at = header + data.indexOf(failed);
        list.scrollToPosition(at);
        waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 5000);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(at);
        // The holder is bound to failed question 3, then bound again to question 8, reusing the
        // holder as scrolling does.
        questions.onBindViewHolder(row, at);
        questions.onBindViewHolder(row, header + data.indexOf(data.stream().filter(q -> q.getId() == 8).findFirst().get()));
        Dialog before = ShadowDialog.getLatestDialog();
        // If the row still held question 3's failed answer, this tap would open a resend dialog.
        // Asserting the same latest dialog shows that none opened.
        row.getView(R.id.status_iv).performClick();
        TestHost.idle();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** The trainer's stored answer to a question. */
    private void answer(String id, String type, String payload, String question) {
        // Each answer's createdAt is the base plus id minutes. For id 7 that is 7 × 60000 = 420000
        // ms after the base, so higher ids come later.
        server.add("aliveMsgs", JsonParser.parseString("{\"id\": \"" + id + "\", \"liveId\": \"9501\", \"type\": \"" + type + "\","
                + " \"payload\": " + payload + ", \"userId\": \"1001\", \"role\": \"trainer\", \"ask\": 0, \"replied\": 0,"
                + " \"read\": 0, \"replyToId\": \"" + question + "\", \"createdAt\": " + (1741435900000L + Integer.parseInt(id) * 60000L) + "}").getAsJsonObject());
    }

    /** The list row (a RecyclerView child) holding the view. */
    private static View rowOf(View view) {
        // Climbs until the parent is the RecyclerView. A view outside any list would climb past
        // the root and fail.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant. The idle lets the view's handlers run before
        // the next event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        TestHost.idle();
    }

    /** A finger's long press on one grid cell, then a move past the middle of another, then a release. */
    private static void drag(RecyclerView grid, View from, View to) {
        // Starts at the centre of the first cell and aims at 75% across the target, past its
        // middle.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float toX = to.getLeft() + to.getWidth() * 0.75f, toY = to.getTop() + to.getHeight() * 0.75f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding a second on the looper turns the press into a long press, which starts the drag.
        RoomHost.idleFor(1000);
        for (int step = 1; step <= 4; step++) {
            // Four equal moves. Step 2, for example, is halfway: x + (toX - x) * 2 / 4.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
            TestHost.idle();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        TestHost.idle();
    }

    @Test
    public void aFailedReplyIsResentToTheQuestionItAnswers() throws Exception {
        ALiveDetailActivity room = enter("9501");
        resentToItsOwnQuestion(() -> questions(room));
    }

    @Test
    public void aVoiceReplyResentAfterItsSendFailedCarriesTheUploadedVoice() throws Exception {
        ALiveDetailActivity room = enter("9501");
        voiceResentAfterAFailedSend(() -> questions(room));
    }

    @Test
    public void aVoiceReplyWhoseUploadFailedIsMarkedAndResent() throws Exception {
        ALiveDetailActivity room = enter("9501");
        voiceResentAfterAFailedUpload(room, () -> questions(room));
    }

    @Test
    public void aRowDeletedWhileAnAnswerShowsSentLeavesTheAnsweredRowRight() throws Exception {
        ALiveDetailActivity room = enter("9501");
        answeredRowKeptThroughADeletion(() -> questions(room));
    }

    @Test
    public void theQuestionsPopupResendsAFailedReplyToItsOwnQuestion() throws Exception {
        ALiveDetailActivity room = enter("9501");
        resentToItsOwnQuestion(() -> questionsPopup(room));
    }

    @Test
    public void theQuestionsPopupResendsAVoiceReplyWithTheUploadedVoice() throws Exception {
        ALiveDetailActivity room = enter("9501");
        voiceResentAfterAFailedSend(() -> questionsPopup(room));
    }

    @Test
    public void theQuestionsPopupMarksAVoiceReplyWhoseUploadFailed() throws Exception {
        ALiveDetailActivity room = enter("9501");
        voiceResentAfterAFailedUpload(room, () -> questionsPopup(room));
    }

    @Test
    public void theQuestionsPopupKeepsTheAnsweredRowRightThroughADeletion() throws Exception {
        ALiveDetailActivity room = enter("9501");
        answeredRowKeptThroughADeletion(() -> questionsPopup(room));
    }

    /** A reply that failed is resent, after another question was answered, as the answer to its own question. */
    private void resentToItsOwnQuestion(Supplier<View> open) throws Exception {
        String first = ask("先问第一个");
        ask("再问第二个");
        View questions = open.get();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        // The live is set to ended, so the first reply is refused with the live-ended toast.
        refuseSends(true);
        reply(questions, "先问第一个", "第一个的回答");
        waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()), 5000);
        refuseSends(false);
        reply(questions, "再问第二个", "第二个的回答");
        // The second reply goes through after the live is started again, making it the most recent
        // answer.
        waitFor(() -> stored("第二个的回答") != null, 5000);

        // The resend goes through the failed row's status icon and its confirm dialog.
        rowIn(list, "先问第一个").findViewById(R.id.status_iv).performClick();
        confirm();
        waitFor(() -> stored("第一个的回答") != null, 5000);
        // The resent answer must point at the first question, not at the question answered last.
        assertEquals(first, stored("第一个的回答").get("replyToId").getAsString());
    }

    /** A voice reply uploaded but refused is resent with a voice the stand-in serves. */
    private void voiceResentAfterAFailedSend(Supplier<View> open) throws Exception {
        String question = ask("能再读一遍吗");
        View questions = open.get();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        rowIn(list, "能再读一遍吗").findViewById(R.id.reply_tv).performClick();
        questions.findViewById(R.id.audio_change_iv).performClick();
        // The voice uploads but the message carrying it is refused.
        refuseSends(true);
        record(questions, 3);
        waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()), 5000);
        refuseSends(false);

        rowIn(list, "能再读一遍吗").findViewById(R.id.status_iv).performClick();
        confirm();
        // The resent answer must carry the uploaded voice URL the server serves, not a local path.
        assertServedVoiceAnswers(question);
    }

    /** A voice reply whose upload failed shows as failed, and its resend uploads it. */
    private void voiceResentAfterAFailedUpload(ALiveDetailActivity room, Supplier<View> open) throws Exception {
        String question = ask("能再读一遍吗");
        View questions = open.get();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        rowIn(list, "能再读一遍吗").findViewById(R.id.reply_tv).performClick();
        questions.findViewById(R.id.audio_change_iv).performClick();
        // Tap to start, three seconds on the looper, tap to pause, then send.
        questions.findViewById(R.id.start_record_iv).performClick();
        RoomHost.idleFor(3000);
        questions.findViewById(R.id.start_record_iv).performClick();
        questions.findViewById(R.id.send_record_ll).performClick();
        // the take is gone when its upload starts, and back for the resend
        File take = new File(itemOf(list, question).getReply().getPayload().getAudio().getUrl());
        File away = new File(take.getPath() + ".away");
        // Moving the file away makes the upload fail. The failed item gets upload status 3, and
        // the file is put back for the resend.
        assertTrue(take.renameTo(away));
        waitFor(() -> room.getString(R.string.upload_voice_fail).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(3, itemOf(list, question).getUploadStatus());
        assertTrue(away.renameTo(take));

        rowIn(list, "能再读一遍吗").findViewById(R.id.status_iv).performClick();
        confirm();
        assertServedVoiceAnswers(question);
    }

    /** A question above an answered one is deleted while the answer shows as sent; the sent mark then leaves the answered row. */
    private void answeredRowKeptThroughADeletion(Supplier<View> open) throws Exception {
        String question = ask("最后一个问题");
        View questions = open.get();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        // Row count before the deletion, to confirm exactly one row goes.
        int rows = list.getAdapter().getItemCount();
        reply(questions, "最后一个问题", "这就回答");
        // the sent mark shows for a second on the fake clock, which stands still until it is idled on
        waitStill(() -> itemOf(list, question).getUploadStatus() == 2);
        // The expected question above the answered one is long-pressed to open its delete action.
        rowIn(list, "回家练习要每天读几遍？").performLongClick();
        waitStill(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && popup().findViewById(R.id.delete_tv) != null);
        popup().findViewById(R.id.delete_tv).performClick();
        // The deletion shifts rows while the sent mark is still pending on the answered one.
        waitStill(() -> list.getAdapter().getItemCount() == rows - 1);
        // Letting the second pass ends the sent mark. It must clear status on the answered item
        // (back to 0) and keep its answer text.
        RoomHost.idleFor(1000);
        assertEquals(0, itemOf(list, question).getUploadStatus());
        assertEquals("这就回答", itemOf(list, question).getReply().getPayload().getText());
    }

    /** A listener asks a question in live 9501; its id. */
    private static String ask(String text) throws IOException {
        // say returns the server's JSON reply, and result.id is the new question's id.
        return JsonParser.parseString(say("9501", "2001", text, true)).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    /** Opens the questions dialog with a tap on the ask button, once its rows show. */
    private static View questions(ALiveDetailActivity room) {
        // Waits for the room's questions to load before tapping, as the drag test does.
        waitFor(() -> "新提问".contentEquals(((TextView) room.findViewById(R.id.ask_amount_tv)).getText()), 5000);
        View ask = room.findViewById(R.id.ask_ll);
        touch(ask, MotionEvent.ACTION_DOWN, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 61, 41);
        View questions = room.getSupportFragmentManager().findFragmentByTag("talkChatDialog").getView();
        // More than one row means the questions have arrived, not only a non-question row such as
        // a header.
        waitFor(() -> ((RecyclerView) questions.findViewById(R.id.talk_chat_rv)).getAdapter().getItemCount() > 1, 5000);
        return questions;
    }

    /** Opens the questions as a popup over the room, once its rows show. */
    private View questionsPopup(ALiveDetailActivity room) {
        // Builds and shows the questions popup over the room. popup() then returns its content.
        new TalkChatPopView(room, room.getWindow(), room.findViewById(R.id.live_status_tv),
                Collections.singletonList(server.fileUrl("seed/user.png")), "9501").showPopView();
        View questions = popup();
        waitFor(() -> ((RecyclerView) questions.findViewById(R.id.talk_chat_rv)).getAdapter().getItemCount() > 1, 5000);
        return questions;
    }

    /** Answers a question in writing. */
    private static void reply(View questions, String question, String answer) {
        // The reply button is on the question's row. The text goes into the shared input and is
        // sent with the send button.
        rowIn(questions.findViewById(R.id.talk_chat_rv), question).findViewById(R.id.reply_tv).performClick();
        ((EditText) questions.findViewById(R.id.content_input_et)).setText(answer);
        questions.findViewById(R.id.talk_send_tv).performClick();
        TestHost.idle();
    }

    /** Scrolls the questions row by row until one shows the question; that row, or null. */
    private static View rowIn(RecyclerView list, String question) {
        // Starts from the last row and scrolls one row at a time, because only rows in view are
        // bound and can be found.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            TestHost.idle();
            TextView shown = find(list, "缩ff" + question);
            if (shown != null) {
                return rowOf(shown);
            }
        }
        return null;
    }

    /** The question's row in the list's data. */
    private static ALiveMsgListBean itemOf(RecyclerView list, String id) {
        for (ALiveMsgListBean item : ((TalkChattingAdapter) list.getAdapter()).getData()) {
            // Ids are compared as text, so the numeric bean id is turned into a string.
            if (id.equals(item.getId() + "")) {
                return item;
            }
        }
        return null;
    }

    /** The stand-in refuses (or takes again) the trainer's messages in live 9501, as it does once a live has ended. */
    private void refuseSends(boolean refuse) {
        // The record is changed while holding the server's monitor. liveState 6 is the ended state
        // and 2 the started one, as the first test checks.
        synchronized (server) {
            server.find("lives", "9501").addProperty("liveState", refuse ? 6 : 2);
        }
    }

    /** The stored message saying this text, or null. */
    private JsonObject stored(String text) {
        // Only messages whose payload has text are checked, so voice and picture messages are
        // skipped.
        List<JsonObject> found = server.where("aliveMsgs", m -> m.getAsJsonObject("payload").has("text")
                && text.equals(m.getAsJsonObject("payload").get("text").getAsString()));
        return found.isEmpty() ? null : found.get(0);
    }

    private void assertServedVoiceAnswers(String question) throws IOException {
        Predicate<JsonObject> answer = m -> m.has("replyToId") && question.equals(m.get("replyToId").getAsString());
        // The answer arrives asynchronously, so this waits until one with the matching replyToId
        // is stored.
        waitFor(() -> !server.where("aliveMsgs", answer).isEmpty(), 5000);
        JsonObject voice = server.where("aliveMsgs", answer).get(0).getAsJsonObject("payload").getAsJsonObject("audio");
        // The URL must start at the server root, which shows the voice was uploaded and not left
        // as a file path.
        assertTrue(voice.get("url").getAsString(), voice.get("url").getAsString().startsWith(server.root()));
        assertEquals(voice.get("size").getAsInt(), served(voice.get("url").getAsString()).length);
    }

    /** Runs what is due on the main looper until the condition holds, without moving its clock. */
    private static void waitStill(BooleanSupplier condition) throws InterruptedException {
        // A real-time deadline of five seconds, as the looper clock stays still here.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestHost.idle();
            // The sleep gives background threads, such as the server and the sockets, time to
            // deliver.
            Thread.sleep(10);
        }
    }

    @Test
    public void aPausedVoiceEndsAtThePauseAndAVoiceIsWholeWhenHandedOn() throws Exception {
        ALiveDetailActivity room = enter("9501");
        int before = messages(server, "9501").size();
        View window = room.getWindow().getDecorView();
        tapBottom(room, "语音");
        // Three seconds recorded, then five seconds paused before sending. The paused time must
        // not add to the voice.
        pauseAndSend(window, 3, 5000);
        waitFor(() -> messages(server, "9501").size() == before + 1, 5000);
        JsonObject audio = messages(server, "9501").get(before).getAsJsonObject("payload").getAsJsonObject("audio");
        assertEquals(3, audio.get("duration").getAsInt());
        // Three seconds of bytes (length / 4000 = 3), so the stored voice ends at the pause.
        assertEquals(3, served(audio.get("url").getAsString()).length / 4000);  // the recorder writes 4000 bytes a second

        AliveRecordVoiceView recorder = ReflectionHelpers.getField(room, "aliveRecordVoiceView");
        List<Long> handed = new ArrayList<>();
        // The room's listener is replaced with one that records how many seconds of bytes are in
        // each file handed on.
        recorder.setRecordOnclickListener((path, seconds) -> handed.add(new File(path).length() / 4000));
        holdAndRelease(window, 3);
        // A three-second hold hands on exactly one file holding three whole seconds.
        assertEquals(Arrays.asList(3L), handed);
    }

    @Test
    public void aPausedAnswerEndsAtThePauseCountsOnceAfterACancelAndIsWholeWhenHandedOn() throws Exception {
        ALiveDetailActivity room = enter("9501");
        waitFor(() -> "新提问".contentEquals(((TextView) room.findViewById(R.id.ask_amount_tv)).getText()), 5000);
        String question = JsonParser.parseString(say("9501", "2001", "自然拼读从几岁开始？", true))
                .getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
        View ask = room.findViewById(R.id.ask_ll);
        touch(ask, MotionEvent.ACTION_DOWN, 60, 40);
        touch(ask, MotionEvent.ACTION_UP, 60, 40);
        View questions = room.getSupportFragmentManager().findFragmentByTag("talkChatDialog").getView();
        RecyclerView list = questions.findViewById(R.id.talk_chat_rv);
        waitFor(() -> find(list, "缩ff自然拼读从几岁开始？") != null, 5000);
        rowOf(find(list, "缩ff自然拼读从几岁开始？")).findViewById(R.id.reply_tv).performClick();
        questions.findViewById(R.id.audio_change_iv).performClick();

        // a short take is refused and cancelled; the next one starts within the second
        pauseAndSend(questions, 2, 0);
        assertEquals("至少录制三秒", ShadowToast.getTextOfLatestToast());
        questions.findViewById(R.id.close_recorded_ll).performClick();
        confirm();
        // After the cancel, a three-second take with a five-second pause must be stored as exactly
        // three seconds.
        pauseAndSend(questions, 3, 5000);
        waitFor(() -> server.find("aliveMsgs", question).get("replied").getAsInt() == 1, 5000);
        JsonObject answer = server.where("aliveMsgs", m -> m.has("replyToId") && question.equals(m.get("replyToId").getAsString())).get(0);
        JsonObject audio = answer.getAsJsonObject("payload").getAsJsonObject("audio");
        assertEquals(3, audio.get("duration").getAsInt());
        assertEquals(3, served(audio.get("url").getAsString()).length / 4000);

        // Switches the dialog back to the voice panel before its recorder is reached through
        // reflection.
        questions.findViewById(R.id.audio_change_iv).performClick();
        // talkReVoiceView is a private field of the dialog fragment.
        TalkReVoiceView recorder = ReflectionHelpers.getField(room.getSupportFragmentManager().findFragmentByTag("talkChatDialog"), "talkReVoiceView");
        List<Long> handed = new ArrayList<>();
        recorder.setRecordOnclickListener((path, seconds) -> handed.add(new File(path).length() / 4000));
        holdAndRelease(questions, 3);
        assertEquals(Arrays.asList(3L), handed);
    }

    /** In tap mode: records for the given seconds, pauses, waits on the paused panel, taps send. */
    private static void pauseAndSend(View root, int seconds, long pausedMs) {
        root.findViewById(R.id.start_record_iv).performClick();
        // The first click starts recording, the second after the given seconds pauses it, and the
        // send tap comes after the pause time.
        RoomHost.idleFor(seconds * 1000);
        root.findViewById(R.id.start_record_iv).performClick();
        RoomHost.idleFor(pausedMs);
        root.findViewById(R.id.send_record_ll).performClick();
        TestHost.idle();
    }

    /** Switches to hold mode and holds the button for the given seconds, then lets go on it. */
    private static void holdAndRelease(View root, int seconds) {
        // record_right_tv switches the panel to hold mode.
        root.findViewById(R.id.record_right_tv).performClick();
        View button = root.findViewById(R.id.start_record_iv);
        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        // A 10-pixel move inside the button keeps the hold on it, so the release counts as letting
        // go on the button.
        touch(button, MotionEvent.ACTION_MOVE, 20, 30);
        RoomHost.idleFor(seconds * 1000);
        touch(button, MotionEvent.ACTION_UP, 20, 30);
    }

    /** The picture browser open while the room is made again (a rotation) comes back with its pictures. */
    @Test
    public void pictureBrowserComesBackAfterARotation() {
        JsonArray ppt = new JsonArray();
        ppt.add(server.root() + "files/seed/avatar.png");
        ppt.add(server.root() + "files/seed/user.png");
        // Two slide URLs are stored on live 9501 before the room opens, so its banner loads them.
        server.find("lives", "9501").add("ppt", ppt);
        ActivityController<ALiveDetailActivity> room = keep(open(main, server, "9501"));
        ViewPager pages = (ViewPager) ((ViewGroup) room.get().findViewById(R.id.banner)).getChildAt(0);
        // Waits for the banner's pages to exist before tapping the first.
        waitFor(() -> pages.getChildCount() > 0, 5000);
        pages.getChildAt(0).performClick();
        TestHost.idle();
        // recreate rebuilds the room, and the fragment manager brings the browser back under the
        // phtoBrower tag.
        room.recreate();
        TestHost.idle();
        PicBrowerDialog browser = (PicBrowerDialog) room.get().getSupportFragmentManager().findFragmentByTag("phtoBrower");
        assertEquals(Arrays.asList(ppt.get(0).getAsString(), ppt.get(1).getAsString()), browser.getUrls());
        // The restored browser must have both URLs and two pages.
        assertEquals(2, ((MyViewPager) browser.getView().findViewById(R.id.pager)).getAdapter().getCount());
    }
}
