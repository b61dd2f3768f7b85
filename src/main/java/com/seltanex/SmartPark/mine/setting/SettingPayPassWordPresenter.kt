/*
 * An empty presenter that SettingPayPassWordActivity returns from setPresenter.
 */
package com.seltanex.SmartPark.mine.setting

import com.seltanex.SmartPark.api.base.BasePresenter

class SettingPayPassWordPresenter: BasePresenter<SettingPayPassWordActivity>() {
}
