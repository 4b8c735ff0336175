/*
 * Home page that shows a question list, a live list and an unread message count through one
 * adapter. getNetData sends both presenter requests with the same state, marker and limit, and
 * each reply stops the spinner and hands its list to the adapter. Lists reload on every onResume,
 * on pull to refresh, and when the EventBus string "publishLivePrevue" arrives. The unread count
 * is read on resume and whenever the message observer reports MSG_CHANGED; both paths post
 * runnable through handler.
 */
package com.selmenix.wakkaaedu.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.observe.base_observe.IObserver;
import com.selmenix.wakkaaedu.observe.msg_observe.MsgObserverService;
import com.selmenix.wakkaaedu.presenter.HomeListPresenter;
import com.selmenix.wakkaaedu.presenter.HomeView;
import com.selmenix.wakkaaedu.resp.AnswerResp;
import com.selmenix.wakkaaedu.resp.LivesResp;
import com.selmenix.wakkaaedu.ui.adapter.HomePageAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.ui.msg.MsgUtils;
import com.selmenix.wakkaaedu.utils.CommonToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFrag extends BaseFragment<HomeListPresenter> implements HomeView, IObserver<Object> {

    @Bind(R.id.rv)
    RecyclerView mRv;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    private HomePageAdapter homePageAdapter;
    /**
     * Sent with both requests. Only the refresh listener assigns it, always to an empty string.
     */
    private String marker = "";

    /**
     * Each request asks for three items, and state 1 is sent as the state for both.
     */
    private int limit = 3;
    private int state = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The EventBus and observer registrations last the whole fragment lifetime and are paired
        // with the unregisters in onDestroy.
        EventBus.getDefault().register(this);
        MsgObserverService.getInstance().registerObserver(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_home);
        setNoTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other string posted on the bus is ignored.
        if (msg.equals("publishLivePrevue")) {
            getNetData();
        }
    }

    private void getNetData() {
        mPresenter.postQuestions(state, marker, limit);
        mPresenter.postVliveMyLives(state, marker, limit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MsgObserverService.getInstance().unRegisterObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists and the unread count are reloaded every time the page comes back into view.
        getNetData();
        handler.post(runnable);
    }

    @Override
    protected void initView() {
        initRvView();
    }

    @Override
    protected HomeListPresenter createPresenter() {
        return new HomeListPresenter(this);
    }

    private void initRvView() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getNetData();
            }
        });
        homePageAdapter = new HomePageAdapter(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(homePageAdapter);
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showErrorMessage(String result) {
        // A failed reload stops the spinner too, so the page can be pulled again.
        if(refresh!=null) {
            refresh.setRefreshing(false);
        }
        CommonToast.showToast(result);
    }


    @Override
    public void showLoadingDialog(String content) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showEmptyView(int resIcon, int resText, int resButton) {

    }


    @Override
    public void onQuestionSuccess(AnswerResp resp) {
        // Both replies stop the spinner, so it stops at whichever of the two arrives first.
        if(refresh!=null) {
            refresh.setRefreshing(false);
        }
        homePageAdapter.setQuestionList(resp.getResult().getList());
    }

    @Override
    public void onLiveSuccess(LivesResp resp) {
        if(refresh!=null) {
            refresh.setRefreshing(false);
        }
        homePageAdapter.setLiveList(resp.getResult().getList());
    }

    @Override
    public void onChange(Object o, int actionCode, int requestCode) {
        // Only requestCode matters here, since the object and actionCode are not read. The adapter
        // check covers calls made between registering in onCreate and initRvView creating the
        // adapter.
        if (requestCode == MsgUtils.MSG_CHANGED) {
            if (homePageAdapter != null) {
                handler.post(runnable);
            }
        }
    }

    /**
     * new Handler() binds to the looper of the thread that built the fragment. Posting runnable
     * therefore runs setUnReadNum there, whatever thread onChange is called on.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setUnReadNum();
        }
    };

    private void setUnReadNum() {
        // The count is read from MsgUtils afresh on each run, not cached in this fragment.
        homePageAdapter.setUnReadNum(MsgUtils.getDbUnReadNum());
    }
}
