package com.nortaza.webrtclib.callback;

/**
 * Description: <VideoJoinMonitorCallBack>视频连接点击加入按钮后<br>
 */
public interface VideoJoinMonitorCallBack {

    /**
     * 监护端加入房间
     */
    void onJoinMonitor();

}
