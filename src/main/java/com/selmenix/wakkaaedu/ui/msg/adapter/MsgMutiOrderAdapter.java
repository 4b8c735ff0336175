/*
 * Shows message-order rows in one of two layouts, chosen from each item's title type string.
 * getItemViewType maps that string to a view-type key, and convert looks the key up again for the
 * holder's layout position to pick bindLive or bindQuestion. Each binder fills the texts, loads
 * the avatar with Glide and sends taps to the matching IOnItemClickListener method. The listener
 * from setIOnItemClick is read only on tap, so it must be set before rows can be clicked.
 */
package com.selmenix.wakkaaedu.ui.msg.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.msg.bean.MsgOrderDetailBean;
import com.selmenix.wakkaaedu.utils.DateUtil;

import java.util.List;

public class MsgMutiOrderAdapter extends BaseMultiItemQuickAdapter<MsgOrderDetailBean,BaseViewHolder> {

    /**
     * View-type keys registered in the constructor; LIVE_FEED and LIVE_REMIND both use
     * item_msg_order_live, so they differ only in key.
     */
    private  static final int LIVE_FEED = 1;
    private  static final int LIVE_REMIND = 0;

    private static final int QUESTIONFEED = 4;
    private MsgMutiOrderAdapter.IOnItemClickListener mListener;


    public MsgMutiOrderAdapter(List<MsgOrderDetailBean> data) {
        super(data);
        addItemType(LIVE_FEED, R.layout.item_msg_order_live);
        addItemType(LIVE_REMIND, R.layout.item_msg_order_live);

        addItemType(QUESTIONFEED, R.layout.item_msg_order_question);

    }
    /**
     * Maps "live_feed" to 1, "live_remind" to 0, and "question_feed" or "question_ask" to 4. Any
     * other string, such as "question_answer", falls back to the base adapter's type, and convert
     * then binds it as a question unless that type is 0 or 1.
     */
    @Override
    public int getItemViewType(int position) {
        MsgOrderDetailBean bean =  getItem(position);
        String type =bean.getTitleType();
        if (type.equals("live_feed")){
            return LIVE_FEED;
        }else if (type.equals("live_remind")){

            return LIVE_REMIND;
        }else if (type.equals("question_feed") || type.equals("question_ask") ){
            return  QUESTIONFEED;
        }else {
            return super.getItemViewType(position);
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, MsgOrderDetailBean item) {
        final int position = helper.getLayoutPosition();
        final int itemViewType = getItemViewType(position);
        // QUESTIONFEED and every key that is not 0 or 1 fall through to bindQuestion.
        switch (itemViewType) {
            case LIVE_FEED:
            case LIVE_REMIND:
                bindLive(position, helper, item);
                break;
            case QUESTIONFEED:
            default:
                bindQuestion(position, helper, item);
                break;

        }

    }



    private void bindQuestion(final int position, BaseViewHolder helper,
                         MsgOrderDetailBean item) {
        // The stored date is parsed as a long timestamp, so it must be a string of digits that
        // Long.parseLong accepts. Both it and the current time are formatted with the same
        // pattern, so DateUtil.getCompareIntDay compares like with like, and its result is the
        // text shown in date_tv.
        String compareDate = item.getDate();
        String orderTime = DateUtil.getDateStr(Long.parseLong(compareDate), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String hourStr = DateUtil.getCompareIntDay(orderTime, currentTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        helper.setText(R.id.date_tv, hourStr);
        helper.setText(R.id.title_tv, item.getTitle());
        // "question_answer" is labelled as an answer; "question_feed" and "question_ask" as a
        // question. Any other title type leaves title_type_tv unchanged.
        if (item.getTitleType().equals("question_answer")){
            helper.setText(R.id.title_type_tv,R.string.question_answer_title_type_tv);
        }else if (item.getTitleType().equals("question_feed") || item.getTitleType().equals("question_ask")){
            helper.setText(R.id.title_type_tv,R.string.question_feed_title_type_tv);
        }
        helper.setText(R.id.content_title_tv, item.getContent());
        // Question rows load the avatar into avater_civ, while live rows use iv, following the ids
        // of the two layouts.
        Glide.with(mContext).load(item.getAvater()).into((ImageView)helper.getView(R.id.avater_civ));
        // Reports the bind-time position through IOnQuestionClick.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnQuestionClick(position);
            }
        });
    }

    private void bindLive(final int position, BaseViewHolder helper,
                          MsgOrderDetailBean item) {
        // Live rows show the stored date string as it is, with no comparison to the current time.
        helper.setText(R.id.date_tv, item.getDate());
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.more_detail_tv,mContext.getString(R.string.go_to_live));
        Glide.with(mContext).load(item.getAvater()).into((ImageView)helper.getView(R.id.iv));
        // Reports the bind-time position through IOnLiveClick.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnLiveClick(position);
            }
        });
    }


	 public  void setIOnItemClick(IOnItemClickListener listener){
		 this.mListener = listener;
	 }

    public interface IOnItemClickListener {
        void IOnArticleClick(int position);

        void IOnTicketClick(int position);

        void IOnLiveClick(int position);

        void IOnQuestionClick(int position);

    }
}
