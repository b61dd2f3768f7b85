/*
 * Declares no members, so everything it does comes from BasePresenter, bound to
 * SearchProductsActivity.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.base.BasePresenter

class ReviewResultsPresenter : BasePresenter<SearchProductsActivity>() {
}
