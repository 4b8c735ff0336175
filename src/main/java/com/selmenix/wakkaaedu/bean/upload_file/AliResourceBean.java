package com.selmenix.wakkaaedu.bean.upload_file;

/**
 * Result of tr/trainer/upload_token: where the bytes go (uploadUrl), where the file is served
 * afterwards (url), and its key.
 */
public class AliResourceBean {
    private String url;
    private String uploadUrl;
    private String key;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
