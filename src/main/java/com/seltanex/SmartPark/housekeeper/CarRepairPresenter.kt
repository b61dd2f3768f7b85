/*
 * Presenter bound to CarRepairActivity, adding nothing beyond BasePresenter.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class CarRepairPresenter : BasePresenter<CarRepairActivity>()
