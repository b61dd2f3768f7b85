/*
 * Receives WeChat's payment callbacks and opens the matching result screen. Only a pay-by-WeChat
 * response opens a result activity; requests and other responses just close this screen. The
 * success screen takes its amount and purpose from WxPayInfo, which must already be filled when
 * the answer arrives, plus the time at which the answer arrives.
 */
package com.seltanex.SmartPark.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity
import com.seltanex.SmartPark.mine.recharge.PayResultSuccessActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * WeChat hands its payment answer to this screen. A paid request opens PayResultSuccessActivity
 * with the amount and purpose kept in WxPayInfo (pay_for "2" there confirms the parking payment);
 * anything else opens PayResultErrorActivity.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var iwxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iwxApi = WXAPIFactory.createWXAPI(this, WXPayUtil.APP_ID)
        if (!iwxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        iwxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A null response or one of another type skips the result screens but still reaches
        // finish() below.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val intent = Intent()
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.setClass(this, PayResultSuccessActivity::class.java)
                intent.putExtra("total_amount", WxPayInfo.money)
                intent.putExtra("pay_way", "微信")
                intent.putExtra("pay_for", WxPayInfo.payFor)
                // Uses the same "yyyy-MM-dd HH:mm:ss" text that TimeUtils.getSpecificDateString
                // produces.
                intent.putExtra("timestamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()))
            } else {
                intent.setClass(this, PayResultErrorActivity::class.java)
            }
            startActivity(intent)
        }
        // Every path closes this screen, so only the result activity, if any, stays on top.
        finish()
    }
}
