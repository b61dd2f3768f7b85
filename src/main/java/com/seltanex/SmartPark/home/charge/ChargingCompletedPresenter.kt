/*
 * Presenter for ChargingCompletedFragment with no members of its own.
 */
package com.seltanex.SmartPark.home.charge

import com.seltanex.SmartPark.api.base.BasePresenter

class ChargingCompletedPresenter : BasePresenter<ChargingCompletedFragment>()
