/*
 * Tests the signed-in user's live list. LiveListActivity holds one LiveListFragment per tab, told
 * apart by its state argument. The helpers at the bottom find a tab's fragment, its RecyclerView
 * and the titles in its adapter. The first test relies on the records the server starts with (two
 * in the first tab, one in the second) and follows a row's click, delete and edit flow through the
 * intents the screens start. The second seeds twelve more records and scrolls the list so that it
 * loads its further pages.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.adapter.LiveListAdapter;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My lives by tab, paging, a row's course page, and a row's delete and edit buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyLivesTest {

    /**
     * Titles of two records the server starts with; the assertions below read FIRST as id 9501 and
     * PREVUE as id 9502.
     */
    private static final String FIRST = "英语启蒙语音课：自然拼读第一讲";
    private static final String PREVUE = "绘本共读：好饿的毛毛虫";

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void tabsListAudioAndVideoAndARowOpensDeletesAndEdits() {
        LiveListActivity lives = LiveFormHost.myLives(main);
        // Both tabs load on their own, so the test waits until each holds its expected number of
        // rows.
        waitFor(() -> titles(lives, 0).size() == 2 && titles(lives, 1).size() == 1, 5000);
        assertEquals(List.of(PREVUE, FIRST), titles(lives, 0));
        assertEquals(List.of("自然拼读公开课（回放）"), titles(lives, 1));

        // Tapping a row opens the course page with the record's id as liveId and 5 as createType.
        TestHost.tap(find(list(lives, 0), FIRST));
        Intent course = shadowOf(lives).getNextStartedActivity();
        assertEquals(LiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("9501", course.getStringExtra("liveId"));
        assertEquals(5, course.getIntExtra("createType", 0));

        TestHost.tap(rowOf(lives, PREVUE).findViewById(R.id.btn_delete));
        // The delete confirmation is added as a child fragment of the tab's fragment, not of the
        // activity.
        View dialog = fragment(lives, 0).getChildFragmentManager().getFragments().get(0).getView();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Waiting for pending adapter updates to clear keeps the next row lookup from finding the
        // removed row's views.
        waitFor(() -> titles(lives, 0).size() == 1 && !list(lives, 0).hasPendingAdapterUpdates(), 5000);
        assertNull(server.find("lives", "9502"));

        TestHost.tap(rowOf(lives, FIRST).findViewById(R.id.btn_edit));
        Intent edit = shadowOf(lives).getNextStartedActivity();
        assertEquals(FIRST, ((LiveBean) edit.getSerializableExtra("liveBean")).getTitle());
        PublishLivePrevueActivity prevue = Robolectric.buildActivity(PublishLivePrevueActivity.class, edit).setup().get();
        EditText title = prevue.findViewById(R.id.et_live_title);
        assertEquals("英语启蒙语音课：自然拼读第一讲", title.getText().toString());
        title.setText("自然拼读第一讲（修订）");
        // Only the end time and the title are changed; the price is left as the record had it.
        prevue.findViewById(R.id.et_end_time).performClick();
        LiveFormHost.pickDay(1);
        prevue.findViewById(R.id.live_publish).performClick();
        waitFor(prevue::isFinishing, 5000);
        // After saving, the form starts the list screen, which is built here from that intent.
        LiveListActivity after = Robolectric.buildActivity(LiveListActivity.class,
                shadowOf(prevue).getNextStartedActivity()).setup().get();
        waitFor(() -> titles(after, 0).contains("自然拼读第一讲（修订）"), 5000);
        // After an edit the share panel stays hidden, unlike after publishing a new preview.
        assertEquals(View.GONE, after.findViewById(R.id.ll_share).getVisibility());
        JsonObject saved = server.get("lives", "9501");
        assertEquals(9.9, saved.get("price").getAsDouble(), 0);
    }

    @Test
    public void pagesFollowTheServersMarker() {
        // Twelve records for the same trainer as the starting ones; they appear in this user's
        // list alongside the two already there.
        for (int i = 1; i <= 12; i++) {
            JsonObject live = new JsonObject();
            live.addProperty("trainerId", "1001");
            live.addProperty("type", 5);
            live.addProperty("title", "第" + i + "课");
            live.addProperty("liveState", 6);
            live.addProperty("startAt", "2025-04-01T12:00:00.000Z");
            server.add("lives", live);
        }
        LiveListActivity lives = LiveFormHost.myLives(main);
        // The first page holds 10 rows.
        waitFor(() -> titles(lives, 0).size() == 10, 5000);
        RecyclerView list = list(lives, 0);
        // Scrolling to the last loaded row makes the list ask for the next page, which brings the
        // total to 14 (12 seeded plus the 2 already there).
        list.scrollToPosition(9);
        waitFor(() -> titles(lives, 0).size() == 14, 5000);
        List<String> all = titles(lives, 0);
        // A set of the same size shows that no row was loaded twice across the pages.
        assertEquals(14, new LinkedHashSet<>(all).size());
        assertEquals(FIRST, all.get(13));
        // Scrolling to the end again must load nothing more once the server's marker says there
        // are no further pages.
        list.scrollToPosition(13);
        TestHost.idle();
        assertEquals(14, titles(lives, 0).size());
    }

    /**
     * Tab 0 is the fragment whose state argument is "1", and tab 1 the one with "0"; if neither is
     * found, the test fails.
     */
    private static Fragment fragment(LiveListActivity lives, int tab) {
        List<Fragment> fragments = lives.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof LiveListFragment && (tab == 0 ? "1" : "0").equals(f.getArguments().getString("state"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static RecyclerView list(LiveListActivity lives, int tab) {
        return fragment(lives, tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads the adapter's data rather than the row views, so rows not yet laid out are counted
     * too.
     */
    private static List<String> titles(LiveListActivity lives, int tab) {
        List<String> out = new ArrayList<>();
        for (LiveBean live : ((LiveListAdapter) list(lives, tab).getAdapter()).getData()) {
            out.add(live.getTitle());
        }
        return out;
    }

    /**
     * Searches tab 0 only; LiveFormHost.row goes from the matched view to the row that holds the
     * buttons.
     */
    private static View rowOf(LiveListActivity lives, String title) {
        return LiveFormHost.row(find(list(lives, 0), title));
    }
}
