/*
 * Builds the about-us screen. It shows the app name joined to its version, closes on the toolbar
 * back arrow, runs DialogUtil.checkVerson when the version-update row is tapped, and opens
 * WebViewActivity from the yinSixieyi and yonghuFWXY rows. The layout is set in onCreateActivity,
 * and onCreate binds listeners to its views after super.onCreate. AboutUsPresenter carries no
 * logic, so all behavior sits in this activity.
 */
package com.seltanex.SmartPark.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import kotlinx.android.synthetic.main.activity_about_us.*

/**
 * 描述: AboutUsActivity
 */
class AboutUsActivity : BaseActivity<AboutUsPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_about_us)
    }

    override fun setPresenter(): AboutUsPresenter {
        return AboutUsPresenter()
    }

    override fun initImmersionBar() {
        // Passes toolBarAboutUsWrap to titleBar so the toolbar is padded clear of the status bar
        // instead of being drawn under it.
        ImmersionBar.with(this)
                .titleBar(toolBarAboutUsWrap)
                .init()
    }

    override fun onClick(v: View?) {
        // The !! throws if the view is null, and ids other than superTvVersionUpdate fall through
        // and do nothing.
        when (v!!.id) {
            R.id.superTvVersionUpdate -> DialogUtil.checkVerson(this, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarAboutUs.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // No separator is added, so an app name "Park" with version "1.2" shows as "Park1.2".
        tvAboutUsTop.text = AppUtils.getAppName() + AppUtils.getAppVersionName()
        superTvVersionUpdate.setOnClickListener(this)

        yinSixieyi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@AboutUsActivity, WebViewActivity::class.java)
                intent.putExtra("web_path", "http://www.parkapp.example/secretinfo.html")
                intent.putExtra("web_title", "")
                startActivity(intent)
            }
        })

        yonghuFWXY.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@AboutUsActivity, WebViewActivity::class.java)
                intent.putExtra("web_path", "http://www.parkapp.example/qwe.html")
                intent.putExtra("web_title", "")
                startActivity(intent)
            }
        })
    }
}
