/*
 * Relays events to whichever listener objects the host has registered. Six static slots, one per
 * callback interface, are filled by the add methods and read by the send methods. Each add call
 * overwrites its slot rather than appending, so only the latest listener of a kind receives
 * events. Each send method checks its slot and either forwards its arguments unchanged or, when
 * nothing is registered, writes a debug log line and drops the event. Registration must therefore
 * happen before events fire, because events sent earlier are not queued.
 */
package com.nortaza.webrtclib.callback;

import android.util.Log;

public class SmtVideoCallbackListener {
    private static final String TAG = SmtVideoCallbackListener.class.getName();
    /**
     * Shared by the five connection events below, from connect success through cancel join.
     */
    private static SmtVideoConnectCallback sSmtVideoConnectCallback;
    private static VideoOperatorCallBack sVideoOperatorCallBack;
    private static VideoJoinMonitorCallBack sJoinMonitorCallBack;
    private static VideoMonitorOperatorCallBack sMonitorOperatorCallBack;
    private static VideoMonitorFragmentCallBack sMonitorFragmentCallBack;
    /**
     * One slot serves both the mute and the speaker visibility events, so a single listener must
     * handle both.
     */
    private static VideoButtonVisibilityCallBack sButtonVisibilityCallBack;

    public static void addConnectCallback(SmtVideoConnectCallback smtVideoCallback) {
        // Passing null clears the slot, and after that the connection events only log.
        sSmtVideoConnectCallback = smtVideoCallback;
    }

    public static void addVideoOperatorCallBack(VideoOperatorCallBack smtVideoCallback) {
        sVideoOperatorCallBack = smtVideoCallback;
    }

    public static void addJoinMonitorCallBack(VideoJoinMonitorCallBack smtVideoCallback) {
        sJoinMonitorCallBack = smtVideoCallback;
    }

    public static void addVideoMonitorOperatorCallBack(VideoMonitorOperatorCallBack smtVideoCallback) {
        sMonitorOperatorCallBack = smtVideoCallback;
    }

    public static void addVideoMonitorFragmentCallBack(VideoMonitorFragmentCallBack smtVideoCallback) {
        sMonitorFragmentCallBack = smtVideoCallback;
    }

    public static void addVideoButtonVisibilityCallBack(VideoButtonVisibilityCallBack smtVideoCallback) {
        sButtonVisibilityCallBack = smtVideoCallback;
    }

    //iccid视频连接成功
    public static void senConnectSucceed(String iccid) {
        // Without this check, an event arriving before addConnectCallback would throw a
        // NullPointerException instead of just logging.
        if (sSmtVideoConnectCallback != null) {
            sSmtVideoConnectCallback.onConnectSucceed(iccid);
        } else {
            Log.d(TAG, "pls addConnectCallback ");
        }
    }
    //视频连接失败
    public static void senConnectFailure(int errorCode, String err) {
        if (sSmtVideoConnectCallback != null) {
            // The error code and message pass through unchanged, so callers can compare the code
            // against the values in CacheConstants.
            sSmtVideoConnectCallback.onConnectFailure(errorCode, err);
        } else {
            Log.d(TAG, "pls addConnectCallback ");
        }
    }
    //监护请求，iccid用户正在使用中
    public static void senInTheCall(String iccid) {
        if (sSmtVideoConnectCallback != null) {
            sSmtVideoConnectCallback.onInTheCall(iccid);
        } else {
            Log.d(TAG, "pls addConnectCallback ");
        }
    }
    //通话结束
    public static void senCallEnd(String iccid) {
        if (sSmtVideoConnectCallback != null) {
            sSmtVideoConnectCallback.onCallEnd(iccid);
        } else {
            Log.d(TAG, "pls addConnectCallback ");
        }
    }
    //取消加入房间
    public static void sendCancelJoin() {
        if (sSmtVideoConnectCallback != null) {
            sSmtVideoConnectCallback.onCancelJoin();
        } else {
            Log.d(TAG, "pls addConnectCallback ");
        }
    }

    //用户点击接听按钮
    public static void sendVideoAnswer() {
        // Answer, hang-up and open-lock from the caller side all go to this one operator slot.
        if (sVideoOperatorCallBack != null) {
            sVideoOperatorCallBack.onVideoAnswer();
        } else {
            Log.d(TAG, "pls addVideoOperatorCallBack ");
        }
    }

    //用户点击挂断按钮
    public static void sendVideoHungUp() {
        if (sVideoOperatorCallBack != null) {
            sVideoOperatorCallBack.onVideoHungUp();
        } else {
            Log.d(TAG, "pls addVideoOperatorCallBack ");
        }
    }

    //用户点击开锁按钮
    public static void sendVideoOpenLock() {
        if (sVideoOperatorCallBack != null) {
            sVideoOperatorCallBack.onVideoOpenLock();
        } else {
            Log.d(TAG, "pls addVideoOperatorCallBack ");
        }
    }

    //监护人点击加入按钮
    public static void sendJoinMonitor() {
        // Uses its own slot, separate from the operator slot, so joining can be handled by a
        // different object.
        if (sJoinMonitorCallBack != null) {
            sJoinMonitorCallBack.onJoinMonitor();
        } else {
            Log.d(TAG, "pls addJoinMonitorCallBack ");
        }
    }

    //监护人点击挂断按钮
    public static void sendVideoMonitorHungUp() {
        // Monitor hang-up and open-lock share a slot distinct from the caller-side operator
        // callback, so each side is registered independently.
        if (sMonitorOperatorCallBack != null) {
            sMonitorOperatorCallBack.onVideoMonitorHungUp();
        } else {
            Log.d(TAG, "pls addVideoMonitorOperatorCallBack ");
        }
    }

    //监护人点击开锁按钮
    public static void sendVideoMonitorOpenLock() {
        if (sMonitorOperatorCallBack != null) {
            sMonitorOperatorCallBack.onVideoMonitorOpenLock();
        } else {
            Log.d(TAG, "pls addVideoMonitorOperatorCallBack ");
        }
    }

    //监护Fragment视频连接成功回调
    public static void sendMonitorFragmentConnectedSuccess() {
        // Fires only the monitor fragment listener; the connect callback's onConnectSucceed is not
        // called here.
        if (sMonitorFragmentCallBack != null) {
            sMonitorFragmentCallBack.videoConnectedSuccess();
        } else {
            Log.d(TAG, "pls addVideoMonitorFragmentCallBack ");
        }
    }

    //设置静音按钮可视状态
    public static void sendMuteButtonVisibility(int i) {
        if (sButtonVisibilityCallBack != null) {
            // The int is handed over untouched, with no range check at this level.
            sButtonVisibilityCallBack.setButtonMuteVisibility(i);
        } else {
            Log.d(TAG, "pls addVideoButtonVisibilityCallBack ");
        }
    }

    //设置扩音按钮可视状态
    public static void sendSpeakerButtonVisibility(int i) {
        if (sButtonVisibilityCallBack != null) {
            // Goes to the same listener as the mute event, through a different method.
            sButtonVisibilityCallBack.setButtonSpeakerVisibility(i);
        } else {
            Log.d(TAG, "pls addVideoButtonVisibilityCallBack ");
        }
    }

}
