package com.meizu.cloud.pushsdk;

// Stand-in for the Meizu push SDK's PushManager, answering as a phone without Meizu's push
// service: registration is not done, so no push id ever reaches MzPushMessageReceiver.

import android.content.Context;
import android.util.Log;

public class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuPushManager", "Meizu push service not present on this phone; not registered");
    }
}
