/*
 * Empty presenter that gives DoctorActivity its BasePresenter; it sends no requests.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class DoctorPresenter : BasePresenter<DoctorActivity>() {
}
