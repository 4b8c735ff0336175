/*
 * Response whose result is a list of MsgPacket messages for a live room; the list stays null until
 * setResult is called.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.packet.MsgPacket;
import com.selmenix.wakkaaedu.resp.ResponseInfo;

import java.util.List;

/**
 * 直播间消息列表
 */
public class LiveVmsgsBean extends ResponseInfo {

    private List<MsgPacket> result;

    public List<MsgPacket> getResult() {
        return result;
    }

    public void setResult(List<MsgPacket> result) {
        this.result = result;
    }
}
