/*
 * Home screen callbacks, keeping question and live results on separate methods.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.AnswerResp;
import com.selmenix.wakkaaedu.resp.LivesResp;

public interface HomeView extends BaseView {
    void onQuestionSuccess(AnswerResp model);

    void onLiveSuccess(LivesResp model);
}
