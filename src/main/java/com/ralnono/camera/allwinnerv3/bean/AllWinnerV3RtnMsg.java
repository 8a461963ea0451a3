/*
 * Carries one device reply to the UI: a status code that starts at -1 (success) plus the raw
 * IOCtrl reply, when there is one.
 */
package com.ralnono.camera.allwinnerv3.bean;

import com.softwinner.un.tool.domain.IOCtrlReturnMsg;

/**
 * 返回给用户界面的消息
 */

public class AllWinnerV3RtnMsg {
    //-1表示成功
    public int ret = -1;
    public IOCtrlReturnMsg mIOCtrlReturnMsg;

    public AllWinnerV3RtnMsg() {
    }

    public AllWinnerV3RtnMsg(int ret) {
        this.ret = ret;
    }

    public AllWinnerV3RtnMsg(int ret, IOCtrlReturnMsg mIOCtrlReturnMsg) {
        this.ret = ret;
        this.mIOCtrlReturnMsg = mIOCtrlReturnMsg;
    }

    /**
     * Leaves ret at its default of -1, so a reply built from a message alone counts as a success.
     */
    public AllWinnerV3RtnMsg(IOCtrlReturnMsg mIOCtrlReturnMsg) {
        this.mIOCtrlReturnMsg = mIOCtrlReturnMsg;
    }

}
