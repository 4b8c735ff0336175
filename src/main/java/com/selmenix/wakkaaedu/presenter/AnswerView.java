/*
 * Callback contract for answer screens, adding the question-page result to BaseView's error
 * reporting.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.AnswerResp;

public interface AnswerView extends BaseView {
    void onSuccess(AnswerResp model);
}
