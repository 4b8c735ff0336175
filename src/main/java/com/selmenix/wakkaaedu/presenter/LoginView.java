/*
 * Login screen callback, adding the login result to BaseView.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.LoginResp;

/*
 * 登陆视图
 */
public interface LoginView extends BaseView {
    void onSuccess(LoginResp model);
}
