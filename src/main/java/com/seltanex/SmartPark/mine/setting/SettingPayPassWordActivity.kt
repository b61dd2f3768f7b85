/*
 * Shows the payment-password menu. Its two entries open ResetPayPassWordActivity or
 * ChangePayPassWordActivity through goToPage, and the toolbar back button finishes the screen. Its
 * presenter holds no logic of its own, so every action here is navigation.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_setting_pay_password.*

class SettingPayPassWordActivity: BaseActivity<SettingPayPassWordPresenter>(), View.OnClickListener {

  override fun onCreateActivity(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_setting_pay_password)
  }

  override fun setPresenter(): SettingPayPassWordPresenter {
    return SettingPayPassWordPresenter()
  }

  override fun onClick(v: View?) {
    // v!! throws on a null view; ids other than the two menu entries fall through the when with no
    // action.
    when (v!!.id) {

      R.id.superTvResetPayPassWord -> {//重置支付密码
        goToPage(ResetPayPassWordActivity::class.java)
      }

      R.id.superTvChangePayPassWord -> {//修改支付密码
        goToPage(ChangePayPassWordActivity::class.java)
      }

    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The status bar is set up before the back button and menu entries get their listeners.
    initImmersionBar()
    toolBarSettingPayPassWord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
      override fun onLeftBackClickListener() {
        finish()
      }
    })
    superTvResetPayPassWord.setOnClickListener(this)
    superTvChangePayPassWord.setOnClickListener(this)
  }


  // ImmersionBar's titleBar keeps the toolbar wrapper clear of the status bar.
  override fun initImmersionBar() {
    ImmersionBar.with(this)
      .titleBar(toolBarSettingPayPassWordWrap)
      .init()
  }

}
