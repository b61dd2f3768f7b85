package com.nortaza.webrtclib.callback;

/**
 * Description: <SmtVideoConnectCallback>视频连接的回调<br>
 */
public interface SmtVideoConnectCallback {

    /**
     * 视频连接成功
     */
    void onConnectSucceed(String iccid);

    /**
     * 视频连接失败
     *
     * @param errorCode errcode
     * @param err       errMsg
     */
    void onConnectFailure(int errorCode, String err);

    /**
     * 监护端回调，代表iccid正在活动中
     */
    void onInTheCall(String iccid);

    /**
     * 通话结束
     */
    void onCallEnd(String iccid);

    /**
     * 取消进入房间
     */
    void onCancelJoin();
}
