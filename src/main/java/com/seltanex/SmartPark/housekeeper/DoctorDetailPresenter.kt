/*
 * Empty presenter that gives DoctorDetailActivity its BasePresenter; it sends no requests.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class DoctorDetailPresenter : BasePresenter<DoctorDetailActivity>() {

}
