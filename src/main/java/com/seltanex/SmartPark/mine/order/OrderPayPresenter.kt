/*
 * Presenter for OrderPayActivity; adds nothing to BasePresenter.
 */
package com.seltanex.SmartPark.mine.order

import com.seltanex.SmartPark.api.base.BasePresenter

class OrderPayPresenter : BasePresenter<OrderPayActivity>()
