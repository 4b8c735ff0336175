/*
 * Display operations every presenter's view must provide: a loading dialog and a loading view, a
 * network error, an error message and an empty state.
 */
package com.selmenix.wakkaaedu.presenter.base;

public interface BaseView {
    void showLoadingDialog(String message);

    void hideLoadingDialog();

    void showNetWorkError();

    void showLoadingView();

    void hideLoadingView();

    void showErrorMessage(String message);

    void showEmptyView(int ivIcon, int tvHint, int idRefresh);//显示空视图
}
