package com.vivo.push;

// Stand-in for the vivo push SDK's PushClient, answering as a phone without vivo's push service:
// turning push on reports a "not supported" state and there is no registration id.

import android.content.Context;

public class PushClient {

    /** State code for "this phone has no vivo push service". */
    private static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
        android.util.Log.i("PushClient", "vivo push service not present on this phone");
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    /** No registration id without the service. */
    public String getRegId() {
        return null;
    }
}
