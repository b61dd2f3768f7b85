/*
 * Presenter for the charging-record page; it defines no requests.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.base.BasePresenter

class CellChargingRecordPresenter : BasePresenter<CellChargingRecordActivity>() {

    private var pageInt = 1
}
