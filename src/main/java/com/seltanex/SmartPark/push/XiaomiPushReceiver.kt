package com.seltanex.SmartPark.push

import android.content.Context
import android.text.TextUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * Xiaomi's push service hands the result of MainActivity's MiPushClient.registerPush here; a
 * successful registration's id is uploaded as type "02".
 */
class XiaomiPushReceiver : PushMessageReceiver() {

    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        val regId = message.commandArguments?.firstOrNull()
        if (message.resultCode == 0L && !TextUtils.isEmpty(regId)) {
            SendTokenPresenter().sendToken("02", regId!!)
        }
    }
}
