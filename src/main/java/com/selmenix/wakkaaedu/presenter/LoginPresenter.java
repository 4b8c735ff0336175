/*
 * Sends username, password and client to the login endpoint and reports the LoginResp or error
 * text to the LoginView. Unlike the other presenters it overrides onBegin to show a loading dialog
 * and onFinish to hide it.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.LoginResp;

import java.util.HashMap;
import java.util.Map;

/*
 * 登陆
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView loginView) {
        onCreate();
        attachView(loginView);
    }

    public void postLogin(String userName, String password, String client) {
        // Keys are fixed lower-case names; the arguments are stored unchanged, including null.
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        params.put("client", client);
        addSubscription(APIService.postLogin(params), new ApiCallback<LoginResp>() {
            @Override
            public void onBegin() {
                // Empty text for the loading dialog; it is paired with hideLoadingDialog in
                // onFinish.
                if (getView() != null) getView().showLoadingDialog("");
            }

            @Override
            public void onSuccess(LoginResp model) {
                if (getView() != null) getView().onSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                // Hides the dialog from onFinish instead of from onSuccess or onFailure, so that
                // step is written once and not repeated in each branch.
                if (getView() != null) getView().hideLoadingDialog();
            }
        });
    }

}
