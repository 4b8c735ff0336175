/*
 * Response wrapper whose result is a single LeanAskListBean, the same type HomeResp lists as
 * questions to answer.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;

public class QuestionAnswerResp extends ResponseInfo {
    private LeanAskListBean result;

    public LeanAskListBean getResult() {
        return result;
    }

    public void setResult(LeanAskListBean result) {
        this.result = result;
    }
}
