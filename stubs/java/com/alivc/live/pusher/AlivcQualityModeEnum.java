/* Stand-in for the Aliyun live push SDK's quality mode: favour resolution, or fluency. */
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_RESOLUTION_FIRST, QM_FLUENCY_FIRST
}
