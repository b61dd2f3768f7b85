package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.base.BasePresenter

/**
 * 描述: AboutUsPresenter
 */
class AboutUsPresenter : BasePresenter<AboutUsActivity>() {

}
