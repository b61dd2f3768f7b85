/*
 * Sends a push token and its type through Api, ignoring both the result and any error.
 */
package com.seltanex.SmartPark.push

import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.RxSchedulers

class SendTokenPresenter {
    fun sendToken(type: String, token: String) {
        Api.instance
            .sendToken(token, type)
            .compose(RxSchedulers.compose())
            .subscribe({}, {})
    }
}
