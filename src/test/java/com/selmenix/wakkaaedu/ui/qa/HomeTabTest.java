/*
 * Checks the home tab MainActivity shows after login: which questions and lives it lists, which
 * screens its rows and entries start, and that it reloads from the backend on resume, on a pull to
 * refresh and on a "publishLivePrevue" EventBus post. Started activities are not launched; each
 * tap is checked through the next intent main started, so every check consumes one intent, in
 * order. The last test ends the session on the backend to make a reload fail and checks that the
 * spinner is still cleared.
 */
package com.selmenix.wakkaaedu.ui.qa;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.AnswerManageListActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.ui.fragment.HomeFrag;
import com.selmenix.wakkaaedu.ui.live.LiveListActivity;
import com.selmenix.wakkaaedu.ui.msg.MessagePushActivity;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab after logging in, its rows, jumps and reloads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void homeShowsWaitingQuestionsAndLivesAndOpensTheirScreens() {
        waitFor(() -> shows(main, "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"), 5000);
        waitFor(() -> shows(main, "绘本共读：好饿的毛毛虫"), 5000);
        // Home lists only waiting questions: the one the question list files under the answered
        // tab (id 3004) is absent.
        assertFalse(shows(main, "自然拼读应该从几岁开始学？"));
        // a question asked through a form shows its form, as in the question list
        assertTrue(shows(main, "手机号：138****1234 生日：2014-03-05 想了解：#英语启蒙"));
        assertTrue(shows(main, "年级: 三年级 薄弱项: 听力#口语"));

        TestHost.tap(find(main.getWindow().getDecorView(), "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"));
        Intent question = shadowOf(main).getNextStartedActivity();
        assertEquals(AQDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question row passes its id under the "id" extra.
        assertEquals("3001", question.getStringExtra("id"));

        TestHost.tap(find(main.getWindow().getDecorView(), "绘本共读：好饿的毛毛虫"));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveCourseActivity.class.getName(), live.getComponent().getClassName());
        // The live row passes the live's id and createType 5.
        assertEquals("9502", live.getStringExtra("liveId"));
        assertEquals(5, live.getIntExtra("createType", 0));

        opens(main.getString(R.string.more_ask), AnswerManageListActivity.class);
        opens(main.getString(R.string.more_live_data), LiveListActivity.class);
        opens(main.getString(R.string.home_learn_entry), AnswerManageListActivity.class);
        opens(main.getString(R.string.home_msg_entry), MessagePushActivity.class);
        opens(main.getString(R.string.my_live), LiveListActivity.class);   // the header's entry comes first
    }

    @Test
    public void homeReloadsOnResumeRefreshAndLivePrevueEvent() throws Exception {
        waitFor(() -> shows(main, "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"), 5000);
        // The first fragment main holds is taken to be the home fragment.
        HomeFrag home = (HomeFrag) main.getSupportFragmentManager().getFragments().get(0);

        // Each of the three triggers below is preceded by a debug call with new content, and
        // passes only once that text shows, so each one must fetch again from the backend.
        TestHost.debug("ask", "content=" + "第一问");
        home.onResume();
        waitFor(() -> shows(main, "第一问"), 5000);

        TestHost.debug("ask", "content=" + "第二问");
        // Robolectric does not drive the pull gesture, so the listener the screen registered is
        // read through reflection and called directly.
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> shows(main, "第二问"), 5000);

        TestHost.debug("ask", "content=" + "第三问");
        // Home also reloads when this string event is posted on the default EventBus.
        EventBus.getDefault().post("publishLivePrevue");
        waitFor(() -> shows(main, "第三问"), 5000);
    }

    /**
     * Taps the view showing the text and checks the class of the next activity main started.
     */
    private void opens(String text, Class<?> target) {
        TestHost.tap(find(main.getWindow().getDecorView(), text));
        assertEquals(target.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed reload stops the pull's spinner, so home can be pulled again (here the session has ended). */
    @Test
    public void failedRefreshStopsTheSpinner() {
        waitFor(() -> shows(main, "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"), 5000);
        // Dropping the session on the backend makes the reload fail.
        server.dropSession(UserInforUtils.getSessionId());
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // The spinner is turned on by hand as a pull would; the test passes only if the failed
        // reload turns it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing(), 5000);
    }
}
