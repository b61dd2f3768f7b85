/*
 * Stores every Set-Cookie header of each response in preferences and returns the response
 * unchanged.
 */
package com.seltanex.SmartPark.api

import com.seltanex.SmartPark.App
import okhttp3.Interceptor

class CookieSaveInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val originalResponse = chain.proceed(chain.request())
        val cookies: HashSet<String> = HashSet()
        // The set is saved again after each header, so the last save holds all of this response's
        // cookies; a response with no Set-Cookie leaves the stored cookies as they were.
        if (originalResponse.headers("Set-Cookie").isNotEmpty()) {
            for (header in originalResponse.headers("Set-Cookie")) {
                cookies.add((header))
                App.getPreferenceManager().setttpCookie(cookies)
            }
        }
        return originalResponse
    }
}
