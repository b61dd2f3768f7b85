/*
 * Shows the my-address screen, which has no data logic of its own. It sets the layout, passes the
 * toolbar to ImmersionBar.titleBar, and closes when the left icon is tapped; MyAddressPresenter is
 * empty.
 */
package com.seltanex.SmartPark.mine

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity

import kotlinx.android.synthetic.main.activity_my_address.*

/**
 * @describe 我的地址
 */
class MyAddressActivity: BaseActivity<MyAddressPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_my_address)
        initImmersionBar()
        initView()
    }

    override fun setPresenter(): MyAddressPresenter {
        return MyAddressPresenter()
    }

    override fun onClick(v: View?) {
        // Only ivLeftMyAddress is registered with this listener, and tapping it finishes the
        // activity.
        when(v!!.id){
            R.id.ivLeftMyAddress -> finish()
            else -> {}
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById(R.id.toolBarMyAddress))
            .init()
    }

    private fun initView() {
        (ivLeftMyAddress as ImageView).setOnClickListener(this)
    }

}
