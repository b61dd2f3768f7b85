/*
 * Presenter with no behaviour of its own, typed to PayResultErrorActivity for BaseActivity.
 */
package com.seltanex.SmartPark.mine.recharge

import com.seltanex.SmartPark.api.base.BasePresenter

class PayResultErrorPresenter: BasePresenter<PayResultErrorActivity>()
