/*
 * Presenter for OldAgeDetailActivity that adds nothing to BasePresenter's behaviour.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class OldAgeDetailPresenter : BasePresenter<OldAgeDetailActivity>()
