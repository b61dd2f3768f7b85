/*
 * Presenter for AgricultureActivity, with no requests or state of its own.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import com.seltanex.SmartPark.api.base.BasePresenter

class AgriculturePresenter : BasePresenter<AgricultureActivity>() {
}
