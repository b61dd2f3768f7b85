/*
 * HttpLoggingInterceptor passes each log message to log, which writes it to Logcat at debug level
 * with tag HttpLogInfo.
 */
package com.seltanex.SmartPark.api

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络请求日志输出到 Logcat
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("HttpLogInfo", message)
    }
}
