/*
 * Declares callbacks that hand remote and local WebRTC media streams, each tagged with a user ID,
 * plus close events by ID.
 */
package com.nortaza.webrtclib;

import org.webrtc.MediaStream;

/**
 * 负责通知activity/fragment, peerconnectionclients相关操作
 */

public interface IViewCallback {
    public void onAddRemoteStream(MediaStream stream, String userID);
    public void onSetLocalStream(MediaStream stream, String userID);
    public void onCloseWithId(String userId);
}
