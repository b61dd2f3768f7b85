/*
 * Presenter for TradingDetailActivity, with no requests of its own.
 */
package com.seltanex.SmartPark.mine.recharge

import com.seltanex.SmartPark.api.base.BasePresenter

class TradingDetailPresenter : BasePresenter<TradingDetailActivity>()
