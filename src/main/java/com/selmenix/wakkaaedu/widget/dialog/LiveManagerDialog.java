/*
 * Shows a bottom sheet that lists a live session's administrators, lets the host invite a new one
 * by sharing a link, and lets the host revoke one after a confirmation. The dialog is the view
 * side of LiveManagerPresenter. Pulling to refresh, the footer button and confirming a removal
 * call the presenter's getLiveAdmin, inviteAdmin and removeAdmin. The presenter answers through
 * onLiveAdmins, onInviteAdmin and onRemoveAdmin. State shared across these steps is the live id
 * fixed at construction, the paging arguments marker and limit, and mCurrentItem, which a row's
 * delete button sets and which the removal confirmation and its answer both read. onDestory
 * releases the presenter.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LiveAdminListBean;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.UserBean;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.bean.ui.ShareInfo;
import com.selmenix.wakkaaedu.presenter.live.LiveManagerPresenter;
import com.selmenix.wakkaaedu.presenter.live.LiveManagerView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.ui.adapter.LiveAdminAdapter;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import java.util.List;

public class LiveManagerDialog extends Dialog implements LiveManagerView {


    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.background)
    LinearLayout background;
    @Bind(R.id.rl_hint)
    RelativeLayout rlHint;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Context mContext;
    private Fragment mFragment;
    private LiveManagerPresenter liveManagerPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private LiveAdminAdapter mLiveAdminAdapter;
    private LiveBean mLiveBean;
    private int mLiveId;
    private ShareDialog shareDialog;
    /**
     * Page size sent with every admin-list request.
     */
    private int limit = 10;
    /**
     * Paging cursor passed to getLiveAdmin; it starts null and a pull-to-refresh resets it to an
     * empty string, and nothing else in this class assigns it.
     */
    private String marker;

    /**
     * liveBean must be non-null because its id is read right away. This constructor leaves
     * mFragment unset, so showDeleteDialog uses the activity's fragment manager.
     */
    public LiveManagerDialog(Context context, LiveBean liveBean) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.liveManagerPresenter = new LiveManagerPresenter(this);
        this.mLiveBean = liveBean;
        this.mLiveId = mLiveBean.getId();
    }

    /**
     * The fragment must already be attached, since its activity supplies the dialog's context. It
     * is kept so the confirmation dialog can go through the fragment's child fragment manager.
     */
    public LiveManagerDialog(Fragment fragment, LiveBean liveBean) {
        super(fragment.getActivity(), R.style.custom_dialog);
        this.mFragment = fragment;
        this.mContext = mFragment.getActivity();
        this.liveManagerPresenter = new LiveManagerPresenter(this);
        this.mLiveBean = liveBean;
        this.mLiveId = mLiveBean.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView because it looks the bound views up in the
        // content just set.
        setContentView(R.layout.dialog_live_manager);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Bottom gravity plus full width and wrapped height make the dialog sit as a sheet along
        // the screen's lower edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();

    }

    private void initView() {
        int normalColor = Color.parseColor("#666666");
        int selectColor = Color.parseColor("#666666");
        tabLayout.setTabTextColors(normalColor, selectColor);
        tabLayout.setSelectedTabIndicatorColor(selectColor);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The tab is added already selected before the listener is attached, so that selection
        // fires no callback; the first load comes from getNetData at the end of initView instead.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.live_admin_list), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 shows the list and reloads it with the current marker; any other
                // position hides the list and shows the hint layout.
                if (position == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rlHint.setVisibility(View.GONE);

                    liveManagerPresenter.getLiveAdmin(mLiveId, marker, limit);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mLiveAdminAdapter = new LiveAdminAdapter();
        recyclerView.setAdapter(mLiveAdminAdapter);
        // The footer is the invite button; it is added after the adapter is set, so it stays below
        // the admin rows.
        mLiveAdminAdapter.addFooterView(getAddView());

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's user is stored before the switch so that the removal
                // confirmation and onRemoveAdmin both act on this same item.
                mCurrentItem = mLiveAdminAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        showDeleteDialog();
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The marker is reset before fetching. Because the layout is refreshing when the
                // answer arrives, onLiveAdmins replaces the list instead of appending to it.
                marker = "";
                getNetData();
            }
        });
        // The initial load runs while the layout is not refreshing, so its result is appended to
        // the still-empty adapter.
        getNetData();
    }


    private void getNetData() {
        liveManagerPresenter.getLiveAdmin(mLiveId, marker, limit);
    }

    private View getAddView() {
        View view = getLayoutInflater().inflate(R.layout.layout_add_view, (ViewGroup) recyclerView.getParent(), false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveManagerPresenter.inviteAdmin(mLiveId, true);
            }
        });
        return view;
    }

    private UserBean mCurrentItem;

    /**
     * The prompt asks for confirmation; only the positive button sends removeAdmin, using the id
     * of the stored mCurrentItem.
     */
    private void showDeleteDialog() {
        CommonFragmentDialog commonFragmentDialog = CommonFragmentDialog.newInstance("是否解除该管理员权限？", "", new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                liveManagerPresenter.removeAdmin(mLiveId, mCurrentItem.getId());
            }

            @Override
            public void onNegtiveClick() {

            }
        });
        // When the dialog was built from a plain Context, that context must be a FragmentActivity,
        // or the cast throws ClassCastException.
        commonFragmentDialog.show(mFragment != null ? mFragment.getChildFragmentManager() : ((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }


    /**
     * Tells the presenter to release itself, then drops the reference so the presenter is not held
     * by this dialog.
     */
    public void onDestory() {
        if (liveManagerPresenter != null) {
            liveManagerPresenter.onDestroy();
        }
        liveManagerPresenter = null;
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showEmptyView(int img, int emptyResId, int btn) {

    }

    @Override
    public void onLiveAdmins(LiveAdminListBean model) {
        List<UserBean> list = model.getResult().getList();
        if (refreshLayout == null) {
            mLiveAdminAdapter.setNewData(list);
            return;
        }

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            mLiveAdminAdapter.setNewData(list);
        } else {
            mLiveAdminAdapter.addData(list);
        }
    }

    @Override
    public void onInviteAdmin(LiveInviteResp model) {
        // The share sheet is built and its menu inflated only once; later invites reuse it and
        // only swap the share info.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mContext);
            shareDialog.title("分享").layout(1).gridNum(2).orientation(LinearLayout.VERTICAL).inflateMenu(R.menu.menu_share_manager, null);
        }
        ShareInfo shareInfo = new ShareInfo();
        // When a trainer is logged in, the name and a space come before the fixed invitation text;
        // otherwise the text stands alone.
        shareInfo.setTitle((UserInforUtils.getTrainer() == null ? "" : UserInforUtils.getTrainer().getName() + " ") + "邀请你成为直播管理员");
        shareInfo.setDes(mLiveBean.getTitle());
        shareInfo.setImg(mLiveBean.getImg());
        shareInfo.setUrl(model.getResult().getUrl());
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();

    }

    @Override
    public void onRemoveAdmin(SuccessResp model) {
        // Removes the confirmed user from the adapter's backing list by equality, then redraws
        // every row. Nothing happens if no row was selected.
        if (mCurrentItem != null) {
            mLiveAdminAdapter.getData().remove(mCurrentItem);
            mLiveAdminAdapter.notifyDataSetChanged();
        }
    }
}
