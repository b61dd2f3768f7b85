package com.xiaomi.mipush.sdk;

// Stand-in for the Xiaomi push SDK's message receiver: the app's subclass is declared in the manifest
// for the action RECEIVE_MESSAGE, and a command message handed in the Intent's "message" extra with the
// command "register" reaches onReceiveRegisterResult. On this phone no Xiaomi push service sends one.

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction()) && message instanceof MiPushCommandMessage
                && MiPushClient.COMMAND_REGISTER.equals(((MiPushCommandMessage) message).getCommand())) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
