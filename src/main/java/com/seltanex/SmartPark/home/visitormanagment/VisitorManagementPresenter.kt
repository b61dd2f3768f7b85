/*
 * Presenter for VisitorManagementActivity. It declares no members of its own.
 */
package com.seltanex.SmartPark.home.visitormanagment

import com.seltanex.SmartPark.api.base.BasePresenter

class VisitorManagementPresenter : BasePresenter<VisitorManagementActivity>() {
}
