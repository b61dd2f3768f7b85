package com.xiaomi.mipush.sdk;

// Stand-in for the Xiaomi push SDK's MiPushClient, answering as a phone without Xiaomi's push
// service: registration is not done, so no registration result ever reaches PushMessageReceiver.

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "Xiaomi push service not present on this phone; not registered");
    }
}
