package com.seltanex.SmartPark.push

import android.content.Context
import android.text.TextUtils
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus

/**
 * Meizu's push service hands the status of MainActivity's PushManager.register here; a push id is
 * uploaded as type "05".
 */
class MeizuPushReceiver : MzPushMessageReceiver() {

    override fun onRegisterStatus(context: Context, registerStatus: RegisterStatus) {
        val pushId = registerStatus.pushId
        if (!TextUtils.isEmpty(pushId)) {
            SendTokenPresenter().sendToken("05", pushId)
        }
    }
}
