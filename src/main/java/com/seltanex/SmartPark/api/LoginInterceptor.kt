/*
 * Adds the ownerId, mobile, appLoginToken and balanceType headers read from preferences to every
 * request. It also adds one Cookie header for each stored cookie, then proceeds with the rebuilt
 * request.
 */
package com.seltanex.SmartPark.api

import com.seltanex.SmartPark.App
import okhttp3.Interceptor
import java.io.IOException

/**
 * 设置的请求头
 */
class LoginInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val originalRequest = chain.request()
        val manager = App.getPreferenceManager()
        val ownerId = manager.ownerId
        val mobile = manager.userPhone
        val appLoginToken = manager.appLoginToken
        val balanceType = manager.balanceType
        val builder = originalRequest.newBuilder()
                .addHeader("ownerId", ownerId)
                .addHeader("mobile", mobile)
                .addHeader("appLoginToken", appLoginToken)
                .addHeader("balanceType", balanceType)
        val cookies = App.getPreferenceManager().httpCookie
        // The !! throws NullPointerException, failing the call, when no cookie set has been stored
        // yet.
        for (cookie in cookies!!) {
            builder.addHeader("Cookie", cookie)
        }
        return chain.proceed(builder.build())
    }
}
