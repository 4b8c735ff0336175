/*
 * Response wrapper carrying a single CourseDetailBean as its result, alongside the fields
 * ResponseInfo holds.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.CourseDetailBean;

public class CourseDetailResp extends ResponseInfo{
    private CourseDetailBean result;

    public CourseDetailBean getResult() {
        return result;
    }

    public void setResult(CourseDetailBean result) {
        this.result = result;
    }
}
