/*
 * Entry screen that either skips straight to MainActivity or collects credentials. onCreate checks
 * for a stored session and trainer before any layout is set. login checks both fields and passes
 * them, together with a stored device-info string, to the presenter. onSuccess replaces the stored
 * user data with the new result and opens the main screen.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.preference_config.PreferenceUtil;
import com.selmenix.wakkaaedu.presenter.LoginPresenter;
import com.selmenix.wakkaaedu.presenter.LoginView;
import com.selmenix.wakkaaedu.resp.LoginResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

/**
 * 登录 (the launcher): with a stored session it goes straight to MainActivity; otherwise user
 * name and password (neither may be empty) are sent through LoginPresenter, and a success stores
 * the session and the trainer and opens MainActivity.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private EditText userNameEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both a non-empty session and a stored trainer are required; with only one of them, the
        // login form is still shown.
        if (!TextUtils.isEmpty(UserInforUtils.getSessionId()) && UserInforUtils.getTrainer() != null) {
            openMain();
            // Returning here skips setContentView, since openMain finishes this screen.
            return;
        }
        setContentView(R.layout.activity_login);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.login_title);
        findViewById(R.id.base_title_back).setVisibility(View.GONE);
        userNameEt = (EditText) findViewById(R.id.login_username_et);
        passwordEt = (EditText) findViewById(R.id.login_password_et);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String userName = userNameEt.getText().toString().trim();
        // Only the user name is trimmed; spaces at either end of the password are sent as typed.
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            CommonToast.showToast(getString(R.string.login_empty_username));
        } else if (TextUtils.isEmpty(password)) {
            CommonToast.showToast(getString(R.string.login_empty_password));
        } else {
            // The device info comes from preferences and is "" if it was never stored.
            mPresenter.postLogin(userName, password, PreferenceUtil.getString(ConstantsMigu.ANDROID_INFO, ""));
        }
    }

    @Override
    public void onSuccess(LoginResp model) {
        // Old user data is cleared before the new result is written, so the two are never mixed.
        UserInforUtils.clearData();
        UserInforUtils.storeChangedUserInformation(model.getResult());
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login screen off the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
}
