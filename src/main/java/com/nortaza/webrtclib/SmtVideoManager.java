/*
 * Gives callers one shared entry point for video calls. getInstance stores the given context and
 * its WebRTCManager in static fields, then returns one instance made on first use. Media calls are
 * forwarded to that manager, signalling actions such as hang-up, join or open-lock go through
 * SmtVideoCallbackListener, and the open methods start a chat activity from the stored context.
 * getInstance must run first, since the other methods read the fields it sets.
 */
package com.nortaza.webrtclib;

import android.content.Context;

import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;
import com.nortaza.webrtclib.callback.SmtVideoInterface;
import com.nortaza.webrtclib.callback.VideoMonitorRequestCallBack;
import com.nortaza.webrtclib.ui.ChatSingleActivity;
import com.nortaza.webrtclib.ui.ChatSingleMonitorActivity;

import org.webrtc.EglBase;

public class SmtVideoManager implements SmtVideoInterface {
    private static Context mContext;
    private static WebRTCManager mRTCManager;

    /**
     * Each call replaces the stored context and manager for all users of the instance, so the last
     * context passed wins, while the returned instance stays the same.
     */
    public static SmtVideoManager getInstance(Context context) {
        mContext = context;
        mRTCManager = WebRTCManager.getInstance(context);
        return HOLDER.INSTANCE;
    }

    @Override
    public void init(int type, String userId) {
        // If getInstance has not run, the manager field is null and init does nothing.
        if (mRTCManager != null) {
            mRTCManager.init(type, userId);
        }
    }

    @Override
    public void connect(int conId, IViewCallback callback, EglBase rootEglBase) {
        if (mRTCManager != null) {
            mRTCManager.connect(conId, callback, rootEglBase);
        }
    }

    public void openVideo(int callType, String roomId, String inviterId) {
        // The three boolean flags are fixed here; only the call type, room and inviter vary per
        // call.
        ChatSingleActivity.openActivity(mContext, true, true, false, callType, roomId, inviterId);
    }

    public void openMonitorVideo(String sn, VideoMonitorRequestCallBack callBack) {
        ChatSingleMonitorActivity.openMonitorActivity(mContext, true, true, false, sn, callBack);
    }

    public void joinMonitorRoom() {
        SmtVideoCallbackListener.sendJoinMonitor();
    }

    public boolean getVideoDisplay() {
        if (mRTCManager != null) {
            return mRTCManager.getVideoDisplay();
        }
        // Reports false when no manager has been stored.
        return false;
    }

    public void setVideoDisplay(boolean bool) {
        if (mRTCManager != null) {
            mRTCManager.setVideoDisplay(bool);
        }
    }

    public void videoHungUp() {
        SmtVideoCallbackListener.sendVideoHungUp();
    }

    public void videoMonitorHungUp() {
        SmtVideoCallbackListener.sendVideoMonitorHungUp();
    }

    public void videoMonitorOpenLock() {
        SmtVideoCallbackListener.sendVideoMonitorOpenLock();
    }

    public void toggleMute(boolean enable) {
        if (mRTCManager != null) {
            mRTCManager.toggleMute(enable);
        }
    }

    public void toggleSpeaker(boolean enable) {
        if (mRTCManager != null) {
            mRTCManager.toggleSpeaker(enable);
        }
    }

    public void cancelJoin() {
        SmtVideoCallbackListener.sendCancelJoin();
    }

    public void exitRoom() {
        if (mRTCManager != null) {
            mRTCManager.exitRoom();
        }
    }

    public void setMuteVisibility(int visible) {
        SmtVideoCallbackListener.sendMuteButtonVisibility(visible);
    }

    public void setSpeakerVisibility(int visible) {
        SmtVideoCallbackListener.sendSpeakerButtonVisibility(visible);
    }

    private static class HOLDER {
        /**
         * Created when HOLDER is first touched, which the JVM does once and thread-safely on the
         * first getInstance call.
         */
        private static SmtVideoManager INSTANCE = new SmtVideoManager();
    }

}
