/*
 * Adds nothing to BasePresenter; PostManageActivity needs it as its presenter type.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class PostManagePresenter : BasePresenter<PostManageActivity>() {

}
