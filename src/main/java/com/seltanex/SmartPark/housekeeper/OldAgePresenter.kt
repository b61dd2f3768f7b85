/*
 * Presenter for OldAgeActivity that adds nothing to BasePresenter's behaviour.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class OldAgePresenter : BasePresenter<OldAgeActivity>()
