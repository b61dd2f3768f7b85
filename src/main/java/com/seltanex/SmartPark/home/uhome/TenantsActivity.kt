/*
 * Shows the tenant entry screen. It has a banner image loaded with Glide from a fixed address, a
 * toolbar back button that closes the screen, and a button that opens SubmitTenantsActivity. In
 * onCreate, after the super call, the status bar is set up first and then initData wires the
 * listeners and loads the image.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_tenants.*

class TenantsActivity:BaseActivity<MallPresenter>(),View.OnClickListener {
    private var imgUrl="https://assets.example/content/banner.jpg"
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tenants)
    }

    // No presenter method is called anywhere in this class.
    override fun setPresenter(): MallPresenter {
        return MallPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    fun initData(){
        tv_add_tenants.setOnClickListener(this)

        Glide.with(this).load(imgUrl).into(iv_tenants_banner)
        toolBarTenants.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    // The add-tenants button is the only view handled here. v is asserted non-null, and the new
    // screen is started without extras.
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_add_tenants ->{
                var intent= Intent()
                intent.setClass(this,SubmitTenantsActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        // ImmersionBar's titleBar offsets the given toolbar so it sits below the status bar.
        ImmersionBar.with(this).titleBar(toolTenants).init()
    }
}
