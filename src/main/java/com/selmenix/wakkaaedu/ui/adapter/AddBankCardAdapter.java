/*
 * Builds a bank-card entry form as a recycler list and reads it back as a card bean. init()
 * creates one divider and four text-entry rows. Each row shows a title from a string resource and
 * no right arrow. fillItemMap() then places them in a fixed order. getFillData() collects what the
 * user typed and returns a filled BanckCardBean only when MyUtils.isFillAll accepts the entries,
 * otherwise null.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.BanckCardBean;
import com.selmenix.wakkaaedu.utils.MyUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemTextRight;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardAdapter extends AbsRecycleViewAdapter{

    //========================领域对象========================
    private Context context;
    /**
     * Each getFillData() call puts the four rows' entries again under their title names, so values
     * from an earlier call are replaced rather than added.
     */
    private Map<String,String> judgeFillMap = new HashMap<>();

    //========================视图对象========================
    private ItemDivider dividerItem;//分隔线
    private ItemTextRight bankNameItem;//银行名称
    private ItemTextRight cardNumItem;//卡号
    private ItemTextRight holdNameItem;//持卡人
    private ItemTextRight bankBranchItem;//开户行

    //========================构造方法========================
    public AddBankCardAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // getDimension gives pixels as a float, and the cast truncates it, e.g. 10.5 px becomes 10
        // px.
        dividerItem = new ItemDivider((int)context.getResources().getDimension(R.dimen.spacing_smaller));
        // Each row is an anonymous subclass that hides the right arrow and takes its title from a
        // string resource, so the four rows differ only in the title they show.
        bankNameItem = new ItemTextRight(context) {
            @Override
            public boolean showRightArrow() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.bank_card_type);
            }
        };
        cardNumItem = new ItemTextRight(context) {
            @Override
            public boolean showRightArrow() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.bank_card_num);
            }
        };
        holdNameItem = new ItemTextRight(context) {
            @Override
            public boolean showRightArrow() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.bank_card_name);
            }
        };
        bankBranchItem = new ItemTextRight(context) {
            @Override
            public boolean showRightArrow() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.open_bank);
            }
        };
    }


    @Override
    protected void fillItemMap() {
        // This is the order on screen: divider, bank name, divider, card number, divider, holder,
        // divider, branch. The same divider object is put four times.
        putItem(dividerItem);
        putItem(bankNameItem);
        putItem(dividerItem);
        putItem(cardNumItem);
        putItem(dividerItem);
        putItem(holdNameItem);
        putItem(dividerItem);
        putItem(bankBranchItem);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public BanckCardBean getFillData() {
        // Entries are keyed by each row's title name and hold its current text; MyUtils.isFillAll
        // decides from this map whether the bean is built.
        judgeFillMap.put(bankNameItem.getTitleName(),bankNameItem.getEditContent());
        judgeFillMap.put(cardNumItem.getTitleName(),cardNumItem.getEditContent());
        judgeFillMap.put(holdNameItem.getTitleName(),holdNameItem.getEditContent());
        judgeFillMap.put(bankBranchItem.getTitleName(),bankBranchItem.getEditContent());
        if (MyUtils.isFillAll(judgeFillMap)){
            BanckCardBean banckCardBean = new BanckCardBean();
            banckCardBean.setCardNo(cardNumItem.getEditContent());
            banckCardBean.setBankBranch(bankBranchItem.getEditContent());
            banckCardBean.setCardHolder(holdNameItem.getEditContent());
            banckCardBean.setBankName(bankNameItem.getEditContent());
            return banckCardBean;
        }

        // Null tells the caller the form did not pass the fill check; the typed text stays in the
        // rows.
        return null;

    }
}
