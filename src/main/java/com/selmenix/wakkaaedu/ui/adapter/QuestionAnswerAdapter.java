/*
 * Binds each LeanAskListBean to an item_answer_detail row showing the asker's nickname and avatar,
 * a body text, the ask amount, the creation time and a refuse button styled by the entry's state.
 * The body comes from the first source present: the playLoad details, then the labelled contents
 * list, then the plain content string. A tap on the refuse button passes the row position to the
 * IOnMeQuesListener given through setIOnMeQuesListener. That listener must be set before a row
 * whose state is not 2, 3 or 4 is tapped.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

public class QuestionAnswerAdapter extends BaseQuickAdapter<LeanAskListBean, BaseViewHolder> {

    private IOnMeQuesListener mListener;

    public QuestionAnswerAdapter() {
        super(R.layout.item_answer_detail);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LeanAskListBean leanAskListBean) {
        // getUser() must not return null, because the nickname and avatar are both read from it.
        UserBean userBean = leanAskListBean.getUser();


        holder.setText(R.id.name_tv, userBean.getNick());
        if(leanAskListBean.getPlayLoad() != null ){
            String phone = "  " +  mContext.getString(R.string.my_phone_num) + leanAskListBean.getPlayLoad().getMobile();
            String birthDay = DateUtil.getConvertDateString(leanAskListBean.getPlayLoad().getBirthday(),"yyyyMMdd","yyyy-MM-dd");
            birthDay = "  "+mContext.getString(R.string.my_birthday) + birthDay;
            String needRead = "   "+mContext.getString(R.string.need_read)+ "#" + leanAskListBean.getPlayLoad().getTag() ;
            // Puts a blank line between phone, birthday and tag, with a newline at the start and
            // end.
            String content = "\n" + phone + "\n\n" + birthDay  + "\n\n" + needRead +  "\n" ;
            holder.setText(R.id.content_tv,content);
            holder.setTextColor(R.id.content_tv,mContext.getResources().getColor(R.color.common_text_title));
            holder.setBackgroundRes(R.id.content_tv,R.color.commom_divider);
        }else if(leanAskListBean.getContents() != null ){
            String content = "\n";
            // Each label adds "label: v1#v2" followed by a blank line. A label with no values
            // gives "label: " with nothing after it.
            for(int i= 0;i<leanAskListBean.getContents().size();i++){
                LabelBean labelBean = leanAskListBean.getContents().get(i);
                String valueStr = "";
                for(int j = 0;j < labelBean.getValues().size() ; j++){
                    // Each value is put after the ones before it, in list order. For [a, b] this
                    // builds "a#b#", and the trailing '#' is then cut to give "a#b".
                    valueStr = valueStr + labelBean.getValues().get(j) + "#";
                }
                // This guard stops substring(0, -1) from throwing when the values list is empty
                // and valueStr is still "".
                if(!TextUtils.isEmpty(valueStr)){
                    valueStr = valueStr.substring(0,valueStr.length() - 1 );
                }
               content =  content + labelBean.getLabel() + ": " +valueStr + "\n\n";
            }
            holder.setText(R.id.content_tv,content);
            holder.setTextColor(R.id.content_tv,mContext.getResources().getColor(R.color.common_text_title));
            holder.setBackgroundRes(R.id.content_tv,R.color.commom_divider);
        }else{
            // The plain-content case sets its own colour and white background again, so a recycled
            // row does not keep the grey background from the two structured cases.
            holder.setTextColor(R.id.content_tv,mContext.getResources().getColor(R.color.light_black));
            holder.setText(R.id.content_tv, leanAskListBean.getContent());
            holder.setBackgroundRes(R.id.content_tv,R.color.white);
        }

        if (TextUtils.isEmpty(userBean.getAvatar())) {
            // Clearing cancels any Glide load still on the recycled view before the default avatar
            // is set as its background.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.avater_civ));
            holder.setBackgroundRes(R.id.avater_civ, R.mipmap.default_avatar);
        } else {
            Glide.with(mContext).load(userBean.getAvatar()).into((ImageView) holder.getView(R.id.avater_civ));
        }
        // askAmount is divided by 100 before formatting; for example, 1250 becomes 12.5, which
        // DoubleUtils.formatDecimal formats before it is put into the spend_money_unit string.
        String coastMoney = String.format(mContext.getString(R.string.spend_money_unit), DoubleUtils.formatDecimal(Double.parseDouble("" + leanAskListBean.getAskAmount()) / 100));
        holder.setText(R.id.cost_money_tv, coastMoney);

       // createdAt is read with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z', and
       // DateUtil.getBeforeDayGreen produces the text that is shown.
       String hourStr =  DateUtil.getBeforeDayGreen(leanAskListBean.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.date_tv,hourStr);


        holder.getView(R.id.refuse_answer_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows in state 2, 3 or 4 are ignored, so the listener is only called for
                // other states.
                if(leanAskListBean.getState() == 4 || leanAskListBean.getState() == 2 || leanAskListBean.getState() == 3)
                return;

                // The position is read when the tap happens, so it reflects the row's current
                // place in the list.
                mListener.IRefuseListener(holder.getLayoutPosition());
            }
        });

        // States 4 and 2 get a filled grey background with white text. Every other state,
        // including 3, gets the outlined grey style with grey text.
        holder.setBackgroundRes(R.id.refuse_answer_btn,leanAskListBean.getState() == 4||leanAskListBean.getState() == 2?R.drawable.shape_gray_bg:R.drawable.shape_ov_gray);
        holder.setTextColor(R.id.refuse_answer_btn,leanAskListBean.getState() == 4||leanAskListBean.getState() == 2?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.text_gray));
        holder.setText(R.id.refuse_answer_btn, AnswerTypeName.getAnswerType(leanAskListBean.getState()));
    }

    public void setIOnMeQuesListener(IOnMeQuesListener listener) {
        this.mListener = listener;
    }

    public interface IOnMeQuesListener {
        void IRefuseListener(int positon);
    }
}
