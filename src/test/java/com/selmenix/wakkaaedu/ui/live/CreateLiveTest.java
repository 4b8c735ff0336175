/*
 * Tests for the live-creation form, reached from the main screen's centre button. openCreate taps
 * that button, picks audio or video in the popup, and builds the form from the intent the main
 * activity sent. The audio test fills every field, including a date two days ahead and a cover
 * from the photo picker, and follows the created live to its backend record and its course page.
 * The video test submits several times with missing or bad fields, reading each refusal from the
 * latest toast. Only the final valid code leads to a saved live.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.creat_live.CreatLiveActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.utils.DateUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an audio or video live from the main screen's centre button, and its form's rules. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void audioLiveWithTimePriceAndCoverOpensItsCoursePage() throws Exception {
        // Has to run before the picker opens, because the picker's image query goes to the
        // provider this call registers.
        LiveFormHost.pictureOnDevice("cover.jpg");
        CreatLiveActivity create = openCreate(R.id.audio_ll);
        type(create, R.id.title_et, "自然拼读第二讲");
        type(create, R.id.intro_et, "从字母发音到拼读单词");
        create.findViewById(R.id.live_time_ll).performClick();
        // Moves the dialog's date two days ahead. The check below compares it with now plus 2 ×
        // 86400000 ms, one day being 86400000 ms.
        LiveFormHost.pickDay(2);
        String start = ((TextView) create.findViewById(R.id.pre_time_tv)).getText().toString();
        // The first 10 characters are the yyyy-MM-dd date, and the shown text continues with a
        // time.
        assertEquals(DateUtil.date2Str(new Date(System.currentTimeMillis() + 2 * 86400000L), "yyyy-MM-dd"), start.substring(0, 10));
        EditText price = create.findViewById(R.id.live_type_et);
        // Keys are appended one at a time, as typing would, so the field's input handling sees
        // each one. The expected ¥9.9 means the first and last dots are dropped and a ¥ prefix is
        // added.
        for (String key : new String[]{".", "9", ".", "9", "."}) {
            price.getText().append(key);
        }
        assertEquals("¥9.9", price.getText().toString());
        create.findViewById(R.id.choose_pic_iv).performClick();
        LiveFormHost.pickFirstPicture(create);
        create.findViewById(R.id.create_live).performClick();

        // The form finishes itself once the backend accepts the live, and that is the signal to
        // read the next intent.
        waitFor(create::isFinishing, 5000);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(LiveCourseActivity.class.getName(), next.getComponent().getClassName());
        // createType is 5 for this audio live and 6 in the video test.
        assertEquals(5, next.getIntExtra("createType", 0));
        JsonObject saved = server.get("lives", next.getStringExtra("liveId"));
        // The displayed ¥9.9 is saved as the number 9.9.
        assertEquals(9.9, saved.get("price").getAsDouble(), 0);
        String cover = saved.get("img").getAsString();
        // The cover was uploaded: the stored image URL points into the test server's files.
        assertTrue(cover.startsWith(server.root() + "files/"));

        LiveCourseActivity course = Robolectric.buildActivity(LiveCourseActivity.class, next).setup().get();
        waitFor(() -> shows(course, "自然拼读第二讲"), 5000);
        // start is the exact text the form showed, and the page prints the price with two
        // decimals.
        for (String text : new String[]{"从字母发音到拼读单词", start, "9.90", "王老师"}) {
            assertTrue(text, shows(course, text));
        }
    }

    @Test
    public void videoLiveNeedsTitleTimeAndAFittingCode() throws Exception {
        CreatLiveActivity create = openCreate(R.id.vedio_ll);
        // Counted before any refused submit and compared below, so a refusal that still saved a
        // live would fail the test.
        int lives = server.list("lives").size();
        // Refusals come in order: title first, then time, then code.
        refused(create, R.string.please_input_title);
        type(create, R.id.title_et, "视频公开课");
        refused(create, R.string.create_please_choose_live_time);
        // Starting now fills the time field at once. Its text is kept to compare with the course
        // page.
        create.findViewById(R.id.live_start_cb).performClick();
        String now = ((TextView) create.findViewById(R.id.pre_time_tv)).getText().toString();
        create.findViewById(R.id.code_live_cb).performClick();
        refused(create, R.string.create_please_input_code);
        // Three codes are refused: three letters, nine characters, and Chinese characters with
        // digits. The four-character ab12 is accepted below.
        for (String bad : new String[]{"abc", "abcd12345", "密码1234"}) {
            type(create, R.id.live_type_et, bad);
            refused(create, R.string.create_please_input_correct_code);
        }
        assertEquals(lives, server.list("lives").size());

        type(create, R.id.live_type_et, "ab12");
        create.findViewById(R.id.create_live).performClick();
        waitFor(create::isFinishing, 5000);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(6, next.getIntExtra("createType", 0));
        // The code is stored as the live's password exactly as typed.
        assertEquals("ab12", server.get("lives", next.getStringExtra("liveId")).get("password").getAsString());
        LiveCourseActivity course = Robolectric.buildActivity(LiveCourseActivity.class, next).setup().get();
        waitFor(() -> shows(course, "视频公开课"), 5000);
        // Setting a code makes the course page show its lock text.
        assertTrue(shows(course, course.getString(R.string.live_course_lock)));
        assertTrue(shows(course, now));
    }

    private static void refused(CreatLiveActivity create, int message) {
        // Resetting first means the assertion can only see a toast from this click, not a leftover
        // refusal with the same text.
        ShadowToast.reset();
        create.findViewById(R.id.create_live).performClick();
        TestHost.idle();
        assertEquals(create.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private CreatLiveActivity openCreate(int item) {
        main.findViewById(R.id.center_lv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(item).performClick();
        return Robolectric.buildActivity(CreatLiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * setText replaces the whole text, unlike the append calls used for the price.
     */
    private static void type(CreatLiveActivity create, int id, String text) {
        ((TextView) create.findViewById(id)).setText(text);
    }
}
