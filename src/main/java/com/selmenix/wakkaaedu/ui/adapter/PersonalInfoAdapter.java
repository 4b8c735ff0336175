/*
 * Builds an edit-profile form as a fixed sequence of RecyclerView items on AbsRecycleViewAdapter:
 * avatar, name, minimum pay, title and good-at-area fields separated by dividers, then a submit
 * button. init creates the items, seeding the avatar and the area text from the stored trainer.
 * fillItemMap fixes their order, and the hard-coded positions 0, 8 and 9 in later
 * notifyItemChanged calls rely on it. Each field reports edits to notifyBtn, which enables submit
 * only when every field is filled and the changed value is non-empty. Getters expose the current
 * values to the screen that submits them.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.utils.PhotoController;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemAvaterTitle;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemGoodAtAreaText;
import com.selmenix.wakkaaedu.widget.rv_item.ItemNameText;
import com.selmenix.wakkaaedu.widget.rv_item.ItemPayText;
import com.selmenix.wakkaaedu.widget.rv_item.ItemSubmitButton;
import com.selmenix.wakkaaedu.widget.rv_item.ItemTitleText;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 描述:编辑信息适配器
 */

public class PersonalInfoAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private View.OnClickListener avatarTitleListener;
    private static final int REQUEST_CODE_PERMISSION = 1001;
    private static final int REQUEST_CODE_SETTING = 3001;
    private boolean isCrop = true;
    private PhotoController photoController;
    private String tempImagefilePath = "";
    private String cropImagefilePath = "";
    // view
    private ItemAvaterTitle itemAvaterTitle;
    private ItemNameText itemNameText;
    private ItemPayText itemPayText;
    private ItemTitleText itemTitleText;
    private ItemGoodAtAreaText itemGoodAtAreaText;
    private ItemSubmitButton itemSubmitButton;
    private ItemDivider dividerItem;
    private ItemDivider lineItem;
    private Button button;
    // data
    private String name;
    private String questionMinCoin;
    private String title;
    private IOnItemClickListener mListener;


    public interface IOnItemClickListener {

        void onLogout();

        void onDeleteCash();
    }

    public void setIOnItemClickListener(IOnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public PersonalInfoAdapter(Context context, View.OnClickListener avatarTitleListener) {
        this.context = context;
        this.avatarTitleListener = avatarTitleListener;
        setData(null);
    }

    private goTagListListener listListener;

    public void setOnListListener(goTagListListener listListener) {
        this.listListener = listListener;
    }

    // 名字数据变换
    private ItemNameText.Component componentListener = new ItemNameText.Component() {

        @Override
        public void isChangeName(String old_value, String new_value) {
            // An empty new name forces the button off, while a non-empty one still goes through
            // notifyBtn, which checks all the other fields as well; the pay, title and area
            // listeners below follow the same rule.
            if (TextUtils.isEmpty(new_value)){
                notifyBtn(false);
            }else{
                notifyBtn(true);
            }

        }
    };
    // 最小支付变换的监听
    private ItemPayText.Component componentPayListener = new ItemPayText.Component() {

        @Override
        public void isChangePay(String new_value) {
            if (TextUtils.isEmpty(new_value)){
                notifyBtn(false);
            }else{
                notifyBtn(true);
            }
        }
    };

    // 标题变换的监听
    private ItemTitleText.ComponentTitle componentTitle = new ItemTitleText.ComponentTitle() {

        @Override
        public void isChangetitle(String old_value, String new_value) {
            if (TextUtils.isEmpty(new_value)){
                notifyBtn(false);
            }else{
                notifyBtn(true);
            }
        }
    };

    // 擅长领域的监听
    public ItemGoodAtAreaText.iOstatusChangListener mGoodAreaListener = new ItemGoodAtAreaText.iOstatusChangListener() {
        @Override
        public void statusChangListeer(String newTag) {
            if (TextUtils.isEmpty(newTag)){//如果传空，按钮不可点击
                notifyBtn(false);
            }else {
                notifyBtn(true);
            }
        }

        @Override
        public void goTagListActivity() {
            // Called without a null check, so setOnListListener must be called before the area
            // item fires this callback.
            listListener.goTaglist();
        }
    };

    /**
     * Puts the tag text chosen on the tag page into the area item and redraws position 8, where
     * fillItemMap places that item.
     */
    public void setTab(String tab) {
        itemGoodAtAreaText.setGoodArea(tab);
        notifyItemChanged(8);

    }

    public interface goTagListListener {
        void goTaglist(); // 跳转擅长领域选择页面
    }

    @Override
    protected void init() {
        super.init();
        // The thin spacing_line height is used for lineItem, while dividerItem uses the larger
        // spacing_big.
        int height = (int) context.getResources().getDimension(R.dimen.spacing_line);

        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_big));
        lineItem = new ItemDivider(height);
        // The anonymous subclass turns off the red dot and returns no text for the avatar row.
        itemAvaterTitle = new ItemAvaterTitle(context, true, 0, 0) {

            @Override
            public boolean showRedPoint() {
                return false;
            }

            @Override
            public String getText() {
                return null;
            }
        };
        // The stored trainer supplies the starting avatar, and tagList reads the same trainer, so
        // UserInforUtils must hold a trainer before init runs.
        TrainerBean trainerBean = UserInforUtils.getTrainer();
        itemAvaterTitle.setImgUrl(trainerBean.getAvatar());
        itemAvaterTitle.setOnclickListener(avatarTitleListener);
        // 名字
        itemNameText = new ItemNameText(true, 0, 0);
        itemNameText.setOnclickListener(componentListener);
        // 最小支付金币
        itemPayText = new ItemPayText(true, 0, 0);
        itemPayText.setOnComponent(componentPayListener);

        itemTitleText = new ItemTitleText(true, 0, 0);
        itemTitleText.setOnComponentTitle(componentTitle);
        // 擅长领域
        itemGoodAtAreaText = new ItemGoodAtAreaText( true, tagList(), 0);
        itemGoodAtAreaText.setOnclickListener(mGoodAreaListener);
        itemSubmitButton = new ItemSubmitButton(true, 0, 0);


    }

    @Override
    protected void fillItemMap() {
        // The same dividerItem instance is registered four times. This order gives positions 0 to
        // 9: avatar at 0, the area item at 8 and the submit button at 9, which setImg, setTab and
        // the button methods address by number.
        putItem(itemAvaterTitle);
        putItem(dividerItem);
        putItem(itemNameText);
        putItem(dividerItem);
        putItem(itemPayText);
        putItem(dividerItem);
        putItem(itemTitleText);
        putItem(dividerItem);
        putItem(itemGoodAtAreaText);
        putItem(itemSubmitButton);
    }

    /**
     * 判断是否全部填写完
     */
    public boolean judgeFillAll() {
        // All five values must be non-empty; the avatar counts as filled as soon as it has any
        // URL, including the one seeded from the stored trainer.
        if (!TextUtil.isEmpty(itemAvaterTitle.getImgUrl()) && !TextUtil.isEmpty(itemNameText.getName()) && !TextUtil.isEmpty(itemPayText.getPayPrice()) && !TextUtil.isEmpty(itemTitleText.getPersonTitle()) && !TextUtil.isEmpty(itemGoodAtAreaText.getGoodArea())) {
            return true;
        }

        return false;
    }

    /**
     * Left empty, so no per-position work is done before binding.
     */
    @Override
    protected void preOnBindViewHolder(int position) {
    }

    public void setImg(String urlImage) {
        itemAvaterTitle.setImgUrl(urlImage);
        notifyItemChanged(0);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        itemSubmitButton.setMsubmitListener(listener);
        // Index 9 is the submit button's place in fillItemMap.
        notifyItemChanged(9);
    }

    public String getName() {
        return itemNameText.getName();
    }

    public String getTitle() {
        return itemTitleText.getPersonTitle();
    }

    public String getQuestionMinCoin() {
        return itemPayText.getPayPrice();
    }

    /**
     * The stored trainer's good-at areas, shown as the tag page's result is ("#a# #b# ").
     */
    private String tagList() {
        String area = "";
        // A null tag list yields an empty string, so judgeFillAll stays false until an area is
        // chosen.
        if (UserInforUtils.getTrainer().getTags() != null) {
            for (String tag : UserInforUtils.getTrainer().getTags()) {
                area += "#" + tag + "# ";
            }
        }
        return area;

    }

    /**
     * The button is enabled only if judgeFillAll passes and the caller's value is non-empty; for
     * example, a name cleared to empty disables it even when every other field is filled.
     */
    public void notifyBtn(boolean isEnalbe) {
        if (!judgeFillAll()) {
            enableCommitBtn(false);
        } else {
            enableCommitBtn(isEnalbe);
        }
    }


    /**
     * Redraws index 9 after each state change so the bound button view picks up the new state.
     */
    private void enableCommitBtn(boolean isEnalbe) {
        itemSubmitButton.setButtonClick(isEnalbe);
        notifyItemChanged(9);
    }

    public String getTag() {
        return itemGoodAtAreaText.getGoodArea();
    }

    public String getImgUrl() {
        return itemAvaterTitle.getImgUrl();
    }


}
