/*
 * Shows one withdrawal bill: setupViews asks the presenter for the bill whose id was passed in,
 * and onSuccess fills in the title, amount, dates, bank card and the paid or still-processing
 * state.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.WithdrawDetailPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.WithdrawDetailView;
import com.selmenix.wakkaaedu.resp.WithDrawDetailResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.DateUtil;

public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailPresenter> implements WithdrawDetailView{
    /**
     * Intent extra holding the id of the bill to load.
     */
    public static final String BILLID="billId";
    /**
     * Pattern of the server's UTC timestamps, turned into "yyyy-MM-dd HH:mm" for display.
     */
    private static final String ISO_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    @Bind(R.id.status_two_iv)
    ImageView statusIv;

    @Bind(R.id.money_tv)
    TextView moneyTv;

    @Bind(R.id.withdraw_time_tv)
    TextView withdrawTimeTv;

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.status_one_tv)
    TextView applyTv;

    @Bind(R.id.bank_tv)
    TextView bankNameTv;

    @Bind(R.id.status_iv)
    ImageView statusLineIv;

    @Bind(R.id.status_two_tv)
    TextView dealStatusTv;

    @Bind(R.id.time_tv)
    TextView dealTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        setTitle(R.string.with_draw_detail);
    }

    @Override
    protected void setupViews() {
        mPresenter.postFinanceBill(getIntent().getStringExtra(BILLID));
    }

    @Override
    protected WithdrawDetailPresenter createPresenter() {
        return new WithdrawDetailPresenter(this);
    }

    @Override
    public void onSuccess(WithDrawDetailResp financeResp) {
        // The amount is in cents and negative for money going out; state 0 means paid out.
        ProfitHistoryBean bill = financeResp.getResult();
        ProfitHistoryBean.PayloadBean payload = bill.getPayload();
        boolean done = payload != null && payload.getState() == 0;
        titleTv.setText(bill.getTitle());
        // An amount of -12345 shows as "¥ 123.45".
        moneyTv.setText("¥ " + Math.abs(bill.getAmount()) / 100d);
        withdrawTimeTv.setText(DateUtil.formateGrenLocalData(bill.getCreatedAt(), ISO_TIME, "yyyy-MM-dd HH:mm"));
        applyTv.setText(R.string.withdraw_applied);
        BanckCardBean bank = payload == null ? null : payload.getBankAccount();
        if (bank != null) {
            String cardNo = bank.getCardNo() == null ? "" : bank.getCardNo();
            // Shows the last four digits of the card number, or the whole number if it is shorter;
            // a null number shows as empty.
            bankNameTv.setText(bank.getBankName() + " " + String.format(getString(R.string.card_end_num), cardNo.substring(Math.max(0, cardNo.length() - 4))));
        }
        statusIv.setImageResource(done ? R.mipmap.radio_select_icon : R.mipmap.radio_un_select_icon);
        dealStatusTv.setText(done ? R.string.withdraw_paid : R.string.withdraw_dealing);
        // done is only true when payload is non-null, so the update time is read only for paid
        // bills; otherwise the time is blank.
        dealTimeTv.setText(done ? DateUtil.formateGrenLocalData(payload.getUpdatedAt(), ISO_TIME, "yyyy-MM-dd HH:mm") : "");
    }
}
