/*
 * Tabbed screen of door-opening records. In onCreate it creates five OpenDoorRecordFragment pages,
 * one per tab title, and hands them with the titles to the tab layout bound to the view pager.
 * Each fragment gets its own string code through newInstance. The toolbar's back arrow finishes
 * the activity.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_open_door_record.*

class OpenDoorRecordActivity : BaseActivity<OpenDoorRecordPresenter>(),View.OnClickListener {
    // Tab labels, matched by index to the fragments added in onCreate.
    private val mTitles = arrayOf("一键开门", "通话开门", "门卡开门", "人脸开门", "密码开门")
    private val mFragments = ArrayList<Fragment>()
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_open_door_record)
    }

    override fun setPresenter(): OpenDoorRecordPresenter {
        return OpenDoorRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarOpenDoorRecord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        // The codes are added out of numeric order, as 0, 4, 1, 2, 3, so that each one lands under
        // the title at the same index. Change both lists together.
        mFragments.add(OpenDoorRecordFragment.newInstance("0"))
        mFragments.add(OpenDoorRecordFragment.newInstance("4"))
        mFragments.add(OpenDoorRecordFragment.newInstance("1"))
        mFragments.add(OpenDoorRecordFragment.newInstance("2"))
        mFragments.add(OpenDoorRecordFragment.newInstance("3"))
        tabLayoutOpenDoorRecord.setViewPager(viewPagerOpenDoorRecord, mTitles, this, mFragments)
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            else -> {
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarOpenDoorRecordWrap).init()
    }
}
