package com.seltanex.SmartPark.wxapi

import android.content.Context
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WXPayUtil {

    /**
     * App id the payment requests are made with (RechargeActivity, ParkingDiscountActivity).
     */
    const val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Whether the WeChat app is installed on this device.
     */
    fun isWxAppInstalled(context: Context): Boolean {
        return WXAPIFactory.createWXAPI(context, APP_ID).isWXAppInstalled
    }
}
