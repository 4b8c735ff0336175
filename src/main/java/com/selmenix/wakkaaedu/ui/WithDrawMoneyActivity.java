/*
 * Withdrawal screen: it loads the balance, the saved bank cards and the withdrawal settings
 * through the presenter, then takes an amount, shows a fee estimate and submits the request.
 * Amounts are kept in hundredths, and typed values are multiplied by 100 and rounded. When the
 * adapter's proof section is open, submitting first uploads the chosen photos one at a time. Each
 * onPicSuccess callback starts the next upload, and after the last one the comma-joined URLs go
 * out with the request. Card choice and photo selection come back through onActivityResult.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.bean.net.WithDrawSettingBean;
import com.selmenix.wakkaaedu.presenter.MnageCenter.WithDrawMoneyActivityPresenter;
import com.selmenix.wakkaaedu.presenter.MnageCenter.WithDrawMoneyView;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.resp.WithdrawSettingResp;
import com.selmenix.wakkaaedu.ui.adapter.WithdrawAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.CommonUtils;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.widget.dialog.PicBrowerDialog;
import com.selmenix.wakkaaedu.widget.dialog.TicketRulesFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class WithDrawMoneyActivity extends BaseActivity<WithDrawMoneyActivityPresenter> implements WithDrawMoneyView {
    /**
     * Request code for switching to another card from the bank list; CREATBANK is used when the
     * user has no card, and not getting one back closes this screen.
     */
    public static final int CHANGEBANK = 1000;
    public static final int CREATBANK = 1001;
    /**
     * Extra key under which the bank list returns the chosen BanckCardBean.
     */
    public static final String BANKITEMDATA = "bankData";
    /**
     * Int extra in hundredths, read in initCheckTimes to fill in the first fee estimate.
     */
    public static final String WITHDRAWMONEY = "withdrawMoney";

    @Bind(R.id.discount_tv)
    TextView discountTv;

    @Bind(R.id.rv)
    RecyclerView reView;

    @Bind(R.id.withdraw_btn)
    Button withdrawBtn;

    @Bind(R.id.commit_times_tv)
    TextView commitTimsTv;

    @Bind(R.id.all_withdrawals)
    TextView allWithdrawTv;

    @Bind(R.id.can_withdrawals_tv)
    TextView canDrawTv;

    @Bind(R.id.edit_money)
    EditText inputMoneyEt;

    private WithdrawAdapter mAdapter;

    /**
     * Balance in hundredths, null until onGetAmount runs; okWithdraw checks the typed amount
     * against it.
     */
    private Double allWithdrawMoney;

    /**
     * Local paths of the proof photos: a picker result replaces the list, onRemove takes one out,
     * and the upload chain reads it by index.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Index of the photo now being uploaded in the chain.
     */
    private int currentPosition;

    /**
     * Uploaded URLs collected during the chain, each one followed by a comma until the last is
     * trimmed.
     */
    private String invoices = "";

    /**
     * Invoice rules from the settings; null until they arrive, so onSeeRule does nothing before
     * then.
     */
    private WithDrawSettingBean.InvoiceBean invoiceBean;

    /**
     * Divided by 10000 in setDiscount.
     */
    private int tax = 0;//税率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_money);
        setTitle(R.string.MY_PROFIT_WITHDRAWALS);
    }

    /**
     * The withdraw button stays disabled until onGetAmount sees a positive balance, which also
     * makes sure allWithdrawMoney is set before okWithdraw compares against it.
     */
    @Override
    protected void setupViews() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.withDrawals();
        //请求银行卡账号
        mPresenter.myBankCard();
        mPresenter.withdrawSetting();
        withdrawBtn.setOnClickListener(OkWithDrawalsListener);
        withdrawBtn.setEnabled(false);
        setAdapterView();
        initEvent();
    }

    private void initEvent() {
        allWithdrawTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a balance of 12345 fills in "123.45". Before the balance has come
                // there is nothing to fill in.
                if (allWithdrawMoney != null) {
                    inputMoneyEt.setText(allWithdrawMoney / 100d + "");
                }
            }
        });
        inputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String input = charSequence.toString();
                // An empty field, or a lone decimal point as typing ".5" begins, counts as 0, so
                // clearing it resets the discount.
                if (TextUtils.isEmpty(input) || ".".equals(input)) {
                    input = "0";
                }
                Double money = Double.parseDouble(input);
                // For example, "12.5" gives 1250, rounded to whole hundredths.
                setDiscount((int) Math.round(money * 100));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setAdapterView() {
        mAdapter = new WithdrawAdapter(this);
        reView.setAdapter(mAdapter);
        mAdapter.setIOnItemClick(new WithdrawAdapter.IOnItemClickListener() {
            @Override
            public void onChangeBank() {
                Intent it = new Intent(WithDrawMoneyActivity.this, BankListActivity.class);
                startActivityForResult(it, CHANGEBANK);
            }

            @Override
            public void onChoosePic() {
                // The current selection is passed in so the picker opens with those photos already
                // chosen, up to three in all.
                PhotoPicker.builder()
                        .setPhotoCount(3)
                        .setSelected(selectedPhotos)
                        .start(WithDrawMoneyActivity.this);
            }

            @Override
            public void onSeeRule() {
                if (invoiceBean != null) {
                    showRules();
                }
            }

            @Override
            public void onRemove(int position) {
                // Ignores a position past the end of the list.
                if (selectedPhotos.size() > position) {
                    selectedPhotos.remove(position);
                }
            }

            @Override
            public void onSeePics(int position) {
                PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
                picBrowerDialog.setCurrentPos(position);
                picBrowerDialog.setUrls(selectedPhotos);
                picBrowerDialog.show(getSupportFragmentManager(), "phtoBrower");
            }

            @Override
            public void onProfChanged(boolean isOpen) {
                // The fee text is hidden while the proof section is open and shown when it is
                // closed.
                discountTv.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }


        });
    }

    private void showRules() {
        TicketRulesFragment ticketRulesFragment = TicketRulesFragment.instance();
        ticketRulesFragment.setInvoiceBean(invoiceBean);
        ticketRulesFragment.show(getSupportFragmentManager(), "ticketRules");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled card change keeps the current card, because only a result with data replaces
        // it.
        if (resultCode == RESULT_OK && requestCode == CHANGEBANK && intent != null) {
            mAdapter.setBank((BanckCardBean) intent.getSerializableExtra(BANKITEMDATA));
        } else if (requestCode == CREATBANK) {
            // With no card there is nothing to withdraw to, so anything but a returned card closes
            // the screen.
            if (resultCode == RESULT_OK && intent != null) {
                mAdapter.setBank((BanckCardBean) intent.getSerializableExtra(BANKITEMDATA));
            } else {
                finish();
            }

        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            // photo picker / photo preview results
            List<String> photos = null;
            if (intent != null) {
                photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Clearing before adding makes the new result replace the old selection; if no list
            // comes back the selection stays empty and the adapter is not told.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
                mAdapter.addProfPics(selectedPhotos);
            }
        }
    }

    private void uploadPic(String picPath) {
        String filePath = "file://" + picPath;
        String fileName = BitmapUtil.getFileName(filePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(picPath, FileSizeUtil.SIZETYPE_B);
        mPresenter.postUploadAnswer("withdraw-invoice", fileName, size, picPath);
    }

    @Override
    protected WithDrawMoneyActivityPresenter createPresenter() {
        return new WithDrawMoneyActivityPresenter(this);
    }

    View.OnClickListener OkWithDrawalsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            okWithdraw();
        }
    };

    /**
     * Checks run in order: an empty amount, an amount above the balance, no card chosen, and an
     * open proof section with no photos. For example, "100.005" rounds to 10001 and fails against
     * a balance of 10000.
     */
    private void okWithdraw() {
        String money = inputMoneyEt.getText().toString();
        if (TextUtils.isEmpty(money) || ".".equals(money)) {
            CommonToast.showToast(getString(R.string.please_input_money));
        } else if (Math.round(Double.parseDouble(money) * 100) > allWithdrawMoney) {
            CommonToast.showToast(getString(R.string.not_have_enough_money));
        } else if (mAdapter.getBanckCardBean() == null) {
            CommonToast.showToast(getString(R.string.please_select_bank_card));
        } else if (mAdapter.isOpen()) {
            if (selectedPhotos.size() == 0) {
                CommonToast.showToast(getString(R.string.please_add_prof_pic));
            } else {
                showLoadingDialog("");
                // Resetting both here means a second attempt starts again at the first photo
                // instead of adding to URLs left from an earlier run.
                invoices = "";
                currentPosition = 0;
                uploadPicsFlow();
            }
        } else {
            commitApplyFlow(money, "");
        }

    }

    /**
     * Starts the chain at currentPosition, which okWithdraw has just set to 0.
     */
    private void uploadPicsFlow() {
        uploadPic(selectedPhotos.get(currentPosition));
    }

    /**
     * The card goes out as JSON and the amount as whole hundredths in text, so "12.5" is sent as
     * "1250".
     */
    private void commitApplyFlow(String money, String invoices) {
        Gson gson = new Gson();
        String bankCardStr = gson.toJson(mAdapter.getBanckCardBean());
        int withdrawMoney = (int) Math.round(Double.parseDouble(money) * 100);
        mPresenter.withDrawals("" + withdrawMoney, bankCardStr, invoices);
    }

    @Override
    public void onSuccess(SuccessResp successResp) {
        // Closes the loading dialog that the photo path opened before the screen closes.
        dismissLoading();
        CommonToast.showToast(getString(R.string.apply_commit_success));
        finish();
    }

    @Override
    public void onGetAmount(FinanceResp resp) {
        // The balance is read as a Double from its text form; canDrawTv shows it divided by 100,
        // so 12345 shows as 123.45.
        allWithdrawMoney = Double.parseDouble(resp.getResult().getBalance() + "");
        canDrawTv.setText(String.format(getString(R.string.can_draw_money_format), allWithdrawMoney / 100 + ""));
        if (allWithdrawMoney > 0) {
            withdrawBtn.setEnabled(true);
        } else {
            withdrawBtn.setEnabled(false);
        }
    }

    @Override
    public void onGetBankAccount(BankAcountResp resp) {
        // With no saved card the bank list opens so one can be added; otherwise the first card is
        // chosen.
        if (resp == null || resp.getResult() == null || resp.getResult().size() == 0) {
            Intent it = new Intent(this, BankListActivity.class);
            startActivityForResult(it, CREATBANK);
        } else {
            mAdapter.setBank(resp.getResult().get(0));
        }
    }

    @Override
    public void onGetWithdrawSetting(WithdrawSettingResp resp) {
        initCheckTimes(resp.getResult());
        mAdapter.setData(resp);
    }

    @Override
    public void onPicSuccess(UploadResp resp, String path) {
        // The chain moves on only when uploadFile returns a non-empty result.
        String result = OSSClientUtil.uploadFile(resp, path, this);
        if (!TextUtils.isEmpty(result)) {
            // Each new URL goes in front, so photos A then B give "urlB,urlA," before the last
            // comma is trimmed.
            invoices = resp.getResult().getUrl() + "," + invoices;
            currentPosition++;
            if (currentPosition >= selectedPhotos.size()) {
                // drop the trailing separator
                invoices = invoices.substring(0, invoices.length() - 1);
                // The amount is read again from the field when the last upload finishes.
                commitApplyFlow(inputMoneyEt.getText().toString(), invoices);
            } else {
                uploadPic(selectedPhotos.get(currentPosition));
            }
        }
    }

    /**
     * Frequency is read as two numbers, days and times, falling back to 1 and 0 when the list is
     * missing or has fewer than two. The max amount is divided by 100 as whole numbers, so 12345
     * shows as 123. The tax rate comes from the bank settings and is 0 when there are none.
     * Because tax is set first, the fee estimate from the intent extra is worked out with the real
     * rate.
     */
    private void initCheckTimes(WithDrawSettingBean result) {
        int day = 1;
        int times = 0;
        if (result.getFrequency() != null && result.getFrequency().size() >= 2) {
            day = result.getFrequency().get(0);
            times = result.getFrequency().get(1);
        }
        int withdrawMoney = result.getMaxAmount() / 100;
        invoiceBean = result.getInvoice();
        String checkTimes = String.format(getString(R.string.check_times), "" + day,
                "" + times, "" + withdrawMoney);
        commitTimsTv.setText(checkTimes);
        tax = result.getBank() == null ? 0 : result.getBank().getTax();
        int money = getIntent().getIntExtra(WITHDRAWMONEY, 0);
        setDiscount(money);
    }

    /**
     * Works out amount times tax divided by 10000, then passes it to CommonUtils.getOnlyFormatData
     * with 2 before it is shown. For example, 10000 at tax 60 gives 60.0.
     */
    private void setDiscount(int money) {
        Double withDrawMoney = Double.parseDouble(money + "");
        withDrawMoney = withDrawMoney * tax / 10000;
        withDrawMoney = CommonUtils.getOnlyFormatData(withDrawMoney, 2);
        discountTv.setText(String.format(getString(R.string.discount_withdraw_money), withDrawMoney + ""));
    }

}
