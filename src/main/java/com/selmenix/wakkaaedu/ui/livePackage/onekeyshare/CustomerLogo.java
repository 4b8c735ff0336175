/*
 * Plain holder for one custom entry on the share platform page: its label, its logo bitmap and the
 * listener its click calls.
 */
package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    /**
     * 显示在分享平台零界面上的标签文本
     */
    public String label;

    /**
     * 显示在分享平台零界面上的logo
     */
    public Bitmap logo;

    /**
     * logo点击事件
     */
    public View.OnClickListener listener;
}
