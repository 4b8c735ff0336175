/*
 * Builds the withdraw screen rows from a WithdrawSettingResp held as the adapter's data: a bank
 * card row, an optional invoice proof row, and dividers. init creates the rows, fills the tax hint
 * from the response and shows any bank card already set. fillItemMap adds the proof row only when
 * the bank settings ask for an invoice. Row taps are forwarded to the listener set by
 * setIOnItemClick. setBank and addProfPics update the row objects and then refresh the bank card
 * row at position 1 and the proof row at position 3.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.bean.net.WithDrawSettingBean;
import com.selmenix.wakkaaedu.bean.ui.UploadProfPicBean;
import com.selmenix.wakkaaedu.resp.WithdrawSettingResp;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemBankCard;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemTicketProf;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends AbsRecycleViewAdapter {
	private Context context;
	private ItemTicketProf itemTicketProf;
	private ItemDivider dividerItem;
    private ItemBankCard bankCard;
	private IOnItemClickListener mListener;
	private BanckCardBean banckCardBean;

	public WithdrawAdapter(Context context) {
		super();
		this.context = context;
		setData(null);
	}

	@Override
	protected void init() {
		super.init();

        // The card row takes its click handler from changeBankClick, which forwards to the
        // listener's onChangeBank.
        bankCard = new ItemBankCard(context) {
            @Override
            public View.OnClickListener onClick() {
                return changeBankClick;
            }
        };
		// Forwards each proof row event to the listener. onSelectPic drops the position and only
		// asks for a new picture.
		itemTicketProf = new ItemTicketProf(new ItemTicketProf.IOnItemClick() {
                    @Override
                    public void onSeeRule() {
                        mListener.onSeeRule();
                    }

                    @Override
                    public void onToggleClick(boolean isOpen) {
                        mListener.onProfChanged(isOpen);
                    }

                    @Override
                    public void onSelectPic(int position) {
						mListener.onChoosePic();
                    }

                    @Override
                    public void onSeePic(int position) {
                        mListener.onSeePics(position);
                    }

                    @Override
                    public void onRemovePic(int position) {
                        mListener.onRemove(position);
                    }
                }, context) {

            @Override
            public String getTitle() {
                return context.getString(R.string.upload_prof);
            }

            @Override
            public String getRule() {
                return context.getString(R.string.prof_rule);
            }
        };
        // Starts with a single entry that has an empty url and type 0, the value UploadProfAdapter
        // lays out as the add tile.
        itemTicketProf.setListDatas(getDefualtProDatas());
		dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_big));
		initUiData();
        notifyBankInfo();

	}
    private List<UploadProfPicBean> getDefualtProDatas() {
        List<UploadProfPicBean> listDatas = new ArrayList<>();
        listDatas.add(new UploadProfPicBean("", 0));
        return listDatas;
    }
    private void initUiData() {
        // The adapter data is cast to WithdrawSettingResp; with no data the hint is left unset. A
        // bank entry with tax 6 passes "6%" to the discount_priotity format, and a missing bank
        // passes "0%".
        WithdrawSettingResp withdrawSettingResp = (WithdrawSettingResp) getData();
        int tax = 0;
        if (withdrawSettingResp != null) {
            tax = withdrawSettingResp.getResult().getBank() == null ? 0 : withdrawSettingResp.getResult().getBank().getTax();
            itemTicketProf.setContent(String.format(context.getString(R.string.discount_priotity), tax + "%"));
        }
    }

	@Override
	protected void fillItemMap() {
        // Row order is divider, bank card, then a divider and the proof row only when invoice is
        // nonzero, then a closing divider. This puts the bank card at position 1 and the proof row
        // at position 3, the indexes that notifyBankInfo and addProfPics refresh.
        WithdrawSettingResp withdrawSettingResp = (WithdrawSettingResp) getData();
        putItem(dividerItem);
        putItem(bankCard);
        if (withdrawSettingResp != null) {
            WithDrawSettingBean.BankBean bank = withdrawSettingResp.getResult().getBank();
            if (bank != null && bank.getInvoice() != 0) {
                putItem(dividerItem);
                putItem(itemTicketProf);
            }
        }
        putItem(dividerItem);
	}

    View.OnClickListener changeBankClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mListener.onChangeBank();
        }
    };

	@Override
	protected void preOnBindViewHolder(int position) {
	}


	public void setBank(BanckCardBean cardBean) {
		this.banckCardBean = cardBean;
        notifyBankInfo();
    }

    public BanckCardBean getBanckCardBean() {
        return banckCardBean;
    }

    /**
     * Does nothing until a card is set. The card number is cut to its last four characters, so
     * "12345678" becomes "5678". A number shorter than four characters is kept whole, and null or
     * empty becomes an empty string before formatting.
     */
    private void notifyBankInfo() {
        if (banckCardBean != null) {
            bankCard.setTitle(banckCardBean.getBankName());
            String bankCardNum = banckCardBean.getCardNo();
            bankCardNum = TextUtils.isEmpty(bankCardNum) ? "" : (bankCardNum.length() < 4 ? bankCardNum : bankCardNum.substring(bankCardNum.length() - 4, bankCardNum.length()));
            bankCardNum = String.format(context.getString(R.string.card_end_num), bankCardNum);
            bankCard.setContent(bankCardNum);
            notifyItemChanged(1);
        }
    }

	public interface IOnItemClickListener {

        void onSeeRule();

        void onProfChanged(boolean isChecked);

        void onChangeBank();

        void onChoosePic();

        void onRemove(int position);
        void onSeePics(int position);

	}


	public void setIOnItemClick(IOnItemClickListener listener) {
		mListener = listener;
	}


    /**
     * Each path becomes a type 1 picture entry. With fewer than three pictures a default entry is
     * appended, so two paths give three entries and three paths also give three.
     */
    public void addProfPics(List<String> datas) {
        List<UploadProfPicBean> listDatas = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            UploadProfPicBean picBean = new UploadProfPicBean(datas.get(i), 1);
            listDatas.add(picBean);
        }
        if (listDatas.size() < 3) {
            listDatas.add(new UploadProfPicBean());
        }
        itemTicketProf.setListDatas(listDatas);
		// Forces the toggle open and refreshes row 3, which is correct only while the proof row is
		// shown.
		itemTicketProf.setOpenToggle(true);
        notifyItemChanged(3);


	}

	/**
	 * Reports the proof row's toggle state.
	 */
	public boolean isOpen() {
		return itemTicketProf.isOpenToggle();
	}

}
