/*
 * Tests for the playback of finished video lives. Every test enters through openPlayback, which
 * opens the course page with createType 6 and requires its join button to start the playback page.
 * Some tests first add records to the backend, such as a live without a recording or extra
 * rewards, users and shares, so the pages load them. The tests cover a live that plays its
 * recording, a live with no recording that shows the end view and a dialog, and the two paged
 * ranking lists.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.widget.CreatePlaybackDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A finished video live's playback from its course page, and its rankings. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    /**
     * Only the server is kept. Every page here is started from a fresh intent, so the logged-in
     * activity is not needed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void finishedLivePlaysItsRecording() {
        Activity playback = openPlayback("9601", "自然拼读公开课（回放）");
        // the counts and the detail come from two requests
        waitFor(() -> shows(playback, "赏金：17.0") && shows(playback, "36人观看") && shows(playback, "回放"), 5000);
        for (String text : new String[]{"自然拼读公开课（回放）", "王老师"}) {
            assertEquals(text, true, shows(playback, text));
        }
        NiceVideoPlayer video = playback.findViewById(R.id.nice_vedio);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The player must be given exactly the live's stored playback URL.
        assertEquals(server.get("lives", "9601").get("playbackUrl").getAsString(), video.getUrl());
        assertEquals(View.GONE, playback.findViewById(R.id.layout_end_view).getVisibility());
    }

    @Test
    public void finishedLiveWithoutRecordingShowsTheEndView() {
        JsonObject live = new JsonObject();
        // The new live has no playbackUrl, which is what leads to the end view. server.add gives
        // it an id, which is read back below.
        live.addProperty("trainerId", "1001");
        live.addProperty("type", 6);
        live.addProperty("title", "没有录像的直播");
        live.addProperty("liveState", 6);
        live.addProperty("buyNum", 5);
        server.add("lives", live);
        JsonObject reward = new JsonObject();
        reward.addProperty("liveId", live.get("id").getAsString());
        reward.addProperty("userId", "2001");
        // An amount of 250 is shown as 2.5 in the end view checked below.
        reward.addProperty("amount", 250);
        server.add("rewards", reward);

        Activity playback = openPlayback(live.get("id").getAsString(), "没有录像的直播");
        View end = playback.findViewById(R.id.layout_end_view);
        waitFor(() -> end.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, playback.findViewById(R.id.nice_vedio).getVisibility());
        // The end view shows the trainer, the buyNum of 5 and the reward of 2.5.
        for (String text : new String[]{"王老师", "5", "2.5"}) {
            assertNotNull(text, find(end, text));
        }
        Fragment page = ((android.support.v4.app.FragmentActivity) playback).getSupportFragmentManager().findFragmentById(R.id.container);
        // The playback fragment shows its dialog through its child fragment manager under this
        // tag, so the test waits for it there.
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("createPlaybackDialog") != null, 5000);
        CreatePlaybackDialog dialog = (CreatePlaybackDialog) page.getChildFragmentManager().findFragmentByTag("createPlaybackDialog");
        // Idling lets the dialog create its view before its confirm button is looked up.
        TestHost.idle();
        ((DialogFragment) dialog).getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming in the dialog finishes the playback page.
        assertEquals(true, playback.isFinishing());
    }

    @Test
    public void rankingsListRewardsAndSharesByPage() {
        // Adds twelve users, each with one reward on 9601, with amounts from 101 to 112.
        for (int i = 1; i <= 12; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("nick", "学员" + i);
            server.add("users", user);
            JsonObject reward = new JsonObject();
            reward.addProperty("liveId", "9601");
            reward.addProperty("userId", user.get("id").getAsString());
            reward.addProperty("amount", 100 + i);
            server.add("rewards", reward);
        }
        JsonObject share = new JsonObject();
        share.addProperty("liveId", "9601");
        share.addProperty("userId", "2001");
        // A share of 3 by user 2001. Its row is expected to show 小明 and 贡献3.
        share.addProperty("num", 3);
        server.add("shares", share);

        Activity playback = openPlayback("9601", "自然拼读公开课（回放）");
        waitFor(() -> shows(playback, "36人观看"), 5000);
        playback.findViewById(R.id.ll_contribution).performClick();
        Intent intent = shadowOf(playback).getNextStartedActivity();
        assertEquals(9601, intent.getIntExtra("liveId", 0));
        LiveContributionListActivity ranks = Robolectric.buildActivity(LiveContributionListActivity.class, intent).setup().get();
        assertEquals(true, shows(ranks, "贡献榜") && shows(ranks, "邀约榜"));

        RecyclerView rewards = list(ranks, 0);
        waitFor(() -> rewards.getAdapter().getItemCount() == 14, 5000);
        assertNotNull(find(rewards, "贡献:\u00a512.0"));
        assertNotNull(find(rewards, "小红"));
        // Position 13 is the fourteenth row. Scrolling lays it out so its No.14 rank can be found.
        rewards.scrollToPosition(13);
        waitFor(() -> find(rewards, "No.14") != null, 5000);

        RecyclerView shares = list(ranks, 1);
        waitFor(() -> shares.getAdapter().getItemCount() == 1, 5000);
        assertNotNull(find(shares, "小明"));
        assertNotNull(find(shares, "贡献3"));
    }

    /** The course page of a finished video live, then its join button. */
    private static Activity openPlayback(String liveId, String title) {
        // The intent has no component, because Robolectric is given the activity class directly.
        Intent course = new Intent().putExtra("liveId", liveId).putExtra("createType", 6);
        LiveCourseActivity page = Robolectric.buildActivity(LiveCourseActivity.class, course).setup().get();
        waitFor(() -> shows(page, title), 5000);
        page.findViewById(R.id.join_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LivePlaybackActivity.class, next).setup().get();
    }

    private static RecyclerView list(LiveContributionListActivity ranks, int tab) {
        ViewPager pager = ranks.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        TestHost.idle();
        // The pager has already been moved to this tab and idled, so instantiateItem returns that
        // tab's fragment, whose view holds the list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.recyclerView);
    }
}
