/*
 * Lists the ways a call can end, from Busy through AcceptByOtherClient.
 */
package com.nortaza.webrtclib;

public enum CallEndReason {
    Busy,
    SignalError,
    Hangup,
    MediaError,
    RemoteHangup,
    OpenCameraFailure,
    Timeout,
    AcceptByOtherClient
}
