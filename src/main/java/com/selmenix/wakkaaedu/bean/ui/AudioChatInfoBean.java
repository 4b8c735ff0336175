package com.selmenix.wakkaaedu.bean.ui;

/**
 * Upload state of a picture in the audio room chat (AudioChattingAdapter.getPicUpload).
 */
public class AudioChatInfoBean {
}
