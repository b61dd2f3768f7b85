/*
 * Presenter for UniViewActivity that adds nothing beyond BasePresenter.
 */
package com.seltanex.SmartPark.uniview

import com.seltanex.SmartPark.api.base.BasePresenter

class UniViewPresenter : BasePresenter<UniViewActivity>()
