/*
 * Gives every screen a shared frame and BaseView behaviour. onCreate builds the presenter through
 * createPresenter. A subclass's setContentView call then wraps its layout under a common title
 * bar, binds views and runs setupViews, so setupViews can use both the views and mPresenter.
 * Loading, error and empty states become a progress dialog or toasts. Photo requests go to one
 * lazily made PhotoController, which receives activity results and reports the path to onGetPhoto.
 */
package com.selmenix.wakkaaedu.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.PhotoController;

/**
 * Base of the app's screens: creates the presenter in onCreate; setContentView puts the layout
 * under a common title bar, binds ButterKnife and calls setupViews. Also gives the BaseView
 * defaults and the camera / album helpers (result in onGetPhoto).
 */
public abstract class BaseActivity<P extends BasePresenter> extends ShakeActivity implements BaseView {

    /**
     * Stays null unless createPresenter is overridden.
     */
    protected P mPresenter;
    /**
     * Set before super.onCreate by screens that pick photos; the helpers also work without it.
     */
    protected boolean isNeedPhotoController;
    private PhotoController photoController;
    private View titleBar;
    private TextView titleTv;
    private TextView backTv;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right after the parent's onCreate, before the subclass's own onCreate goes on to
        // setContentView and setupViews.
        mPresenter = createPresenter();
        if (isNeedPhotoController) {
            getPhotoController();
        }
    }

    protected P createPresenter() {
        return null;
    }

    protected abstract void setupViews();

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is always the real content view; the given layout goes inside it.
        super.setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        titleTv = (TextView) findViewById(R.id.base_title_tv);
        // Shows the title the activity has at this point; a later setTitle updates the bar.
        titleTv.setText(getTitle());
        backTv = (TextView) findViewById(R.id.base_title_back);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Attaches the page's layout inside base_content, below the title bar.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
        ButterKnife.bind(this);
        setStatusBar();
        // setupViews runs here, after binding, so it sees the inflated views; a screen that never
        // calls setContentView never reaches it.
        setupViews();
    }

    /**
     * Colours the status bar; the theme's colour unless a screen overrides it.
     */
    protected void setStatusBar() {
    }

    public void setNoTitle() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView there is no bar, and only the activity's own title is set.
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * Replaces the title bar's back action.
     */
    public void setTitleLeftButton(View.OnClickListener listener) {
        if (backTv != null) {
            backTv.setOnClickListener(listener);
        }
    }

    public void showToast(String text) {
        CommonToast.showToast(text);
    }

    @Override
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // A null or empty message shows the shared loading text.
        loadingDialog.setMessage(message == null || message.isEmpty() ? getString(R.string.loading) : message);
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoadingDialog();
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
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

    /**
     * Created on first use and kept, so that onActivityResult can hand results to it.
     */
    private PhotoController getPhotoController() {
        if (photoController == null) {
            photoController = new PhotoController(this, new PhotoController.PhotoControllerListener() {
                @Override
                public void onGetPhoto(String path) {
                    BaseActivity.this.onGetPhoto(path);
                }
            });
        }
        return photoController;
    }

    public void setCrop(boolean crop) {
        getPhotoController().setCrop(crop);
    }

    public void setWithAspect(boolean withAspect) {
        getPhotoController().setWithAspect(withAspect);
    }

    public void getPhotoFromCamera() {
        getPhotoController().getPhotoFromCamera();
    }

    public void getPhotoFromAlbum() {
        getPhotoController().getPhotoFromAlbum();
    }

    /**
     * The local path of a picture taken or picked through the helpers above.
     */
    public void onGetPhoto(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the controller only once it exists, which means after a photo helper or
        // isNeedPhotoController has created it.
        if (photoController != null) {
            photoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, then calls the presenter's onDestroy,
        // then clears the view bindings.
        hideLoadingDialog();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
