/*
 * Shows the stored push messages in two modes chosen by the MESSAGE_TYPE extra. With no extra
 * (category -1), onResume builds one row per category with its latest message, date and unread
 * count, and a tap reopens this activity with that row's index. With an index, onResume loads that
 * category's messages newest first into msgs and builds matching rows. The click callbacks use the
 * same position in msgs to mark the message read and open the question or live. Both modes reload
 * in onResume, so counts and read marks are fresh after returning from a detail screen.
 */
package com.selmenix.wakkaaedu.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.db.bean.MsgEntity;
import com.selmenix.wakkaaedu.ui.AQDetailActivity;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.creat_live.CreatLiveActivity;
import com.selmenix.wakkaaedu.ui.creat_live.LiveCourseActivity;
import com.selmenix.wakkaaedu.ui.msg.adapter.MessagePushAdapter;
import com.selmenix.wakkaaedu.ui.msg.adapter.MsgMutiOrderAdapter;
import com.selmenix.wakkaaedu.ui.msg.bean.MessagePushItemBean;
import com.selmenix.wakkaaedu.ui.msg.bean.MsgOrderDetailBean;
import com.selmenix.wakkaaedu.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息中心: without an extra the categories with their unread counts; with MESSAGE_TYPE (a
 * category index) that category's messages. Opening a message marks it read.
 */
public class MessagePushActivity extends BaseActivity implements MsgMutiOrderAdapter.IOnItemClickListener {

    /**
     * The date pattern for stored message times and for the live-age comparison. The T and Z are
     * quoted literals, so no time zone is parsed from them.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Index i of this table, CATEGORY_TITLES and CATEGORY_ICONS describe the same category, and
     * that index is the MESSAGE_TYPE value. For example, 1 selects live_feed and live_remind with
     * the live title and icon.
     */
    private static final String[][] CATEGORY_TYPES = {{"question_ask", "question_feed"}, {"live_feed", "live_remind"}};
    private static final int[] CATEGORY_TITLES = {R.string.msg_question, R.string.msg_live};
    private static final int[] CATEGORY_ICONS = {R.mipmap.answer_icon, R.mipmap.broadcast_icon};

    private RecyclerView msgRv;
    private TextView emptyTv;
    /**
     * -1 means the overview list; any other value is an index into the three category arrays.
     */
    private int category;
    /**
     * Kept in the same order as the rows given to orderAdapter, so a click position indexes
     * straight into it.
     */
    private List<MsgEntity> msgs = new ArrayList<>();
    private MessagePushAdapter pushAdapter;
    private MsgMutiOrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getIntent().getIntExtra(ConstantsMigu.MESSAGE_TYPE, -1);
        setContentView(R.layout.activity_message_push);
    }

    @Override
    protected void setupViews() {
        setTitle(category < 0 ? R.string.msg_center_title : CATEGORY_TITLES[category]);
        msgRv = (RecyclerView) findViewById(R.id.msg_rv);
        emptyTv = (TextView) findViewById(R.id.msg_empty_tv);
        msgRv.setLayoutManager(new LinearLayoutManager(this));
        if (category < 0) {
            pushAdapter = new MessagePushAdapter();
            pushAdapter.setIOnItemClickListener(new MessagePushAdapter.IOnItemClickListener() {
                @Override
                public void IOnItemClickListener(int position) {
                    // The row position doubles as the category index because onResume adds the
                    // rows in table order.
                    startActivity(new Intent(MessagePushActivity.this, MessagePushActivity.class)
                            .putExtra(ConstantsMigu.MESSAGE_TYPE, position));
                }
            });
            msgRv.setAdapter(pushAdapter);
        } else {
            orderAdapter = new MsgMutiOrderAdapter(new ArrayList<MsgOrderDetailBean>());
            orderAdapter.setIOnItemClick(this);
            msgRv.setAdapter(orderAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (category < 0) {
            List<MessagePushItemBean> rows = new ArrayList<>();
            for (int i = 0; i < CATEGORY_TYPES.length; i++) {
                List<MsgEntity> list = MsgUtils.getMsgList(CATEGORY_TYPES[i]);
                // getMsgList sorts newest first, so the first entry is the latest. An empty
                // category shows the empty text and no date.
                MsgEntity latest = list.isEmpty() ? null : list.get(0);
                rows.add(new MessagePushItemBean(CATEGORY_ICONS[i], getString(CATEGORY_TITLES[i]),
                        latest == null ? getString(R.string.msg_empty) : latest.getTitle(),
                        latest == null ? "" : DateUtil.formateGrenLocalData(latest.getTime(), ISO, "yyyy-MM-dd HH:mm"),
                        MsgUtils.getUnReadNum(CATEGORY_TYPES[i])));
            }
            // Returning here keeps the overview mode from running the category code below.
            pushAdapter.setNewData(rows);
            return;
        }
        // Reassigned on every resume, so click positions match the rows built from this same list.
        msgs = MsgUtils.getMsgList(CATEGORY_TYPES[category]);
        List<MsgOrderDetailBean> rows = new ArrayList<>();
        for (MsgEntity msg : msgs) {
            // Question rows want the time in epoch milliseconds and format it themselves; live rows
            // show what they are given, so they get it formatted the same way here.
            String local = DateUtil.formateGrenLocalData(msg.getTime(), ISO, "yyyy-MM-dd HH:mm:ss.SSS");
            Date date = DateUtil.str2Date(local, "yyyy-MM-dd HH:mm:ss.SSS");
            // A time that cannot be parsed becomes 0, so the row is still built.
            long millis = date == null ? 0 : date.getTime();
            rows.add(new MsgOrderDetailBean(msg.getType(), category == 0 ? "" + millis
                    : DateUtil.getCompareIntDay(DateUtil.getDateStr(millis, ISO), DateUtil.getCurrentTime(ISO), ISO),
                    msg.getTitle(), msg.getContent(), msg.getAvater(), msg.getMsgId()));
        }
        orderAdapter.setNewData(rows);
        // The empty text is only toggled in category mode; the overview always has one row per
        // category.
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void IOnQuestionClick(int position) {
        // setReaded writes and notifies MsgObserverService only for an unread message, so tapping
        // the same message again writes nothing.
        MsgUtils.setReaded(msgs.get(position));
        startActivity(new Intent(this, AQDetailActivity.class)
                .putExtra(AQDetailActivity.QUESTIONID, msgs.get(position).getMsgId()));
    }

    @Override
    public void IOnLiveClick(int position) {
        // Marked read before the live screen opens, so the unread count has dropped when onResume
        // runs on return.
        MsgUtils.setReaded(msgs.get(position));
        // A stored message carries no live type; 5 (audio) is LiveCourseActivity's own default.
        startActivity(new Intent(this, LiveCourseActivity.class)
                .putExtra(LiveCourseActivity.LIVEID, msgs.get(position).getMsgId())
                .putExtra("createType", CreatLiveActivity.AUDIO));
    }

    @Override
    public void IOnArticleClick(int position) {
    }

    @Override
    public void IOnTicketClick(int position) {
    }
}
