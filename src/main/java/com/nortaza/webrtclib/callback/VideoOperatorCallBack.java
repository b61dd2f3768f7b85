package com.nortaza.webrtclib.callback;

/**
 * Description: <VideoOperatorCallBack>视频连接点击操作按钮后<br>
 */
public interface VideoOperatorCallBack {

    /**
     * 用户点击接听按钮
     */
    void onVideoAnswer();

    /**
     * 用户点击挂断按钮
     */
    void onVideoHungUp();

    /**
     * 用户点击开锁按钮
     */
    void onVideoOpenLock();
}
