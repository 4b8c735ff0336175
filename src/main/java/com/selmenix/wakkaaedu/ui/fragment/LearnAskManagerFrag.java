/*
 * Shows a header with the signed-in trainer's name, title and avatar above a two-column grid of
 * two action tiles, and opens a screen when a tile is tapped. initView fills the header, builds
 * the adapter from the tile list in getItemData, and wires a click listener that maps the tile
 * type to an activity through jumpActivity. initView reads the bound view fields, so the views
 * must be bound before it runs.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TagsBean;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.bean.ui.AskLearnItemBean;
import com.selmenix.wakkaaedu.ui.AnswerManageListActivity;
import com.selmenix.wakkaaedu.ui.HeadlineActivity;
import com.selmenix.wakkaaedu.ui.adapter.AskLearnManagerAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LearnAskManagerFrag extends BaseFragment {

    /**
     * The field names must match the names the view binder writes, because it assigns them by
     * name.
     */
    @Bind(R.id.rv)
    RecyclerView mReView;

    @Bind(R.id.avater_civ)
    CircleImageView avaterIv;

    @Bind(R.id.name_tv)
    TextView nameTv;

    @Bind(R.id.profession_tv)
    TextView professionTv;

    @Bind(R.id.intro_tv)
    TextView introTv;

    @Bind(R.id.income_tv)
    TextView incomeTv;

    /**
     * Created in initView and null until then.
     */
    private AskLearnManagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_learn_ask_manager);
        setTitle(R.string.learn_ask_tab);
        setTitleLeftImgButtonVisible(View.GONE);
        setStatesBar(getResources().getColor(R.color.orange));
    }

    /**
     * The income line is always hidden. With no trainer, the name, title and intro are set to
     * empty text and no avatar is requested. Otherwise Glide loads the avatar URL or path into the
     * circle image.
     */
    private void initHeaderData() {
        incomeTv.setVisibility(View.GONE);
        TrainerBean trainerBean = UserInforUtils.getTrainer();
        if (trainerBean == null) {
            nameTv.setText("");
            professionTv.setText("");
            introTv.setText("");
        } else {
            nameTv.setText(trainerBean.getName());
            professionTv.setText(trainerBean.getTitle());
            Glide.with(getActivity())
                    .load(trainerBean.getAvatar())
                    .into(avaterIv);
        }
    }

    @Override
    protected void initView() {
        initHeaderData();
        mAdapter = new AskLearnManagerAdapter(R.layout.item_learn_ask_detail);
        // Two columns, so the two tiles built in getItemData sit side by side in one row.
        mReView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mReView.setAdapter(mAdapter);
        mAdapter.setNewData(getItemData());
        mAdapter.setIOnItemClickListener(new AskLearnManagerAdapter.IOnItemClickListener() {
            @Override
            public void OnClick(int type) {
                // Only type 0 opens HeadlineActivity. Every other type, including the 1 given to
                // the answer tile, opens AnswerManageListActivity.
                if (type == 0) {
                    jumpActivity(HeadlineActivity.class);
                } else {
                    jumpActivity(AnswerManageListActivity.class);
                }
            }
        });
    }

    private void jumpActivity(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    /**
     * Tile order is fixed: the headline tile with type 0 comes first, then the answer tile with
     * type 1. The click listener branches on that type.
     */
    private List<AskLearnItemBean> getItemData() {
        List<AskLearnItemBean> itemBeanList = new ArrayList<>();
        itemBeanList.add(getItemBean(getString(R.string.publish_heanline),
                getString(R.string.dayly_favor_now),
                R.mipmap.broadcast_icon,
                0));
        itemBeanList.add(getItemBean(getString(R.string.answer_str),
                getString(R.string.hard_question),
                R.mipmap.answer_icon,
                1));
        return itemBeanList;
    }

    private AskLearnItemBean getItemBean(String title, String content, int icon, int type) {
        AskLearnItemBean itemBean = new AskLearnItemBean();
        itemBean.setTitle(title);
        itemBean.setContent(content);
        itemBean.setIconRes(icon);
        itemBean.setType(type);
        return itemBean;
    }

    private String convertTagList(List<TagsBean> list) {
        String showContent = "";
        for (TagsBean item : list) {
            showContent += item.getName() + "  ";
        }
        return showContent;
    }
}
