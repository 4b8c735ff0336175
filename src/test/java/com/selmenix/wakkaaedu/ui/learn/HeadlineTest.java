/*
 * Robolectric tests for the learn/ask page and for headlines. Before each test the backend starts,
 * a user logs in, and the learn/ask fragment is placed over the main activity so the tests can
 * find views by their text and tap them. The headline test sends a headline through every stage.
 * It records one, then checks the backend's stored record and the uploaded file. After that it
 * plays the new row and deletes it. The last two tests drive the shared player directly with
 * chapters built from JSON. Each waits for the player's handler to queue its start, then runs the
 * main looper.
 */
package com.selmenix.wakkaaedu.ui.learn;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.AnswerManageListActivity;
import com.selmenix.wakkaaedu.ui.HeadlineActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.bean.ui.ChapterBean;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.fragment.LearnAskManagerFrag;
import com.selmenix.wakkaaedu.ui.module.ListenMediaIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The learn/ask page and headlines: listed, recorded and published, played, removed. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {

    /**
     * The title of a headline the backend holds before each test. It must appear before recording
     * starts, and it must still be listed after the new headline is deleted.
     */
    private static final String SEEDED = "每天五分钟，轻松学会自然拼读";

    private BackendServer server;
    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // MainActivity places no learn/ask page: show it over the main screen as a host would
        LearnAskManagerFrag frag = new LearnAskManagerFrag();
        // commitNow attaches the fragment and creates its view at once, so getView on the next
        // line is not null; a plain commit would only queue the transaction.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        page = frag.getView();
        TestHost.idle();
    }

    @Test
    public void learnAskPageShowsTheTrainerAndOpensHeadlinesAndQuestions() {
        assertNotNull(find(page, "王老师"));
        assertNotNull(find(page, "高级英语讲师"));

        TestHost.tap(find(page, main.getString(R.string.publish_heanline)));
        // getNextStartedActivity pops the recorded intent, so the second tap's intent is read on
        // its own further down.
        assertEquals(HeadlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestHost.tap(find(page, main.getString(R.string.answer_str)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerManageListActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the question list is
        // built from the intent the page sent.
        AnswerManageListActivity questions = Robolectric.buildActivity(AnswerManageListActivity.class, next).setup().get();
        waitFor(() -> shows(questions, "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"), 5000);
    }

    @Test
    public void headlineIsRecordedPublishedPlayedAndRemoved() throws Exception {
        TestHost.tap(find(page, main.getString(R.string.publish_heanline)));
        HeadlineActivity screen = Robolectric.buildActivity(HeadlineActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // Waits for the seeded row so the list has fully loaded before a new headline is added and
        // rows are addressed by position.
        waitFor(() -> find(rv, SEEDED) != null, 5000);

        // record 5 s after the 3-2-1 countdown, stop, confirm
        ((EditText) screen.findViewById(R.id.headline_title_et)).setText("睡前英语小故事");
        // The tap starts a 3-2-1 countdown. The 3000 ms step runs past it, and the next 5000 ms is
        // recorded time, which is why the stored duration must be 5.
        screen.findViewById(R.id.record_iv).performClick();
        later(3000);
        later(5000);
        // Tapping the record frame stops the recording, and the confirm button then publishes it.
        screen.findViewById(R.id.record_fl).performClick();
        screen.findViewById(R.id.comfirm_record).performClick();
        waitFor(() -> find(rv, "睡前英语小故事") != null, 5000);
        assertEquals(screen.getString(R.string.headline_save_success), ShadowToast.getTextOfLatestToast());
        // get(0) throws if no stored headline has this title, so the test also fails when nothing
        // was saved.
        JsonObject saved = server.where("headlines", h -> "睡前英语小故事".equals(h.get("title").getAsString())).get(0);
        JsonObject voice = saved.getAsJsonObject("resource");
        assertEquals(5, voice.get("duration").getAsInt());
        // Downloads the voice from its stored URL and compares the byte count with the stored
        // size, so a partial upload fails the test.
        assertEquals(voice.get("size").getAsInt(), new URL(voice.get("url").getAsString()).openStream().readAllBytes().length);

        // newest first: the new one is row 0; playing it moves its progress ring
        View row = rv.getLayoutManager().findViewByPosition(0);
        // Newest first means the new headline is at position 0. findViewByPosition returns null
        // for a row that is not laid out.
        assertNotNull(find(row, "睡前英语小故事"));
        TestHost.tap(row.findViewById(R.id.play_fl));
        // After 2000 ms of playback the ring must read 2, so progress counts whole seconds here.
        later(2000);
        // Row 0 is looked up again instead of reusing row, because a rebind after play starts can
        // hand back a different view.
        View ring = rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.round_progress_bar);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(2, ((ProgressBar) ring).getProgress());

        TestHost.tap(rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete_btn));
        waitFor(() -> find(rv, "睡前英语小故事") == null, 5000);
        assertNotNull(find(rv, SEEDED));
        // Deleting removed only the new headline, so the count is back to its level before
        // recording.
        assertEquals(2, server.list("headlines").size());
        assertEquals(screen.getString(R.string.delete_headline_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due within that
     * span.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aChapterWithNoAudioPlaysNothing() throws Exception {
        ListenMediaIns player = ListenMediaIns.getInstance();
        // An empty parts array gives a chapter with nothing to play, so the player must end up
        // reporting -1.
        player.addOrPause(true, chapter("71", "[]"), main);
        loaded(player);
        assertEquals(-1, player.judgeIsPlaying());
    }

    @Test
    public void aChapterPausedWhileLoadingDoesNotStart() throws Exception {
        // One part whose audio is a seeded file on the test server, lasting 3 seconds.
        ChapterBean chapter = chapter("72", "[{\"resource\":{\"url\":\"" + server.root() + "files/seed/voice.mp3\",\"duration\":3}}]");
        ListenMediaIns player = ListenMediaIns.getInstance();
        player.addOrPause(true, chapter, main);
        // The pause comes before the load finishes, and the start the load posts afterwards must
        // not begin playback.
        player.addOrPause(false, chapter, main);
        loaded(player);
        assertEquals(-1, player.judgeIsPlaying());
    }

    private static ChapterBean chapter(String id, String parts) {
        // id and parts are pasted into the JSON as they are, so parts must be valid array text.
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"parts\":" + parts + "}", ChapterBean.class);
    }

    /** Waits, without running the main looper, until the chapter's load posted its start, then runs it. */
    private static void loaded(ListenMediaIns player) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 s), for a message with what 1. The main
        // looper is not run, so a posted message stays queued. If none appears, the loop still
        // ends and the looper is idled anyway.
        for (int i = 0; i < 500 && !player.mHandler.hasMessages(1); i++) {
            Thread.sleep(10);
        }
        // Runs the queued start so its effect is settled before judgeIsPlaying is checked.
        TestHost.idle();
    }
}
