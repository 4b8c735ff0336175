package com.selmenix.wakkaaedu.ui.livePackage.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Called for each platform so its share params can be changed before sending.
 */
public interface ShareContentCustomizeCallback {
    /**
     * 对平台和其共享内容个性化
     *
     * @param platform  平台
     * @param params 分享内容容器
     */
    void onShare(Platform platform, Platform.ShareParams params);
}
