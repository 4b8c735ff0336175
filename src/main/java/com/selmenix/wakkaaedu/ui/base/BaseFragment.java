/*
 * Gives fragments the same frame as the activities: a title bar above the page layout, bound
 * views, and BaseView behaviour that passes the loading dialog to the host activity. In
 * onCreateView the presenter is made only if none exists yet, setupViews must set contentView
 * through setContentView, and initView then runs on the bound views. The presenter survives view
 * re-creation and is destroyed only with the fragment.
 */
package com.selmenix.wakkaaedu.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.utils.CommonToast;

/**
 * Base of the app's fragments: onCreateView creates the presenter (once per fragment), lets
 * setupViews set the layout (under a title bar), binds ButterKnife, then calls initView. Gives
 * the BaseView defaults and an empty onClick.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, View.OnClickListener {

    protected P mPresenter;
    /**
     * The parent given to onCreateView, used only as the layout parent when inflating contentView.
     */
    private ViewGroup container;
    /** The fragment's view: the title bar with the page's layout under it. */
    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // A fragment whose view is rebuilt keeps its first presenter.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Must call setContentView, because ButterKnife.bind below needs contentView.
        setupViews(inflater);
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    protected P createPresenter() {
        return null;
    }

    protected abstract void setupViews(LayoutInflater inflater);

    protected abstract void initView();

    protected void setContentView(LayoutInflater inflater, int layoutId) {
        // Not attached to the container; the fragment manager adds the returned view itself.
        contentView = inflater.inflate(R.layout.activity_base, container, false);
        inflater.inflate(layoutId, (ViewGroup) contentView.findViewById(R.id.base_content), true);
        contentView.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button acts as the host activity's back press.
                getActivity().onBackPressed();
            }
        });
    }

    public void setNoTitle() {
        // Needs contentView, so it can only be called after setContentView.
        contentView.findViewById(R.id.base_title_bar).setVisibility(View.GONE);
    }

    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void setTitle(String title) {
        ((TextView) contentView.findViewById(R.id.base_title_tv)).setText(title);
    }

    public void setTitleLeftImgButtonVisible(int visibility) {
        contentView.findViewById(R.id.base_title_back).setVisibility(visibility);
    }

    /**
     * Colours the window's status bar (Android 5 and later).
     */
    public void setStatesBar(int color) {
        // setStatusBarColor exists only from Android 5 on; older versions and a fragment with no
        // activity are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    public void showToast(String text) {
        CommonToast.showToast(text);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoadingDialog(String message) {
        // The dialog belongs to the host, so a host that is not a BaseView shows nothing.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoadingDialog(message);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void showNetWorkError() {
        showToast(getString(R.string.network_error));
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog("");
    }

    @Override
    public void hideLoadingView() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void showEmptyView(int ivIcon, int tvHint, int idRefresh) {
        if (tvHint != 0) {
            showToast(getString(tvHint));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings end with the view, while the presenter stays until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
