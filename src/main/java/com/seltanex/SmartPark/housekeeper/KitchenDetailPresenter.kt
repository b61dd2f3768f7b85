/*
 * Empty presenter that binds KitchenDetailActivity as its BasePresenter view type.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class KitchenDetailPresenter : BasePresenter<KitchenDetailActivity>() {



}
