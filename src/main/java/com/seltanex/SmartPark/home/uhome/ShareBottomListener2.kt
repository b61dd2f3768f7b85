/*
 * A share listener that ignores every outcome. Start, progress, success, error and cancel all have
 * empty bodies, so a share using it reports nothing back and drops errors silently.
 */
package com.seltanex.SmartPark.home.uhome

import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia

class ShareBottomListener2 : SocializeListeners.ShareListener {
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
