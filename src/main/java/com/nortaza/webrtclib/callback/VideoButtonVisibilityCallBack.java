/*
 * Receives visibility values for the mute and speaker buttons as ints.
 */
package com.nortaza.webrtclib.callback;

public interface VideoButtonVisibilityCallBack {
    void setButtonMuteVisibility(int i);

    void setButtonSpeakerVisibility(int i);
}
