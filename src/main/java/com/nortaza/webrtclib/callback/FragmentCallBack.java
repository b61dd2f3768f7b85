/*
 * Actions a call screen can trigger: answer, hang up, mute, speaker.
 */
package com.nortaza.webrtclib.callback;

public interface FragmentCallBack {

    void answer();

    void hungUp();

    void toggleMute(boolean enable);

    void toggleSpeaker(boolean enable);
}
