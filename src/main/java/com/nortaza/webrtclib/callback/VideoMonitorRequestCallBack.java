package com.nortaza.webrtclib.callback;

/**
 * Description: <VideoMonitorRequestCallBack>监护请求的回调<br>
 */
public interface VideoMonitorRequestCallBack {

    /**
     * 请求监护
     */
    void onRequestMonitor();
}
