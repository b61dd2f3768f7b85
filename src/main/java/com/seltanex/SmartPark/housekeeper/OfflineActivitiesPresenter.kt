/*
 * Presenter for OfflineActivitiesActivity that adds nothing to BasePresenter's behaviour.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class OfflineActivitiesPresenter : BasePresenter<OfflineActivitiesActivity>()
