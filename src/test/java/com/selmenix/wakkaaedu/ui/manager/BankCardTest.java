/*
 * Drives the bank-card screens end to end through Robolectric against the backend that setUp
 * starts. The withdrawal screen asks the card list for a result, the list opens the add form, and
 * a picked card travels back as a serialized extra. ManagerHost helpers walk the user's path: log
 * in, open the manager tab, then tap rows and buttons. Every step after an asynchronous request
 * polls with waitFor instead of asserting at once. The fill helper needs all four edit rows of the
 * add form to be laid out together on screen.
 */
package com.selmenix.wakkaaedu.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.RetrofitRequest;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.ui.AddBankCardActivity;
import com.selmenix.wakkaaedu.ui.BankListActivity;
import com.selmenix.wakkaaedu.ui.MyProfitActivity;
import com.selmenix.wakkaaedu.ui.WithDrawMoneyActivity;
import com.selmenix.wakkaaedu.ui.adapter.AddBankCardAdapter;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.managerTab;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.next;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bank cards behind a withdrawal: list, add, pick, delete. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Backend started in setUp before each test; tests seed and read its collections, such as
     * bankAccounts, through it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The counts asserted below, such as two stored cards before anything is added, depend on
        // the state TestHost.start leaves.
        server = TestHost.start();
    }

    @Test
    public void cardIsAddedPickedForTheWithdrawalAndDeleted() {
        WithDrawMoneyActivity withdraw = openWithdraw();
        tapText(withdraw, "招商银行");
        // Tapping the current bank must start BankListActivity for a result. forResult polls until
        // that is the newest pending start and consumes it, so its request code can be checked and
        // its intent reused.
        ShadowActivity.IntentForResult forList = ManagerHost.forResult(withdraw, BankListActivity.class.getName());
        assertEquals(WithDrawMoneyActivity.CHANGEBANK, forList.requestCode);
        // The list is built from the exact intent the withdrawal sent, so it keeps the extras. The
        // controller is kept so the list can be paused and resumed later.
        ActivityController<BankListActivity> listController = Robolectric.buildActivity(BankListActivity.class, forList.intent).setup();
        BankListActivity list = listController.get();
        // Waits for the stored cards to load from the server before the add button is used.
        waitFor(() -> shows(list, "中国工商银行") && shows(list, "尾号 7890"), 5000);

        list.findViewById(R.id.add_btn).performClick();
        // next takes the newest started activity, asserts that it is the add form and builds it
        // with that intent.
        AddBankCardActivity add = next(list, AddBankCardActivity.class);
        fill(add, "中国建设银行", "6217000011112222", "王老师", "北京西城支行");
        add.findViewById(R.id.commit_btn).performClick();
        // Commit is asynchronous: the form finishes only after the request returns, so isFinishing
        // is polled and the toast is read only afterwards.
        waitFor(add::isFinishing, 5000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Cycling the list through pause and resume runs its resume path, so the new card ending
        // in 2222 can appear without building a new list.
        listController.pause().resume();
        waitFor(() -> shows(list, "中国建设银行") && shows(list, "尾号 2222"), 5000);
        // In a list opened for a result, tapping a card finishes the list at once. It sets
        // RESULT_OK and passes the card as the serialized bankData extra, which the next lines
        // check.
        tapText(list, "中国建设银行");
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("6217000011112222", ((BanckCardBean) picked.getSerializableExtra("bankData")).getCardNo());
        // The result is handed back by hand to the withdrawal, which must then show the picked
        // card's bank and tail digits.
        shadowOf(withdraw).receiveResult(forList.intent, Activity.RESULT_OK, picked);
        waitFor(() -> shows(withdraw, "中国建设银行") && shows(withdraw, "尾号 2222"), 5000);

        // delete the first card: the row blows up, then goes, and the card is gone on the server
        BankListActivity again = Robolectric.buildActivity(BankListActivity.class, forList.intent).setup().get();
        // A second list is built from the same intent. The card ending 6789 sits at position 0,
        // and its server record has id 1.
        waitFor(() -> shows(again, "尾号 6789"), 5000);
        RecyclerView rv = again.findViewById(R.id.rv);
        // findViewByPosition returns the row bound to adapter position 0, not simply the first
        // child.
        View row = rv.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.delete_tv).performClick();
        // The record with id 1 disappearing on the server proves the delete request went out
        // before the UI is checked.
        waitFor(() -> server.find("bankAccounts", "1") == null, 5000);
        TestHost.idle();
        // The row's removal is animated, so queued work is run and the main looper is advanced a
        // second of fake time before the row can vanish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> !shows(again, "尾号 6789"), 5000);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two stored cards plus the one added above make three; one is deleted, so two remain.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(shows(again, "尾号 7890"));
    }

    /** In a scrolled list the row of the deleted card blows up, not the one at that child index. */
    @Test
    public void deleteInAScrolledListBlowsUpThatRow() {
        // Twenty cards for trainer 1001 join the two stored ones, giving the 22 the list counts
        // below. Their numbers end in 0010 through 0029, so the last row shows tail 0029.
        for (int i = 0; i < 20; i++) {
            com.google.gson.JsonObject card = new com.google.gson.JsonObject();
            card.addProperty("trainerId", "1001");
            card.addProperty("bankName", "中国银行");
            card.addProperty("cardNo", "62166100000000" + (10 + i));
            server.add("bankAccounts", card);
        }
        // Logs in through the login screen so the list's request carries a session; the list is
        // then built directly.
        TestHost.logIn(Robolectric.buildActivity(com.selmenix.wakkaaedu.ui.LoginActivity.class).setup().get());
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 22, 5000);
        // Position 21 is the last row. Scrolling there and idling lays it out, so
        // findViewByPosition can return it.
        rv.scrollToPosition(21);
        TestHost.idle();
        View row = rv.getLayoutManager().findViewByPosition(21);
        assertTrue(shows(list, "尾号 0029"));

        row.findViewById(R.id.delete_tv).performClick();
        // Only the tapped row's alpha may drop below 1 as its removal starts. Every other attached
        // child must stay fully opaque, so an animation run on the child at the same index would
        // fail the loop.
        waitFor(() -> row.getAlpha() < 1f, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i) != row) {
                assertEquals(1f, rv.getChildAt(i).getAlpha(), 0f);
            }
        }
    }

    /** Each of the four fields is required, and the toast names the empty one; nothing is sent. */
    @Test
    public void emptyCardFieldIsNamedAndNothingIsSent() {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Toast labels in form order, paired by index with the valid values.
        String[] names = {"银行名称", "银行卡号", "持卡人", "开户行"};
        String[] values = {"中国建设银行", "6217000011112222", "王老师", "北京西城支行"};
        for (int empty = 0; empty < 4; empty++) {
            String[] typed = values.clone();
            // Each round empties one field. The card number gets only spaces, so blank input must
            // count as empty too.
            typed[empty] = empty == 1 ? "   " : "";
            // Every round refills all four fields from a fresh copy, so only the current field is
            // empty.
            fill(add, typed);
            add.findViewById(R.id.commit_btn).performClick();
            TestHost.idle();
            // The expected toast is the prefix plus the empty field's label. For example, round 2
            // expects the holder label "持卡人".
            assertEquals("请填写" + names[empty], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(add.isFinishing());
        // The server still holds only its two stored cards, so no round sent a request.
        assertEquals(2, server.list("bankAccounts").size());
    }

    /**
     * Walks from the manager tab to income and then to the withdrawal. It waits for the balance
     * 358.0 before pressing the button, and for the current card's bank before returning.
     */
    private static WithDrawMoneyActivity openWithdraw() {
        com.selmenix.wakkaaedu.ui.MainActivity main = managerTab();
        tapText(main, "我的收入");
        MyProfitActivity income = next(main, MyProfitActivity.class);
        waitFor(() -> shows(income, "358.0"), 5000);
        income.findViewById(R.id.withdrawl_btn).performClick();
        WithDrawMoneyActivity withdraw = next(income, WithDrawMoneyActivity.class);
        waitFor(() -> shows(withdraw, "招商银行"), 5000);
        return withdraw;
    }

    /** Types into the form's four rows (bank, number, holder, branch), in their order on screen. */
    private static void fill(AddBankCardActivity add, String... values) {
        RecyclerView rv = add.findViewById(R.id.rv);
        int field = 0;
        // Only attached children are visited, and field counts the edit boxes found. All four must
        // be on screen at once, or the count check below fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            EditText edit = rv.getChildAt(i).findViewById(R.id.content_edit);
            if (edit != null) {
                assertTrue("the field has room to be typed in", edit.getWidth() > 0);
                edit.setText(values[field++]);
            }
        }
        assertEquals(4, field);
        // The branch label must also be found in the window, not only bound in the adapter.
        assertTrue(find(add.getWindow().getDecorView(), "开户行") != null);
    }

    /** A failed reload stops the pull's spinner, so the list can be pulled again (here the session has ended). */
    @Test
    public void failedRefreshStopsTheSpinner() {
        TestHost.logIn(Robolectric.buildActivity(com.selmenix.wakkaaedu.ui.LoginActivity.class).setup().get());
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        waitFor(() -> shows(list, "尾号 6789"), 5000);
        // Ending the session on the server makes the next reload fail while the old rows stay
        // shown.
        server.dropSession(UserInforUtils.getSessionId());
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        // The spinner is turned on by hand, and the listener read from SwipeRefreshLayout's
        // private mListener field is called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Passes only if the failure path clears refreshing; the earlier rows must still be shown.
        waitFor(() -> !refresh.isRefreshing(), 5000);
        assertTrue(shows(list, "尾号 6789"));
    }

    /** The bank of a card number is asked of the card lookup service, and its answer is read as such. */
    @Test
    public void bankOfACardNumberIsLookedUpAtTheCardService() {
        List<Request> sent = new ArrayList<>();
        // The interceptor records every request and answers each with the same canned JSON body,
        // without any network.
        OkHttpClient answering = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"bank\":\"CCB\",\"cardType\":\"DC\",\"validated\":true,\"stat\":\"ok\"}")).build();
        }).build();
        // Retrofit's newBuilder keeps the app's converters and call adapters and swaps in only the
        // answering client.
        RetrofitRequest api = APIService.retrofit().newBuilder().client(answering).build().create(RetrofitRequest.class);

        // toBlocking().single() blocks until the RxJava observable emits its one reply.
        Object reply = api.queryBankName("utf-8", "6217000011112222", "true").toBlocking().single();
        HttpUrl asked = sent.get(0).url();
        // Host and path must match the API_BANK_NAME constant, and the card number must travel as
        // the cardNo query parameter.
        assertEquals(HttpUrl.parse(APIService.API_BANK_NAME).host(), asked.host());
        assertEquals(HttpUrl.parse(APIService.API_BANK_NAME).encodedPath(), asked.encodedPath());
        assertEquals("6217000011112222", asked.queryParameter("cardNo"));
        // The reply is a Gson JsonObject, so the bank field of the canned body reads back as CCB.
        assertEquals("CCB", ((JsonObject) reply).get("bank").getAsString());
    }

    /** Rows made anew by the form's adapter show their own (empty) text and take what is typed again. */
    @Test
    public void formRowsMadeAnewShowTheirOwnText() {
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        fill(add, "中国建设银行", "6217000011112222", "王老师", "北京西城支行");
        RecyclerView rv = add.findViewById(R.id.rv);
        ((AddBankCardAdapter) rv.getAdapter()).setData(null);
        TestHost.idle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            EditText edit = rv.getChildAt(i).findViewById(R.id.content_edit);
            if (edit != null) {
                assertEquals("", edit.getText().toString());
            }
        }
        // With only the bank left empty after the reset, submit must still name that field, so the
        // form reads the new rows.
        fill(add, "", "6217000011112222", "王老师", "北京西城支行");
        add.findViewById(R.id.commit_btn).performClick();
        TestHost.idle();
        assertEquals("请填写银行名称", ShadowToast.getTextOfLatestToast());
    }
}
