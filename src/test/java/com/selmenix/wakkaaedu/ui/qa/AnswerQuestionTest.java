/*
 * Drives the question detail screen under Robolectric against the test backend: each test logs in,
 * opens a question, presses the screen's buttons, then checks toasts, views and the question
 * record the backend holds. The main looper's clock is moved forward by hand through advance and
 * tick, so the countdown, the recording length and the playback ticks come out in whole,
 * predictable seconds. Question 3001 serves as the waiting question and 3004 as the answered one.
 */
package com.selmenix.wakkaaedu.ui.qa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answering a question by voice with a listen price, refusing one, playing an answer. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest {

    /**
     * Text of question 3001 as the home tab lists it; tapping it is how the first test reaches the
     * detail screen.
     */
    private static final String WAITING = "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        // Each test starts the backend and logs in, so main is the activity shown after login.
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void recordedAnswerWithPriceIsUploadedAndPosted() throws Exception {
        waitFor(() -> shows(main, WAITING), 5000);
        TestHost.tap(find(main.getWindow().getDecorView(), WAITING));
        // Robolectric does not launch a started activity itself, so the detail screen is built
        // from the intent main started.
        AQDetailActivity detail = Robolectric.buildActivity(AQDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(detail, WAITING), 5000);

        // Three seconds of countdown, then two of recording, so the posted take must last 2
        // seconds, as checked below.
        record(detail, 2);
        detail.findViewById(R.id.record_fl).performClick();      // stop
        detail.findViewById(R.id.record_fl).performClick();      // preview
        // Lets the preview run one second before confirming.
        advance(1);
        detail.findViewById(R.id.comfirm_record).performClick();
        TestHost.idle();
        // Confirming with no listen price is refused with a toast, and the question stays in state
        // 1, so nothing is posted without a price.
        assertEquals(detail.getString(R.string.please_set_theaf_listen_price), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.get("questions", "3001").get("state").getAsInt());

        ((EditText) detail.findViewById(R.id.input_et)).setText("1.13");
        detail.findViewById(R.id.comfirm_record).performClick();
        // A successful post finishes the screen; the wait ends when isFinishing turns true.
        waitFor(detail::isFinishing, 5000);
        assertEquals(detail.getString(R.string.answer_success), ShadowToast.getTextOfLatestToast());

        JsonObject q = server.get("questions", "3001");
        assertEquals(2, q.get("state").getAsInt());
        assertEquals(113, q.get("readAmount").getAsInt());
        JsonObject resource = q.getAsJsonObject("resource");
        assertEquals(2, resource.get("duration").getAsInt());
        // Reads the upload back from the URL the server stored; its length must match the recorded
        // size.
        try (InputStream in = new URL(resource.get("url").getAsString()).openStream()) {
            byte[] served = in.readAllBytes();
            assertEquals(resource.get("size").getAsInt(), served.length);
            // Java bytes are signed, so the byte is masked before comparing: (byte) 0xFF is -1,
            // and -1 & 0xFF gives 255.
            assertEquals(0xFF, served[0] & 0xFF);
        }
    }

    @Test
    public void leavingWhileRecordingAsksFirst() {
        AQDetailActivity detail = open("3001");
        record(detail, 1);
        detail.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog asks whether to leave while recording is in progress; until it is confirmed
        // the screen must stay open.
        assertEquals("当前正在录制中是否退出？", ((TextView) ask.findViewById(R.id.dialog_content_tv)).getText().toString());
        assertFalse(detail.isFinishing());
        ask.findViewById(R.id.dialog_confirm_tv).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusingAWaitingQuestionMarksItRefused() {
        AQDetailActivity detail = open("3001");
        detail.findViewById(R.id.refuse_answer_btn).performClick();
        // Refusal reports back only through a toast, so the test waits for any toast before
        // checking its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(detail.getString(R.string.refuse_answer_success), ShadowToast.getTextOfLatestToast());
        // After a refusal the backend holds the question in state 4.
        assertEquals(4, server.get("questions", "3001").get("state").getAsInt());
    }

    @Test
    public void answeredQuestionPlaysItsVoiceAndCannotBeRefused() {
        AQDetailActivity detail = open("3004");
        // An answered question shows its answer area and hides the recording area.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.answer_ll).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.answer_rl).getVisibility());
        // On an answered question this tap must do nothing: the checks at the end expect no toast
        // and state still 2.
        detail.findViewById(R.id.refuse_answer_btn).performClick();

        ProgressBar bar = detail.findViewById(R.id.progressbar);
        TextView rest = detail.findViewById(R.id.time_account_tv);
        // The stored answer lasts 3 seconds, so the bar's maximum is 3 and the remaining time
        // starts at "00:03".
        assertEquals(3, bar.getMax());
        assertEquals("00:03", rest.getText().toString());
        detail.findViewById(R.id.voice_play_ll).performClick();
        // Starting playback moves the bar at once: progress 1, 2 seconds left.
        TestHost.idle();
        assertEquals(1, bar.getProgress());
        assertEquals("00:02", rest.getText().toString());
        tick(bar);
        assertEquals(2, bar.getProgress());
        assertEquals("00:01", rest.getText().toString());
        tick(bar);
        assertEquals("00:00", rest.getText().toString());
        // After the third tick playback ends, and the bar and the time fall back to 0 and "00:03".
        tick(bar);
        assertEquals(0, bar.getProgress());
        assertEquals("00:03", rest.getText().toString());
        // Two more seconds leave the bar at 0, so playback does not start over by itself.
        advance(2);
        assertEquals(0, bar.getProgress());

        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.get("questions", "3004").get("state").getAsInt());
    }

    /**
     * Opens a question straight from an intent carrying its id, then waits until the asker's name
     * is filled in, which shows the question has loaded.
     */
    private AQDetailActivity open(String id) {
        Intent it = new Intent(main, AQDetailActivity.class).putExtra("id", id);
        AQDetailActivity detail = Robolectric.buildActivity(AQDetailActivity.class, it).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.name_tv)).length() > 0, 5000);
        return detail;
    }

    /** Taps record, lets the 3-2-1 countdown run, then records for the given seconds. */
    private static void record(AQDetailActivity detail, int seconds) {
        detail.findViewById(R.id.record_iv).performClick();
        advance(3);
        // Checks that the countdown ended and recording began before any recording time is
        // counted.
        assertEquals(detail.getString(R.string.is_recording), ((TextView) detail.findViewById(R.id.click_record_tv)).getText().toString());
        advance(seconds);
    }

    /** Lets the player's one-second ticker move the bar once. */
    private static void tick(ProgressBar bar) {
        // Idles in 100 ms steps, at most 15 (1.5 s), until the progress changes, so one tick is
        // caught without running more than 100 ms into the next; if nothing changes it returns
        // quietly and the caller's assert fails.
        int before = bar.getProgress();
        for (int i = 0; i < 15 && bar.getProgress() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void advance(int seconds) {
        // Runs every task posted on the main looper that falls due within the given seconds.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void reRecordingStopsTheTakePlayingBack() {
        AQDetailActivity detail = open("3001");
        record(detail, 5);
        detail.findViewById(R.id.record_fl).performClick();      // stop
        detail.findViewById(R.id.record_fl).performClick();      // play it back
        advance(1);
        View ring = detail.findViewById(R.id.round_progress_bar);
        // During playback the round progress ring is shown.
        assertEquals(View.VISIBLE, ring.getVisibility());
        detail.findViewById(R.id.re_record_iv).performClick();
        // Re-recording asks for confirmation first; once confirmed, playback must stop and the
        // ring must go.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        advance(1);
        assertEquals(View.GONE, ring.getVisibility());
    }

    @Test
    public void aNewTakeCanFollowAFinishedOne() {
        AQDetailActivity detail = open("3001");
        record(detail, 2);
        detail.findViewById(R.id.record_fl).performClick();      // stop
        // Recording again straight after a stop must start a new take; the posted duration of 3
        // proves the second take replaced the 2-second one.
        record(detail, 3);                                        // the countdown again, no re-record first
        detail.findViewById(R.id.record_fl).performClick();      // stop
        ((EditText) detail.findViewById(R.id.input_et)).setText("1.13");
        detail.findViewById(R.id.comfirm_record).performClick();
        waitFor(detail::isFinishing, 5000);
        assertEquals(3, server.get("questions", "3001").getAsJsonObject("resource").get("duration").getAsInt());
    }
}
