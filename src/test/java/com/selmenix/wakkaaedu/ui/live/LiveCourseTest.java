/*
 * Tests for a live's course page, using seeded lives 9501, 9502 and 9601. The first test reaches
 * 9501 through the home tab's list of lives and checks the details, sharing, the ranking page and
 * joining. The countdown test moves 9502's start time on the backend before opening it. The last
 * test opens 9601 twice and changes its liveState in between, which switches where joining leads.
 * course() builds the page directly from a liveId and a createType.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.creat_live.ALiveDetailActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveShareListActivity;
import com.selmenix.wakkaaedu.ui.livePackage.PushConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live's course page: detail, invite ranking, sharing, the ranking lists, countdown and entering. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void startedAudioLiveShowsRanksSharesAndEntersTheRoom() {
        LiveListActivity lives = LiveFormHost.myLives(main);
        waitFor(() -> shows(lives, "英语启蒙语音课：自然拼读第一讲"), 5000);
        TestHost.tap(find(lives.getWindow().getDecorView(), "英语启蒙语音课：自然拼读第一讲"));
        LiveCourseActivity course = Robolectric.buildActivity(LiveCourseActivity.class,
                shadowOf(lives).getNextStartedActivity()).setup().get();
        // Waits for both the title and 小明, so the detail and the ranking shown on the page have
        // both loaded before the checks run.
        waitFor(() -> shows(course, "英语启蒙语音课：自然拼读第一讲") && shows(course, "小明"), 5000);
        assertTrue(shows(course, "9.90") && shows(course, "2人已报名") && shows(course, "王老师"));
        // The countdown button stays hidden because this live has already started.
        assertEquals(View.GONE, course.findViewById(R.id.count_time_btn).getVisibility());

        find(course.getWindow().getDecorView(), course.getString(R.string.share)).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The share is awaited through its success toast. The chooser intent is then taken from
        // the application's shadow, not the course activity's.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this live's link on the test server.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.root() + "live/9501"));

        find(course.getWindow().getDecorView(), course.getString(R.string.see_more)).performClick();
        LiveShareListActivity ranks = Robolectric.buildActivity(LiveShareListActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        // contentEquals compares the TextView's CharSequence without toString. The totals are 8.80
        // in rewards and 2 sign-ups.
        waitFor(() -> "8.80".contentEquals(((TextView) ranks.findViewById(R.id.reward_num_tv)).getText())
                && "2".contentEquals(((TextView) ranks.findViewById(R.id.sign_num_tv)).getText()), 5000);
        waitFor(() -> shows(ranks, "小明") && shows(ranks, "8.8"), 5000);
        // row climbs from the matched text to its list row, so each check ties a value to the
        // right person: 小明 with 3, and 8.8 with 小红.
        assertTrue(find(LiveFormHost.row(find(ranks.getWindow().getDecorView(), "小明")), "3") != null);
        assertTrue(find(LiveFormHost.row(find(ranks.getWindow().getDecorView(), "8.8")), "小红") != null);

        course.findViewById(R.id.join_btn).performClick();
        Intent room = shadowOf(course).getNextStartedActivity();
        assertEquals(ALiveDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("9501", room.getStringExtra("liveId"));
        // Joining an audio live also finishes the course page.
        assertTrue(course.isFinishing());
    }

    @Test
    public void countdownRunsToTheStartTime() {
        // Moves 9502's start six seconds past now before the page opens.
        server.get("lives", "9502").addProperty("startAt", BackendServer.iso(System.currentTimeMillis() + 6000));
        LiveCourseActivity course = course("9502", 5);
        Button countdown = course.findViewById(R.id.count_time_btn);
        // Time passes between setting the start and reading the button, so any remainder from 1 to
        // 6 seconds is accepted.
        waitFor(() -> countdown.getText().toString().matches("距离开始还有 00分0[1-6]秒"), 6000);
        Button join = course.findViewById(R.id.join_btn);
        // After the start time passes, the join button changes to the delay text. The wait is
        // 10000 ms to cover the remaining countdown.
        waitFor(() -> course.getString(R.string.alive_live_delay).contentEquals(join.getText()), 10000);
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void videoLiveEntersPlaybackWhenEndedElseThePushRoom() {
        LiveCourseActivity ended = course("9601", 6);
        waitFor(() -> shows(ended, "自然拼读公开课（回放）"), 5000);
        ended.findViewById(R.id.join_btn).performClick();
        Intent playback = shadowOf(ended).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), playback.getComponent().getClassName());
        // The playback page gets liveId as an int, while the push page below gets it as a string.
        assertEquals(9601, playback.getIntExtra("liveId", 0));

        // Changing 9601's state on the backend sends the next join to the push setup page instead
        // of playback.
        server.get("lives", "9601").addProperty("liveState", 2);
        LiveCourseActivity onAir = course("9601", 6);
        waitFor(() -> shows(onAir, "自然拼读公开课（回放）"), 5000);
        onAir.findViewById(R.id.join_btn).performClick();
        Intent push = shadowOf(onAir).getNextStartedActivity();
        assertEquals(PushConfigActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("9601", push.getStringExtra("liveId"));
        // Unlike joining the audio live, entering the push setup keeps the course page open.
        assertFalse(onAir.isFinishing());
    }

    private LiveCourseActivity course(String liveId, int type) {
        Intent intent = new Intent(main, LiveCourseActivity.class).putExtra("liveId", liveId).putExtra("createType", type);
        return Robolectric.buildActivity(LiveCourseActivity.class, intent).setup().get();
    }
}
