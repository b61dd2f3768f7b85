package com.coloros.mcssdk;

// Stand-in for the OPPO push SDK's PushManager, answering as a phone without OPPO's push
// service: registration fails with a non-zero code and no id.

import android.content.Context;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {

    /** Code for "this phone has no OPPO push service". */
    private static final int CODE_NOT_SUPPORTED = -2;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (callback != null) {
            callback.onRegister(CODE_NOT_SUPPORTED, null);
        }
    }
}
