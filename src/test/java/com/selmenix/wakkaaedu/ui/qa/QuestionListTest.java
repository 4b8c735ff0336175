/*
 * Checks the question list reached from home's learn entry: its three tabs and what each lists,
 * the jump to a question's detail, paging and pull to refresh, and recovery after a failed load.
 * Rows are read from each tab's adapter data, not from the views, and each tab's list is found
 * through the view pager's fragment. Paging counts come from the six seeded questions plus nine
 * added through debug calls, so the totals are 10 on the first page and 15 in all. One test binds
 * a list row and a detail-adapter row to a question without an avatar.
 */
package com.selmenix.wakkaaedu.ui.qa;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.AnswerManageListActivity;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.adapter.AnswerAdapter;
import com.selmenix.wakkaaedu.ui.adapter.QuestionAnswerAdapter;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question list's three tabs (all / waiting / answered), paging and the jump to a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {

    private BackendServer server;
    private AnswerManageListActivity list;

    @Before
    public void setUp() {
        server = TestHost.start();
        MainActivity main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Setup goes through home's entry, and builds the list from the intent that tap started.
        waitFor(() -> shows(main, main.getString(R.string.home_learn_entry)), 5000);
        TestHost.tap(find(main.getWindow().getDecorView(), main.getString(R.string.home_learn_entry)));
        Intent open = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(AnswerManageListActivity.class, open).setup().get();
    }

    @Test
    public void tabsListQuestionsByStateAndOpenOne() {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The three tabs read all, waiting for an answer, and answered.
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("待回答", tabs.getTabAt(1).getText().toString());
        assertEquals("已回答", tabs.getTabAt(2).getText().toString());

        waitFor(() -> ids(0).size() == 6, 5000);
        assertEquals("[3001, 3002, 3003, 3004, 3005, 3006]", ids(0).toString());
        // Question 3004's text and the overdue label must both be on screen in the all tab.
        waitFor(() -> shows(list, "自然拼读应该从几岁开始学？") && shows(list, "已逾期"), 5000);

        tabs.getTabAt(1).select();
        waitFor(() -> ids(1).size() == 3, 5000);
        // The waiting tab has 3001 to 3003 and the answered tab only 3004, so 3005 and 3006 appear
        // only under all.
        assertEquals("[3001, 3002, 3003]", ids(1).toString());
        tabs.getTabAt(2).select();
        waitFor(() -> ids(2).size() == 1, 5000);
        assertEquals("[3004]", ids(2).toString());

        TestHost.tap(find(list.getWindow().getDecorView(), "自然拼读应该从几岁开始学？"));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AQDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a row passes its question id in the "id" extra.
        assertEquals("3004", detail.getStringExtra("id"));
    }

    @Test
    public void pagesByMarkerAndRefreshStartsAgain() throws Exception {
        waitFor(() -> ids(0).size() == 6, 5000);
        // Nine new questions plus 3001 fill the first page after a refresh: 10 rows, 3002 not yet
        // among them.
        for (int i = 1; i <= 9; i++) {
            TestHost.debug("ask", "content=问题" + i);
        }
        // In each tab's page, the pull-to-refresh layout is the list's direct parent.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) rv(0).getParent();
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> !refresh.isRefreshing(), 5000);
        List<String> first = ids(0);
        assertEquals(10, first.size());
        assertTrue(first.contains("3001") && !first.contains("3002"));

        rv(0).scrollToPosition(9);
        // Scrolling to the tenth row loads the next page; 9 new plus 6 seeded is 15, with 3006
        // last, and the set of 15 distinct ids proves no row came twice.
        waitFor(() -> ids(0).size() == 15, 5000);
        List<String> all = ids(0);
        assertEquals(15, new HashSet<>(all).size());
        assertEquals("3006", all.get(14));
    }

    /** A row that showed an asker's avatar, bound again to a question whose asker has none, no longer shows that avatar. */
    @Test
    public void reboundRowDropsTheLastAskersAvatar() {
        waitFor(() -> ids(0).size() == 6, 5000);
        RecyclerView rv = rv(0);
        AnswerAdapter list = (AnswerAdapter) rv.getAdapter();
        // A detail adapter is fed the list's own data, so both row kinds bind the same questions.
        QuestionAnswerAdapter detail = new QuestionAnswerAdapter();
        detail.setNewData(list.getData());
        // Row 0 is the list's first data row, whose adapter position comes after any headers; row
        // 1 is a detail row bound to position 0.
        BaseViewHolder[] rows = {(BaseViewHolder) rv.findViewHolderForAdapterPosition(list.getHeaderLayoutCount()),
                detail.onCreateViewHolder(rv, 0)};
        detail.onBindViewHolder(rows[1], 0);
        // The asker of the second question loses the avatar.
        list.getData().get(1).getUser().setAvatar("");
        for (int i = 0; i < rows.length; i++) {
            ImageView avatar = rows[i].itemView.findViewById(R.id.avater_civ);
            // Each row must first show the first asker's avatar, otherwise the null check after
            // rebinding would prove nothing.
            waitFor(() -> avatar.getDrawable() != null, 5000);
            (i == 0 ? list : detail).onBindViewHolder(rows[i], (i == 0 ? list.getHeaderLayoutCount() : 0) + 1);
            TestHost.idle();
            assertNull(i == 0 ? "question list" : "question detail", avatar.getDrawable());
        }
    }

    private RecyclerView rv(int tab) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Asks the pager's adapter for the tab's fragment and takes its view; the list inside has
        // id rv.
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        return page.findViewById(R.id.rv);
    }

    private List<String> ids(int tab) {
        // Ids in adapter order; an empty list when the tab's list is not found.
        List<String> ids = new ArrayList<>();
        RecyclerView rv = rv(tab);
        if (rv != null) {
            for (LeanAskListBean q : ((AnswerAdapter) rv.getAdapter()).getData()) {
                ids.add(q.getId());
            }
        }
        return ids;
    }

    /** A failed page or refresh leaves the list able to ask again, on from the rows shown (here the session has ended). */
    @Test
    public void failedPageOrRefreshCanBeAskedAgain() throws Exception {
        waitFor(() -> ids(0).size() == 6, 5000);
        for (int i = 1; i <= 9; i++) {
            TestHost.debug("ask", "content=问题" + i);
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) rv(0).getParent();
        pullDown(refresh);
        waitFor(() -> !refresh.isRefreshing() && ids(0).size() == 10, 5000);
        // Scrolling back into view must bind the tenth row again, as in a long list, and this is
        // what asks for the next page.
        rv(0).setItemViewCacheSize(0);   // a row scrolled back into view is bound again, as in a long list

        server.dropSession(UserInforUtils.getSessionId());
        rv(0).scrollToPosition(9);
        // With the session gone, the page request fails with a toast saying the login has expired.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        pullDown(refresh);
        // A pull that fails must still clear the spinner.
        waitFor(() -> !refresh.isRefreshing(), 5000);

        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // After logging in again, scrolling to the top and back binds the tenth row anew, which
        // retries the page.
        rv(0).scrollToPosition(0);
        TestHost.idle();
        rv(0).scrollToPosition(9);
        waitFor(() -> ids(0).size() == 15, 5000);
        // 15 distinct ids show the retry went on from the 10 rows shown rather than starting again
        // or repeating rows.
        assertEquals(15, new HashSet<>(ids(0)).size());
    }

    /** What a pull does: the spinner shows and the screen's refresh listener is called. */
    private static void pullDown(SwipeRefreshLayout refresh) {
        // The spinner is set first, so a wait on isRefreshing turning false can tell when the load
        // has finished.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }
}
