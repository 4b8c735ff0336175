/*
 * Drives the manager tab's income screens through Robolectric against the backend started in
 * setUp. The tab opens income, the FAQ and settings. The income list mixes month headers with
 * bills paged from the server, and a withdrawal bill opens its detail. The bills helper reads the
 * adapter's data by item type, so paging and refresh are checked without views. reveal and
 * assertIcon scroll a bill into view before its row is inspected, and a proxy view observes the
 * profit detail presenter.
 */
package com.selmenix.wakkaaedu.ui.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.ProfitDetailPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.ProfitDetailView;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.MyProfitActivity;
import com.selmenix.wakkaaedu.ui.ProfitDetailActivity;
import com.selmenix.wakkaaedu.ui.WebViewActivity;
import com.selmenix.wakkaaedu.ui.WithdrawDetailActivity;
import com.selmenix.wakkaaedu.ui.adapter.MyProfitAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.managerTab;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.next;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager tab with its FAQ page, my income, a withdrawal's detail and the unfinished profit detail page. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Backend started in setUp; tests add bills to it directly.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    @Test
    public void managerTabShowsTheTrainerAndOpensIncomeFaqAndSettings() {
        MainActivity main = managerTab();
        // Opening the tab must fill the header with the trainer's name and title.
        assertTrue(shows(main, "王老师"));
        assertTrue(shows(main, "高级英语讲师"));

        tapText(main, "我的收入");
        // next consumes the newest started activity, so each tap is checked before the next tap.
        next(main, MyProfitActivity.class);
        tapText(main, "常见问题");
        WebViewActivity faq = next(main, WebViewActivity.class);
        assertTrue(shows(faq, "常见问题"));
        // The FAQ screen must load the expected address into its WebView.
        assertEquals("https://www.learning-portal.example",
                shadowOf((WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl());
        tapText(main, "设置");
        next(main, com.selmenix.wakkaaedu.ui.SettingActivity.class);
    }

    /** Overall in yuan, every bill over two pages under its own month (2023-05 is not put under 2024-05), icons by type. */
    @Test
    public void incomeShowsOverallAndPagesBillsUnderTheirMonths() {
        MyProfitActivity income = openIncome(managerTab());
        // All three totals must show; 358.0 is also the value openIncome waits for.
        waitFor(() -> shows(income, "358.0") && shows(income, "408.0") && shows(income, "0.0"), 5000);
        RecyclerView rv = income.findViewById(R.id.rv);
        MyProfitAdapter adapter = (MyProfitAdapter) rv.getAdapter();
        // the next page comes when the list's end shows
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // The first page holds ten bills, as the refresh below shows, so 13 bills means the second
        // page was loaded when the end scrolled into view.
        waitFor(() -> bills(adapter, 2).size() == 13, 5000);

        // Headers run newest first with no repeats. A header carries year and month, so bills from
        // May of two years get separate headers.
        assertEquals(Arrays.asList("2025年03月", "2025年02月", "2025年01月", "2024年12月", "2024年11月", "2024年09月",
                "2024年07月", "2024年05月", "2023年05月", "2023年02月", "2022年12月"), bills(adapter, 1));
        // Each title's row is scrolled into view before its icon resource is compared.
        assertIcon(income, "充值", R.mipmap.icon_chongzhi);
        assertIcon(income, "直播收益", R.mipmap.icon_shouyi);
        assertIcon(income, "支付", R.mipmap.icon_zhifu);
        assertIcon(income, "退款", R.mipmap.icon_tuikuan);
        assertIcon(income, "提现", R.mipmap.icon_tixian);
        // A withdrawal shows with a minus and an income with a plus, in yuan with one decimal.
        assertTrue(shows(income, "- ¥ 50.0"));
        assertTrue(shows(income, "+ ¥ 99.0"));

        // pull to refresh: the first page again, in place of the list, with a bill that came in meanwhile
        JsonObject bill = new JsonObject();
        bill.addProperty("trainerId", "1001");
        bill.addProperty("type", 21);
        bill.addProperty("title", "新的打赏");
        bill.addProperty("amount", 300);
        // This newest bill must head the refreshed list. Its amount of 300 raises the overall from
        // 358.0 to 361.0, so amounts are read as hundredths of a yuan.
        bill.addProperty("createdAt", "2025-03-20T02:00:00.000Z");
        server.add("bills", bill);
        SwipeRefreshLayout swip = income.findViewById(R.id.swip);
        swip.setRefreshing(true);
        // The spinner is set and the private mListener is called, as a pull gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swip, "mListener").onRefresh();
        // Scrolls to the top so the header with the totals is laid out and can be found.
        rv.scrollToPosition(0);
        waitFor(() -> shows(income, "361.0") && "新的打赏".equals(bills(adapter, 2).get(0)), 5000);
        // A refresh replaces the list with the first page: ten bills, not the thirteen loaded
        // earlier plus one.
        assertEquals(10, bills(adapter, 2).size());
        assertEquals("2025年03月", bills(adapter, 1).get(0));
    }

    /** Only a withdrawal row opens its detail, which shows the bill: amount, card, time and state. */
    @Test
    public void withdrawalBillOpensItsDetail() {
        MyProfitActivity income = openIncome(managerTab());
        tapText(income, "问答收益");
        // A bill that is not a withdrawal starts nothing.
        assertNull(shadowOf(income).getNextStartedActivity());

        tapText(income, "- ¥ 50.0");
        WithdrawDetailActivity pending = next(income, WithdrawDetailActivity.class);
        // The detail receives the bill's id as the billId string extra; the pending withdrawal is
        // bill 2.
        assertEquals("2", pending.getIntent().getStringExtra("billId"));
        waitFor(() -> shows(pending, "¥ 50.0"), 5000);
        assertTrue(shows(pending, "招商银行 尾号 6789"));
        assertTrue(shows(pending, "处理中"));
        assertTrue(shows(pending, "提现"));

        // The paid withdrawal lies further down, so it is scrolled into view before its amount is
        // tapped.
        reveal(income, "2024-07-15T06:00:00.000Z");
        tapText(income, "- ¥ 100.0");
        WithdrawDetailActivity paid = next(income, WithdrawDetailActivity.class);
        waitFor(() -> shows(paid, "已到账"), 5000);
        assertTrue(shows(paid, "中国工商银行 尾号 7890"));
        // The time is shown reformatted to 16 characters, not as the stored 24-character ISO
        // string.
        assertEquals(16, ((TextView) paid.findViewById(R.id.time_tv)).getText().length());
    }

    @Test
    public void profitDetailOpensWithItsHeaderAndAnEmptyList() {
        // Built with no extras, the page must still show its title.
        ProfitDetailActivity detail = Robolectric.buildActivity(ProfitDetailActivity.class).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rv);
        TestHost.idle();
        assertTrue(shows(detail, "提现详情"));
        // The adapter holds a single item, the header, laid out as one child.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, rv.getChildCount());
    }

    /** A refresh that brings a newer month heads the list with that month, also when its header row is bound again. */
    @Test
    public void refreshHeadsTheListWithANewMonth() {
        MyProfitActivity income = openIncome(managerTab());
        RecyclerView rv = income.findViewById(R.id.rv);
        MyProfitAdapter adapter = (MyProfitAdapter) rv.getAdapter();
        // Adapter positions run one ahead of data indexes, as reveal also assumes, so position 1
        // is the first month header.
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null, 5000);
        JsonObject bill = new JsonObject();
        bill.addProperty("trainerId", "1001");
        bill.addProperty("type", 3);
        bill.addProperty("title", "四月的问答");
        bill.addProperty("amount", 500);
        bill.addProperty("createdAt", "2025-04-02T02:00:00.000Z");
        // April 2025 is newer than every stored month.
        server.add("bills", bill);
        SwipeRefreshLayout swip = income.findViewById(R.id.swip);
        swip.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swip, "mListener").onRefresh();
        waitFor(() -> "2025年04月".equals(bills(adapter, 1).get(0)) && rv.findViewHolderForAdapterPosition(1) != null, 5000);
        BaseViewHolder header = (BaseViewHolder) rv.findViewHolderForAdapterPosition(1);
        // Binding position 1 again by hand must keep the new month. "2025年04月" shows as "04月".
        adapter.onBindViewHolder(header, 1);
        assertEquals("04月", ((TextView) header.getView(R.id.month_tv)).getText().toString());
    }

    private static MyProfitActivity openIncome(MainActivity main) {
        tapText(main, "我的收入");
        MyProfitActivity income = next(main, MyProfitActivity.class);
        waitFor(() -> shows(income, "358.0"), 5000);
        return income;
    }

    /** Of the list's items of a type (1 month headers, 2 bills): the headers' months, the bills' titles. */
    private static List<String> bills(MyProfitAdapter adapter, int type) {
        // Month headers (type 1) keep their label in createdAt; bills (type 2) contribute their
        // title.
        List<String> out = new ArrayList<>();
        for (ProfitHistoryBean b : adapter.getData()) {
            if (b.getItemDataType() == type) {
                out.add(type == 1 ? b.getCreatedAt() : b.getTitle());
            }
        }
        return out;
    }

    /** Scrolls the list to the bill made at that time. */
    private static void reveal(MyProfitActivity income, String createdAt) {
        RecyclerView rv = income.findViewById(R.id.rv);
        List<ProfitHistoryBean> data = ((MyProfitAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (createdAt.equals(data.get(i).getCreatedAt())) {
                // Data index i sits at adapter position i + 1.
                rv.scrollToPosition(i + 1);
                TestHost.idle();
            }
        }
    }

    private static void assertIcon(MyProfitActivity income, String title, int icon) {
        RecyclerView rv = income.findViewById(R.id.rv);
        for (ProfitHistoryBean b : ((MyProfitAdapter) rv.getAdapter()).getData()) {
            if (title.equals(b.getTitle())) {
                reveal(income, b.getCreatedAt());
                break;
            }
        }
        // From the title's TextView, parents are climbed until one contains the type icon; that
        // ancestor is the bill's row.
        TextView row = find(income.getWindow().getDecorView(), title);
        android.view.View item = row;
        while (item.findViewById(R.id.iv_type) == null) {
            item = (android.view.View) item.getParent();
        }
        ImageView iv = item.findViewById(R.id.iv_type);
        // The icon's drawable must come from the expected mipmap resource; the title is the
        // failure message.
        assertEquals(title, icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    /** The profit detail's presenter hands the withdrawal history to its view as the history reply it is. */
    @Test
    public void profitDetailPresenterHandsOverTheHistoryReply() {
        // managerTab is called only for its login, so the presenter's request carries a session.
        managerTab();
        List<Object[]> calls = new ArrayList<>();
        ProfitDetailView view = (ProfitDetailView) Proxy.newProxyInstance(ProfitDetailView.class.getClassLoader(),
                new Class<?>[]{ProfitDetailView.class}, (proxy, method, args) -> {
                    // Every call on the view is recorded with its name and its first argument, or
                    // null when there are none.
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
        // The presenter is given an empty first argument and 10.
        new ProfitDetailPresenter(view).postFinanceBill("", 10);
        waitFor(() -> !calls.isEmpty(), 5000);
        assertEquals("onSuccess", calls.get(0)[0]);
        // The first call must be onSuccess, carrying a WithDHRecordResp with ten entries.
        assertEquals(10, ((WithDHRecordResp) calls.get(0)[1]).getResult().getList().size());
    }
}
