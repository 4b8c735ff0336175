/*
 * Declares its own showErrorMessage instead of extending BaseView, so share screens implement only
 * these two methods.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.bean.net.ShareBean;

public interface ShareView {

    void showErrorMessage(String msg);

    void onSuccess(ShareBean model);
}
