/*
 * Shows a confirmation after a tenant is added. Its button, its toolbar back button and the
 * hardware back key each start MainActivity with a plain intent. Only the back key also finishes
 * this screen. The TenamtsNextPresenter it creates is not called in this class.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_add_tenants_success.*

/**
 * Description  添加租户成功提示
 */
class AddTenantsSuccessActivity : BaseActivity<TenamtsNextPresenter>() , View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_add_tenants_success)
    }

    override fun setPresenter(): TenamtsNextPresenter {
        return TenamtsNextPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        initData()
    }

    fun initData(){
        tv_add_tenants.setOnClickListener(this)
        // Starts MainActivity but leaves this activity open, unlike onKeyDown.
        toolBarAddTenantsSuccess.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                var intent= Intent()
                intent.setClass(this@AddTenantsSuccessActivity,MainActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_add_tenants ->{
                var intent= Intent()
                intent.setClass(this,MainActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolAddTenantsSuccess).init()
    }

    // For the back key, this starts MainActivity and then finishes. Every key returns false, and
    // super.onKeyDown is never called.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            var intent= Intent()
            intent.setClass(this,MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        return false
    }

}
