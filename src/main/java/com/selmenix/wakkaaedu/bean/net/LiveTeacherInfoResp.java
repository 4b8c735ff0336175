package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.resp.ResponseInfo;

/**
 * 讲师认证信息 (dashboard/live/trainer_auth_info); no caller reads its result.
 */
public class LiveTeacherInfoResp extends ResponseInfo {
}
