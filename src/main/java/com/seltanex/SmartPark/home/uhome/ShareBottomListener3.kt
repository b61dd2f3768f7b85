/*
 * Implements ShareListener with empty bodies for all five callbacks. A share given this listener
 * runs with no reaction to progress, success, failure or cancellation.
 */
package com.seltanex.SmartPark.home.uhome

import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia

class ShareBottomListener3 : SocializeListeners.ShareListener {
    override fun onStart(type: SocializeMedia?) {
    }

    override fun onProgress(type: SocializeMedia?, progressDesc: String?) {

    }

    override fun onSuccess(type: SocializeMedia?, code: Int) {
    }

    override fun onError(type: SocializeMedia?, code: Int, error: Throwable?) {
    }

    override fun onCancel(type: SocializeMedia?) {
    }

}
