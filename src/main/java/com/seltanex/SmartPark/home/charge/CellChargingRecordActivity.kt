/*
 * Charging-record page with two tabs, one for finished charge records and one for charges in
 * progress. Each tab is a fragment in a ViewPager driven by a SlidingTabLayout, and the page
 * itself only sets up these tabs and the back button.
 */
package com.seltanex.SmartPark.home.charge

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

/**
 *  片区充电记录页面
 */
class CellChargingRecordActivity : BaseActivity<CellChargingRecordPresenter>() {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_cell_charging_record)
    }

    override fun setPresenter(): CellChargingRecordPresenter {
        return CellChargingRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        findViewById<ToolBarLinearLayout>(R.id.toolBarCellChargingRecord).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // Titles and fragments are paired by index: tab 0 "充电记录" shows ChargeRecordFragment and
        // tab 1 "充电中" shows ChargingRecordFragment. A new tab must be added to both lists in the
        // same position.
        var mTitles = ArrayList<String>()
        var mFragments = ArrayList<Fragment>()
        mTitles.add("充电记录")
        mTitles.add("充电中")
        mFragments.add(ChargeRecordFragment.newInstance())
        mFragments.add(ChargingRecordFragment.newInstance())
        // setViewPager takes the titles as an array together with this activity and the fragment
        // list, so the two lists must have equal length.
        findViewById<SlidingTabLayout>(R.id.tabLayoutChargingRecord)
            .setViewPager(findViewById<ViewPager>(R.id.viewPagerChargingRecord),
            mTitles.toArray(arrayOfNulls<String>(0)), this, mFragments)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarCellChargingRecordWrap)).init()
    }
}
