package com.selmenix.wakkaaedu.utils;

import com.google.gson.Gson;
import com.selmenix.wakkaaedu.bean.net.ResourceBean;
import com.selmenix.wakkaaedu.resp.UploadResp;

/**
 * JSON texts posted inside one form field.
 */
public class GetReJsonStr {

    /**
     * The uploaded file as a resource: its served url, length in seconds and size in bytes.
     */
    public static ResourceBean getResourData(int duration, String filePath, UploadResp uploadResp) {
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setDuration(duration);
        resourceBean.setSize((int) FileSizeUtil.getFileOrFilesSize(filePath, FileSizeUtil.SIZETYPE_B));
        resourceBean.setUrl(uploadResp.getResult().getUrl());
        return resourceBean;
    }

    public static String getJsonObjectStr(Object bean) {
        return new Gson().toJson(bean);
    }
}
