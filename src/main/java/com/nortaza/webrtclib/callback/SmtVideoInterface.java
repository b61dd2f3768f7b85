package com.nortaza.webrtclib.callback;

import com.nortaza.webrtclib.IViewCallback;

import org.webrtc.EglBase;

/**
 * Description: <SmtVideoInterface>视频连接接口<br>
 */
public interface SmtVideoInterface {
    /**
     * @param mediaType     媒体类型
     * @param serverAddress 服务器地址
     */
    void init(int mediaType,String serverAddress);

    /**
     * @param meetingId 会议ID
     * @param callback  回调状态接口
     * @param eglBase   视频渲染使用的EGL上下文
     */
    void connect(int meetingId, IViewCallback callback, EglBase eglBase);

}
