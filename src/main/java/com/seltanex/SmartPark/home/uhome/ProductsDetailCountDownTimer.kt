/*
 * Counts down for the product detail screen. Each tick writes the remaining milliseconds,
 * formatted by the activity's getTimeStr, into tv_endTime, and reaching zero does nothing.
 */
package com.seltanex.SmartPark.home.uhome

import android.os.CountDownTimer
import android.widget.TextView

import com.seltanex.SmartPark.R

import kotlin.jvm.internal.Ref

class ProductsDetailCountDownTimer(
    private val activity: ProductsDetailActivity,
    private val endTime: Ref.LongRef,
    private val current: Ref.LongRef,
    millisInFuture: Long,
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // The view is looked up on every tick, so the activity's layout must already be set when
        // the timer starts.
        activity.findViewById<TextView>(R.id.tv_endTime).text = activity.getTimeStr(millisUntilFinished)   //获得剩余时间
    }

    override fun onFinish() {

    }

}
