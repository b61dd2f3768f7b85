/*
 * Shows one community hot item in full. It reads the item id from the launching intent, asks
 * CommunityHotsDetailPresenter for the item, and renders the returned HTML detail into a text view
 * with RichText. The toolbar's back button closes the screen.
 */
package com.seltanex.SmartPark.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityHotsDetail
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_community_hots_detail.*

class CommunityHotsDetailActivity : BaseActivity<CommunityHotsDetailPresenter>(), View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_community_hots_detail)
    }

    override fun setPresenter(): CommunityHotsDetailPresenter {
        return CommunityHotsDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarCommunityHotsDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        val intent = intent
        // Set by CommunityHotsActivity from the tapped record. The !! below throws if the screen
        // is started without an "id" string extra.
        val detailId = intent.getStringExtra("id")
        mPresenter.requestCommunityHotsDetail(true, detailId!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarCommunityHotsDetailWrap)).init()
    }

    fun onCommunityHotsDetailSuccess(data: CommunityHotsDetail) {
        // RichText's cache directory is set from this activity before parsing, and fromHtml then
        // renders data.detail into tvCommunityHotsDetail.
        RichText.initCacheDir(this)
        RichText.fromHtml(data.detail)
            .into(tvCommunityHotsDetail)
    }
}
