/*
 * Response wrapper whose result is a list of TagBean; the list stays null until setResult is
 * called.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.TagBean;

import java.util.List;

public class TagListResp extends ResponseInfo {
    private List<TagBean> result;

    public List<TagBean> getResult() {
        return result;
    }

    public void setResult(List<TagBean> result) {
        this.result = result;
    }
}
