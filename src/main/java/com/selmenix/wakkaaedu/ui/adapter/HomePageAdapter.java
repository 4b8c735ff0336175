/*
 * Builds the home screen as one list of section items: a header, a questions-to-answer block, a
 * spacing divider and a live-course block, registered in fixed order by fillItemMap. init creates
 * the sections and wires their titles, data and taps to activity launches through the stored
 * context. Callers push new data with setQuestionList, setLiveList and setUnReadNum. Each setter
 * updates its section and refreshes only that section's position.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.resp.HomeResp;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.AnswerManageListActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.ui.live.LiveListActivity;
import com.selmenix.wakkaaedu.ui.msg.MessagePushActivity;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemDivider;
import com.selmenix.wakkaaedu.widget.rv_item.ItemHomeLearnAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemHomeLiveAdapter;
import com.selmenix.wakkaaedu.widget.rv_item.ItemHomepageHeader;

import java.util.List;

public class HomePageAdapter extends AbsRecycleViewAdapter {

    private ItemDivider dividerItem;
    private ItemDivider lineItem;
    private ItemHomepageHeader itemHeader;
    private ItemHomeLearnAdapter itemLearn;
    private ItemHomeLiveAdapter itemLive;

    public HomePageAdapter(Context context) {
        // The field is assigned first because init reads it for dimensions and strings and in
        // every click handler.
        this.context = context;
        setData(null);
    }

    private Context context;


    @Override
    protected void init() {
        super.init();
        // The data is read once here and captured by the learn section's getDataList, which
        // returns null when it is null. Later question lists arrive through setQuestionList.
        final HomeResp.ResultBean itemData = (HomeResp.ResultBean) getData();
        int space = (int) context.getResources().getDimension(R.dimen.spacing_line);
        // dividerItem uses the small spacing and is the only divider registered in the list;
        // lineItem uses the line spacing.
        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen
                .spacing_small));
        lineItem = new ItemDivider(space);
        // The header's three shortcuts open the answer list, the message push screen and the live
        // list.
        itemHeader = new ItemHomepageHeader(context) {
            @Override
            public Class<?> getLearnJump() {
                return AnswerManageListActivity.class;
            }

            @Override
            public Class<?> getMsgJump() {
                return MessagePushActivity.class;
            }

            @Override
            public Class<?> getLiveJump() {
                return LiveListActivity.class;

            }
        };

        itemLearn = new ItemHomeLearnAdapter() {
            @Override
            public String getEndContent() {
                return context.getString(R.string.more_ask);
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.wait_answer);
            }

            @Override
            public List<LeanAskListBean> getDataList() {
                return itemData != null ? itemData.getQuestionsToAnswer() : null;
            }
        };
        // An item tap opens the question detail with its id under the "id" extra. The more link
        // opens the full answer list.
        itemLearn.setIOnItemClickListener(new ItemHomeLearnAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(String id) {
                Intent it = new Intent(context, AQDetailActivity.class);
                it.putExtra("id", id);
                context.startActivity(it);
            }

            @Override
            public void MoreClickLitener() {
                Intent it = new Intent(context, AnswerManageListActivity.class);
                context.startActivity(it);
            }
        });
        // getDataList returns null here, so this section's rows come only from setLiveList.
        itemLive = new ItemHomeLiveAdapter() {
            @Override
            public String getEndContent() {
                return context.getString(R.string.more_live_data);
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.my_live);
            }

            @Override
            public List<LiveBean> getDataList() {
                return null;
            }
        };
        itemLive.setIOnItemClickListener(new ItemHomeLiveAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(LiveBean item) {
                jumpLiveDetail(item);
            }

            @Override
            public void MoreClickListener() {
                Intent it = new Intent(context, LiveListActivity.class);
                context.startActivity(it);
            }
        });

    }

    /**
     * The id is passed as a string built by concatenation, so id 42 becomes "42". The live type
     * goes under "createType".
     */
    private void jumpLiveDetail(LiveBean item) {
        Intent it = new Intent(context, LiveCourseActivity.class);
        it.putExtra("liveId", "" + item.getId());
        it.putExtra("createType", item.getType());
        context.startActivity(it);
    }


    /**
     * Registration order sets the positions: header 0, learn 1, divider 2, live 3. The setters
     * below refresh indexes 1, 3 and 0, so reordering here means changing them too.
     */
    @Override
    protected void fillItemMap() {
        putItem(itemHeader);
        putItem(itemLearn);
        putItem(dividerItem);
        putItem(itemLive);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public void setQuestionList(List<LeanAskListBean> list) {
        itemLearn.setDataList(list);
        notifyItemChanged(1);
    }

    public void setLiveList(List<LiveBean> list) {
        itemLive.setDataList(list);
        notifyItemChanged(3);
    }

    public void setUnReadNum(int dbUnReadNum) {
        itemHeader.setUnReadNum(dbUnReadNum);
        notifyItemChanged(0);
    }
}
