package com.selmenix.wakkaaedu.bean.net;

/**
 * 课程详情 (CourseDetailResp.result); no caller reads its fields.
 */
public class CourseDetailBean {
}
