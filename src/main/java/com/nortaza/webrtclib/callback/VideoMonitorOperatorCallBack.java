package com.nortaza.webrtclib.callback;

/**
 * Description: <VideoMonitorOperatorCallBack>在监护页面点击的情况<br>
 */
public interface VideoMonitorOperatorCallBack {

    /**
     * 监护端点击开锁按钮
     */
    void onVideoMonitorOpenLock();

    /**
     * 监护端点击挂断按钮
     */
    void onVideoMonitorHungUp();
}
