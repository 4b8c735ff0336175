/*
 * Binds question-and-answer rows: the asker's nickname and avatar, the question body, an
 * answer-state label, the amount paid and the creation time. The body comes from the static
 * getContentText, which other code can also call. Its text colour and background are chosen by the
 * same three cases that method uses: payload, labelled contents, or plain content. Row taps send
 * the layout position to IOnMeQuesListener, which must be set before any tap.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LabelBean;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.bean.net.UserBean;
import com.selmenix.wakkaaedu.local_setting.AnswerTypeName;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.DoubleUtils;

public class AnswerAdapter extends BaseQuickAdapter<LeanAskListBean, BaseViewHolder> {


    //========================领域对象========================

    private IOnMeQuesListener mListener;

    private String marker;


    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    //========================构造函数========================
    public AnswerAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeanAskListBean itemData) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnDetailListener(holder.getLayoutPosition());
            }
        });

        UserBean userBean = itemData.getUser();
        holder.setText(R.id.name_tv, userBean.getNick());
        // The payload case gets title-colour text on the divider colour. The contents case sets
        // only the text and background, through the TextView. Plain content gets light-black text
        // on white.
        if (itemData.getPlayLoad() != null) {
            holder.setText(R.id.content_tv, getContentText(mContext, itemData));
            holder.setTextColor(R.id.content_tv, mContext.getResources().getColor(R.color.common_text_title));
            holder.setBackgroundRes(R.id.content_tv, R.color.commom_divider);
        } else {
            if (itemData.getContents() != null) {
                TextView textView = holder.getView(R.id.content_tv);
                textView.setText(getContentText(mContext, itemData));
                textView.setBackgroundResource(R.color.commom_divider);
            } else {
                holder.setTextColor(R.id.content_tv, mContext.getResources().getColor(R.color.light_black));
                holder.setText(R.id.content_tv, itemData.getContent());
                holder.setBackgroundRes(R.id.content_tv, R.color.white);
            }
        }
        // With no avatar URL, any Glide load on the view is cleared first, so a recycled row does
        // not show another user's picture; then the default image is set as the background.
        if (TextUtils.isEmpty(userBean.getAvatar())) {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.avater_civ));
            holder.setBackgroundRes(R.id.avater_civ, R.mipmap.default_avatar);
        } else {
            Glide.with(mContext).load(userBean.getAvatar()).into((ImageView) holder.getView(R.id.avater_civ));
        }

        holder.setText(R.id.answer_type_tv, AnswerTypeName.getAnswerName(itemData.getState()));
        // State 1 is shown in green and every other state in the description colour; the label
        // text comes from AnswerTypeName.
        holder.setTextColor(R.id.answer_type_tv, itemData.getState() == 1 ? mContext.getResources().getColor(R.color.common_text_green) : mContext.getResources().getColor(R.color.common_text_des));
        // askAmount is divided by 100 before DoubleUtils.formatDecimal and the spend_money_unit
        // pattern, e.g. 1234 becomes 12.34.
        double total = Double.parseDouble("" + itemData.getAskAmount()) / (double) 100;
        holder.setText(R.id.cost_money_tv, String.format(mContext.getString(R.string.spend_money_unit), DoubleUtils.formatDecimal(total)));

        // The ISO timestamp pattern, with Z as a literal, and an output pattern are both passed to
        // DateUtil.getBeforeDayGreen to produce the shown text.
        String hourStr = DateUtil.getBeforeDayGreen(itemData.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.date_tv, hourStr);
        holder.setVisible(R.id.divider_iv, true);
    }


    /**
     * The question's body: the payload first, then the labelled contents, then the plain content.
     */
    public static CharSequence getContentText(Context mContext, LeanAskListBean itemData) {
        if (itemData.getPlayLoad() != null) {
            // Each part begins with spaces and a label string. The birthday arrives as yyyyMMdd
            // and is rewritten as yyyy-MM-dd, so eight digits become a dashed date.
            String phone = "  " + mContext.getString(R.string.my_phone_num) + itemData.getPlayLoad().getMobile();
            String birthDay = DateUtil.getConvertDateString(itemData.getPlayLoad().getBirthday(), "yyyyMMdd", "yyyy-MM-dd");
            birthDay = "  " + mContext.getString(R.string.my_birthday) + birthDay;

            // The tag is shown after a "#", and the three parts are separated by blank lines.
            String needRead = "   " + mContext.getString(R.string.need_read) + "#" + itemData.getPlayLoad().getTag();
            return "\n" + phone + "\n\n" + birthDay + "\n\n" + needRead + "\n";
        }
        if (itemData.getContents() != null) {
            String content = "\n";

            // Each label gives one HTML line: the label and a colon in blue, then its values
            // joined by "#". For example, label Age with ["3","4"] becomes Age: 3#4, and the empty
            // h3 ends the line.
            for (int i = 0; i < itemData.getContents().size(); i++) {
                LabelBean labelBean = itemData.getContents().get(i);
                String values = "";
                for (int j = 0; j < labelBean.getValues().size(); j++) {
                    // Each value is appended, in list order: ["a","b"] builds "a#b#".
                    values = values + labelBean.getValues().get(j) + "#";
                }
                if (!TextUtils.isEmpty(values)) {
                    // Drops the trailing "#", e.g. "a#b#" becomes "a#b"; an empty list leaves
                    // "".
                    values = values.substring(0, values.length() - 1);
                }
                content += "<font color='#4490C7'>" + labelBean.getLabel() + ":</font>  " + values + "<h3></h3>";
            }
            // Html.fromHtml turns the markup into styled text, so this case returns a Spanned
            // while the others return a plain String.
            return Html.fromHtml(content);
        }
        // Reached only when both the payload and the contents are null.
        return itemData.getContent();
    }

    public void setIOnMeQuesListener(IOnMeQuesListener listener) {
        this.mListener = listener;
    }

    public interface IOnMeQuesListener {
        void IOnDetailListener(int pos);

        void IOnQuesDeleteListener(int pos);
    }
}
