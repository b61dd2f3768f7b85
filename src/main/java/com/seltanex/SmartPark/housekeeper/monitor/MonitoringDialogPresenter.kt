/*
 * Presenter for MonitoringDialogActivity, with no requests or state of its own.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import com.seltanex.SmartPark.api.base.BasePresenter

class MonitoringDialogPresenter : BasePresenter<MonitoringDialogActivity>() {

}
