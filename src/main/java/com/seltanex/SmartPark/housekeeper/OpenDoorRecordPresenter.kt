/*
 * Presenter for OpenDoorRecordActivity that adds nothing to BasePresenter's behaviour.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.base.BasePresenter

class OpenDoorRecordPresenter : BasePresenter<OpenDoorRecordActivity>()
