/*
 * Exercises withdrawing money along the path from the main screen's manager tab to
 * MyProfitActivity and on to WithDrawMoneyActivity, against a BackendServer started for each test.
 * openWithdraw waits until the balance, the preselected card and the fee hint have loaded. Tests
 * then type an amount through type, press submit and check either the toasts or the bills the
 * backend recorded, where newestWithdrawal picks the last bill of type 7. Invoice pictures are
 * small cache files whose fill bytes let their uploaded copies be matched back. Two tests build
 * list rows directly through ManagerHost.listOf.
 */
package com.selmenix.wakkaaedu.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.BankListActivity;
import com.selmenix.wakkaaedu.ui.MyProfitActivity;
import com.selmenix.wakkaaedu.ui.WithDrawMoneyActivity;
import com.selmenix.wakkaaedu.widget.rv_item.ItemWithdrawals;
import com.selmenix.wakkaaedu.widget.rv_item.ItemWithdrawalsButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.managerTab;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.next;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.tapText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing from my income, with its checks, the amount in cents and the invoice pictures. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * The backend, queried for its recorded bills and bank accounts and edited by removing
     * accounts.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    /** 1.13 yuan is 113 cents (not 112), sent with the preselected card; the balance falls by that. */
    @Test
    public void withdrawalWithACardAndNoInvoiceSendsTheAmountInCents() {
        WithDrawMoneyActivity withdraw = openWithdraw();
        assertTrue(shows(withdraw, "每7天可提现5次，单笔最多50000元"));
        // With no amount typed the fee line is 6% of the whole 358.0 balance: 358 × 0.06 = 21.48.
        assertTrue(shows(withdraw, "扣除手续费 21.48 元"));
        type(withdraw, "1.13");
        // 1.13 × 0.06 = 0.0678, shown rounded as 0.07.
        assertTrue(shows(withdraw, "扣除手续费 0.07 元"));

        withdraw.findViewById(R.id.withdraw_btn).performClick();
        // The submit call is asynchronous, and the screen finishes once it succeeds.
        waitFor(withdraw::isFinishing, 5000);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject bill = newestWithdrawal();
        // The bill records the withdrawal as a negative amount in cents.
        assertEquals(-113, bill.get("amount").getAsInt());
        assertEquals("6225880123456789", bill.getAsJsonObject("payload").getAsJsonObject("bankAccount").get("cardNo").getAsString());
        // With no invoice, invoices is sent as an empty string.
        assertEquals("", bill.getAsJsonObject("payload").get("invoices").getAsString());
    }

    /** The checks in the code's order, each with its toast; nothing is sent while one fails. */
    @Test
    public void submitIsRefusedForAnEmptyOrTooLargeAmountAndAnInvoiceWithoutPictures() {
        WithDrawMoneyActivity withdraw = openWithdraw();
        // The bill count from before any attempt, compared at the end to prove that no failed
        // check sent anything.
        int bills = server.list("bills").size();
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        // Runs the posted click handling so that the toast exists before it is read.
        TestHost.idle();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // One cent over the balance of 35800 cents.
        type(withdraw, "358.01");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        TestHost.idle();
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());

        // Exactly the balance, so the balance check passes; switching the invoice option on then
        // makes the missing-picture check the one that fires.
        type(withdraw, "358");
        withdraw.findViewById(R.id.toggle_button_btn).performClick();
        TestHost.idle();
        // With an invoice the fee is waived, so the 21.48 fee line is gone.
        assertFalse(shows(withdraw, "扣除手续费 21.48 元"));
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        TestHost.idle();
        assertEquals("请上传发票照片", ShadowToast.getTextOfLatestToast());
        assertEquals(bills, server.list("bills").size());

        // the invoice rules show the company's invoice details
        tapText(withdraw, "开票信息");
        // The rules fragment appears only after it is shown asynchronously, so it is waited for by
        // its tag.
        waitFor(() -> withdraw.getSupportFragmentManager().findFragmentByTag("ticketRules") != null, 5000);
        android.view.View rules = withdraw.getSupportFragmentManager().findFragmentByTag("ticketRules").getView();
        assertTrue(TestHost.find(rules, "\n\n发票抬头：北京瓦卡教育科技有限公司\n\n税号：91110108MA01234567\n\n地址：北京市海淀区中关村大街1号") != null);
    }

    /** Picked invoice pictures are uploaded (withdraw-invoice) and their addresses sent with the withdrawal. */
    @Test
    public void invoicePicturesAreUploadedAndSent() throws IOException {
        WithDrawMoneyActivity withdraw = openWithdraw();
        withdraw.findViewById(R.id.toggle_button_btn).performClick();
        TestHost.idle();
        // The picture grid is looked up under the toggle's grandparent, the row that holds both.
        RecyclerView grid = (RecyclerView) ((android.view.View) withdraw.findViewById(R.id.toggle_button_btn).getParent().getParent()).findViewById(R.id.rv);
        TestHost.tap(grid.getChildAt(0));
        Intent picker = ManagerHost.forResult(withdraw, "com.ralnorix.photopicker.PhotoPickerActivity").intent;
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(picture(withdraw, "a.jpg", 1), picture(withdraw, "b.jpg", 2)));
        // Answers the picker's request with two file paths in the result extra.
        shadowOf(withdraw).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        TestHost.idle();
        RecyclerView shown = (RecyclerView) ((android.view.View) withdraw.findViewById(R.id.toggle_button_btn).getParent().getParent()).findViewById(R.id.rv);
        // Three cells: the two picked pictures and one more.
        assertEquals(3, shown.getAdapter().getItemCount());

        type(withdraw, "20");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        waitFor(withdraw::isFinishing, 5000);
        JsonObject bill = newestWithdrawal();
        // 20 yuan becomes -2000 cents.
        assertEquals(-2000, bill.get("amount").getAsInt());
        String[] invoices = bill.getAsJsonObject("payload").get("invoices").getAsString().split(",");
        assertEquals(2, invoices.length);
        assertTrue(invoices[0].contains("withdraw-invoice"));
        // The addresses come back in reverse order of picking: the first holds b.jpg's bytes (fill
        // 2), the second a.jpg's (fill 1).
        assertArrayEquals(new byte[]{2, 2, 2}, read(invoices[0]));
        assertArrayEquals(new byte[]{1, 1, 1}, read(invoices[1]));
    }

    /** Without any card the card list opens for a result; coming back without one closes the screen. */
    @Test
    public void withoutACardTheCardListOpensAndBackWithoutOneCloses() {
        // Removing both accounts leaves none, which makes the withdraw screen open the card list.
        server.remove("bankAccounts", "1");
        server.remove("bankAccounts", "2");
        MyProfitActivity income = openIncome();
        income.findViewById(R.id.withdrawl_btn).performClick();
        WithDrawMoneyActivity withdraw = next(income, WithDrawMoneyActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult list = ManagerHost.forResult(withdraw, BankListActivity.class.getName());
        assertEquals(WithDrawMoneyActivity.CREATBANK, list.requestCode);

        // Cancelled with no data, the screen closes itself instead of staying with no card.
        shadowOf(withdraw).receiveResult(list.intent, Activity.RESULT_CANCELED, null);
        assertTrue(withdraw.isFinishing());
    }

    private MyProfitActivity openIncome() {
        com.selmenix.wakkaaedu.ui.MainActivity main = managerTab();
        tapText(main, "我的收入");
        MyProfitActivity income = next(main, MyProfitActivity.class);
        // The income screen has loaded once the 358.0 balance shows.
        waitFor(() -> shows(income, "358.0"), 5000);
        return income;
    }

    private WithDrawMoneyActivity openWithdraw() {
        MyProfitActivity income = openIncome();
        income.findViewById(R.id.withdrawl_btn).performClick();
        WithDrawMoneyActivity withdraw = next(income, WithDrawMoneyActivity.class);
        // The balance is passed on in cents: 35800 is 358.0 yuan.
        assertEquals(35800, withdraw.getIntent().getIntExtra("withdrawMoney", 0));
        waitFor(() -> shows(withdraw, "可提现金额 358.0 元") && shows(withdraw, "招商银行") && shows(withdraw, "尾号 6789")
                && shows(withdraw, "上传发票可免扣 6% 手续费"), 5000);
        return withdraw;
    }

    /**
     * Sets the text and then runs pending work, so the screen's reaction to it, such as the fee
     * line, is in place before any assertion.
     */
    private static void type(WithDrawMoneyActivity withdraw, String money) {
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText(money);
        TestHost.idle();
    }

    private JsonObject newestWithdrawal() {
        // Withdrawals are bills of type 7, and the last match is taken as the newest.
        List<JsonObject> withdrawals = server.where("bills", b -> b.get("type").getAsInt() == 7);
        return withdrawals.get(withdrawals.size() - 1);
    }

    /**
     * Writes three bytes of the fill value and returns the absolute path, the form in which the
     * picker result is given.
     */
    private static String picture(Activity activity, String name, int fill) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) fill, (byte) fill, (byte) fill});
        }
        return file.getAbsolutePath();
    }

    /**
     * Fetches an uploaded invoice back from its address to compare its bytes.
     */
    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** "Withdraw all" tapped before the balance has come fills nothing; once it has come, the balance. */
    @Test
    public void withdrawAllBeforeTheBalanceArrivesFillsNothing() {
        MyProfitActivity income = openIncome();
        income.findViewById(R.id.withdrawl_btn).performClick();
        final WithDrawMoneyActivity withdraw;
        synchronized (server) {   // the stand-in answers no call while this is held
            withdraw = next(income, WithDrawMoneyActivity.class);
            // Clicked while the backend cannot answer, so the balance has not arrived and the
            // field stays empty.
            withdraw.findViewById(R.id.all_withdrawals).performClick();
        }
        EditText money = withdraw.findViewById(R.id.edit_money);
        assertEquals("", money.getText().toString());
        waitFor(() -> shows(withdraw, "可提现金额 358.0 元"), 5000);
        withdraw.findViewById(R.id.all_withdrawals).performClick();
        // Once the balance has loaded, the same button fills in its text form "358.0".
        assertEquals("358.0", money.getText().toString());
    }

    /** A lone decimal point, as typing ".5" begins, is no amount yet: submitting asks for one. */
    @Test
    public void aLoneDecimalPointIsNoAmountYet() {
        WithDrawMoneyActivity withdraw = openWithdraw();
        type(withdraw, ".");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        TestHost.idle();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open.
        assertFalse(withdraw.isFinishing());
    }

    /** In the amount row, a lone decimal point (the first key of ".5") counts as no amount yet. */
    @Test
    public void amountRowTakesALoneDecimalPoint() {
        ItemWithdrawals row = new ItemWithdrawals(RuntimeEnvironment.getApplication());
        // The row gets a view only once it is placed in a list, so the amount field is found
        // through listOf.
        EditText amount = ManagerHost.listOf(row).findViewById(R.id.edit_money);
        amount.setText(".");
        // A delta of 0 demands exact values: "." reads as 0.0 and ".5" as 0.5.
        assertEquals(0.0, row.getMoney(), 0);
        amount.setText(".5");
        assertEquals(0.5, row.getMoney(), 0);
    }

    /** The withdraw button row, once enabled, stays enabled when it is bound again. */
    @Test
    public void withdrawButtonRowStaysEnabledWhenBoundAgain() {
        ItemWithdrawalsButton row = new ItemWithdrawalsButton();
        RecyclerView list = ManagerHost.listOf(row);
        row.setWithdrawButtonEnable(true);
        // Forces the row to be bound again after it is enabled; the assertion then reads the
        // rebound view.
        list.getAdapter().notifyItemChanged(0);
        TestHost.idle();
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.withdrawals_button).isEnabled());
    }
}
