package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.base.BasePresenter

/**
 * @describe 我的地址
 */
class MyAddressPresenter: BasePresenter<MyAddressActivity>() {
}
