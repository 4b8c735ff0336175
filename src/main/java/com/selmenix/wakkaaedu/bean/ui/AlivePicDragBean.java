/*
 * Holds the state of one picture being uploaded in the live room: its drag and drop flags, an
 * upload stage code and the picture address. It has only getters and setters, and uploadStatus
 * starts at 0, which by its field comment is the token-request stage, until setUploadStatus is
 * called.
 */
package com.selmenix.wakkaaedu.bean.ui;

/**
 * Describe: 直播间上传图片
 * <p>
 */

public class AlivePicDragBean {
    //是否可以被拖拽
    private boolean dragEnable;
    //是否是有拖拽后的view
    private boolean dropEnable;
    //0表示请求token，1表示上传token中，2表示重传中，3表示重传成功，4表示的是上传失败，5表示的是上传完成
    private int uploadStatus;
    //图片的地址
    private String url;

    public boolean isDragEnable() {
        return true;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isDropEnable() {
        return true;
    }

    public void setDropEnable(boolean dropEnable) {
        this.dropEnable = dropEnable;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
