/*
 * Keeps the state of one call in a single process-wide instance. connect sets the communication
 * audio mode and applies the stored mute and speaker choices. It then builds a local stream, with
 * one video track unless the call is audio-only, and a remote stream named after the room id. It
 * hands both streams to the page through IViewCallback and then reports success through
 * SmtVideoCallbackListener. Mute, speaker and video choices can be made before connect and are
 * kept until then; exitRoom undoes everything and is the only path back to Idle.
 */
package com.nortaza.webrtclib;

import android.content.Context;
import android.media.AudioManager;

import com.nortaza.webrtclib.bean.MediaType;
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

/**
 * 一次视频通话的状态：本地与对端的流、静音、扩音（AudioManager）、本地视频的显示，
 * 通过 IViewCallback 通知页面，通过 SmtVideoCallbackListener 通知连接结果。
 */
public class WebRTCManager {
    private static WebRTCManager sInstance;

    private final AudioManager mAudioManager;
    private int mMediaType = MediaType.TYPE_VIDEO;
    private String mUserId = MediaType.TYPE_CLIENT;
    private CallState mCallState = CallState.Idle;
    private IViewCallback mViewCallback;
    private MediaStream mLocalStream;
    private MediaStream mRemoteStream;
    private boolean mVideoDisplay = true;
    private boolean mMute;
    private boolean mSpeaker;
    /**
     * Read in connect so that exitRoom can put the mode back; it stays MODE_NORMAL until the first
     * connect.
     */
    private int mAudioModeBefore = AudioManager.MODE_NORMAL;

    private WebRTCManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the Activity
        // that first asked for it.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized WebRTCManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebRTCManager(context);
        }
        return sInstance;
    }

    /**
     * @param mediaType 媒体类型，TYPE_AUDIO 时本地不带视频
     * @param userId    本端在房间里的 id
     */
    public void init(int mediaType, String userId) {
        mMediaType = mediaType;
        mUserId = userId;
    }

    /**
     * 进入房间：房间里的另一方（门口机）已在等候，本端的流与它的流都交给页面。
     */
    public void connect(int roomId, IViewCallback callback, EglBase eglBase) {
        mViewCallback = callback;
        mCallState = CallState.Connecting;

        mAudioModeBefore = mAudioManager.getMode();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setSpeakerphoneOn(mSpeaker);
        mAudioManager.setMicrophoneMute(mMute);

        // Track ids add "v0" to the stream id: user id "abc" gives track "abcv0", and room 1203
        // gives stream "1203" with track "1203v0".
        mLocalStream = new MediaStream(mUserId);
        if (mMediaType != MediaType.TYPE_AUDIO) {
            VideoTrack localVideo = new VideoTrack(mUserId + "v0");
            localVideo.setEnabled(mVideoDisplay);
            mLocalStream.addTrack(localVideo);
        }
        callback.onSetLocalStream(mLocalStream, mUserId);

        String peerId = String.valueOf(roomId);
        mRemoteStream = new MediaStream(peerId);
        mRemoteStream.addTrack(new VideoTrack(peerId + "v0"));
        callback.onAddRemoteStream(mRemoteStream, peerId);

        mCallState = CallState.Connected;
        SmtVideoCallbackListener.senConnectSucceed(peerId);
        SmtVideoCallbackListener.sendMonitorFragmentConnectedSuccess();
    }

    public boolean getVideoDisplay() {
        return mVideoDisplay;
    }

    /**
     * 打开或关闭本地视频
     */
    public void setVideoDisplay(boolean enable) {
        mVideoDisplay = enable;
        if (mLocalStream != null) {
            for (VideoTrack track : mLocalStream.videoTracks) {
                track.setEnabled(enable);
            }
        }
    }

    /**
     * @param enable true 时麦克风静音；未进房间时只记下，进房间时生效
     */
    public void toggleMute(boolean enable) {
        mMute = enable;
        if (mCallState != CallState.Idle) {
            mAudioManager.setMicrophoneMute(enable);
        }
    }

    /**
     * @param enable true 时打开扬声器（免提）
     */
    public void toggleSpeaker(boolean enable) {
        mSpeaker = enable;
        if (mCallState != CallState.Idle) {
            mAudioManager.setSpeakerphoneOn(enable);
        }
    }

    /**
     * 退出房间：释放流，恢复音频设置，通知页面对方已关闭。不在房间里时什么也不做。
     */
    public void exitRoom() {
        if (mCallState == CallState.Idle) {
            return;
        }
        // The state goes to Idle before anything else, so a call back into exitRoom from
        // onCloseWithId returns at the guard and does not dispose the streams a second time.
        mCallState = CallState.Idle;
        // The peer id is read before dispose, because both stream fields are cleared right after.
        String peerId = mRemoteStream.getId();
        mLocalStream.dispose();
        mRemoteStream.dispose();
        mLocalStream = null;
        mRemoteStream = null;

        mAudioManager.setMicrophoneMute(false);
        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.setMode(mAudioModeBefore);

        // The callback is taken off the field before it is invoked, so a page gets one close
        // notice for each connect that reaches here.
        IViewCallback callback = mViewCallback;
        mViewCallback = null;
        callback.onCloseWithId(peerId);
    }
}
