/*
 * Lets the user tick tags fetched through the presenter and returns the ticked names as the
 * activity result. Each adapter row reads and writes the shared selected list: binding a row sets
 * its box from the list, and ticking changes the list. Confirming puts the list into the result
 * intent and closes the screen.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.TagBean;
import com.selmenix.wakkaaedu.presenter.PersonInfo.PersonInfoActivityPresenter;
import com.selmenix.wakkaaedu.presenter.PersonInfo.PersonInfoView;
import com.selmenix.wakkaaedu.resp.SessionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.TagListAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Picks good-at areas among the tags of tr/article/tags; confirming returns the names, in the order
 * they were ticked, as "key_contentlist".
 */
public class TagListActivity extends BaseActivity<PersonInfoActivityPresenter> implements PersonInfoView {
    public static final String KEY_CONTENT_LIST = "key_contentlist";
    /**
     * Ticked names in tick order; each name appears at most once.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TagListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_list);
        setTitle(R.string.good_at_area);
    }

    @Override
    protected void setupViews() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Overrides convert so that each row's check box stays tied to selected.
        mAdapter = new TagListAdapter() {
            @Override
            protected void convert(BaseViewHolder helper, final TagBean item) {
                super.convert(helper, item);
                CheckBox tagCb = (CheckBox) helper.getView(R.id.tag_btn);
                // The listener is dropped first so that showing a recycled row changes no choice.
                tagCb.setOnCheckedChangeListener(null);
                tagCb.setChecked(selected.contains(item.getName()));
                tagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Removing first, then adding only when ticked, keeps one entry per name
                        // and moves a re-ticked name to the end. Tick A, tick B, untick A, tick A
                        // gives B, A.
                        selected.remove(item.getName());
                        if (isChecked) {
                            selected.add(item.getName());
                        }
                    }
                });
            }
        };
        rv.setAdapter(mAdapter);
        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK even when nothing is ticked, in which case the list is empty.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_CONTENT_LIST, selected));
                finish();
            }
        });
        // The reply arrives in tagListSuccess, which fills the adapter.
        mPresenter.tagList();
    }

    @Override
    protected PersonInfoActivityPresenter createPresenter() {
        return new PersonInfoActivityPresenter(this);
    }

    @Override
    public void tagListSuccess(TagListResp tagListResp) {
        // Replaces all rows; names already in selected are shown ticked again by convert.
        mAdapter.setNewData(tagListResp.getResult());
    }

    // The presenter's profile calls are not made from this screen.
    @Override
    public void onSuccess(UploadResp uploadResp, String path) {
    }

    @Override
    public void onSubmitSuccess(SuccessResp successResp) {
    }

    @Override
    public void onRefreshInfoSuccess(SessionResp sessionResp) {
    }
}
