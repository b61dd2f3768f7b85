/*
 * Single notification that the monitor-side video connection has succeeded.
 */
package com.nortaza.webrtclib.callback;

public interface VideoMonitorFragmentCallBack {

    /**
     * 视频连接成功
     */
    void videoConnectedSuccess();
}
