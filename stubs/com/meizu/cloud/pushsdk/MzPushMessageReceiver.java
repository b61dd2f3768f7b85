package com.meizu.cloud.pushsdk;

// Stand-in for the Meizu push SDK's message receiver: the app's subclass is declared in the manifest
// for the register feedback action, and a RegisterStatus handed in the Intent's "status" extra reaches
// onRegisterStatus. On this phone no Meizu push service sends one.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object status = intent.getSerializableExtra("status");
        if (ACTION_REGISTER_FEEDBACK.equals(intent.getAction()) && status instanceof RegisterStatus) {
            onRegisterStatus(context, (RegisterStatus) status);
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);
}
