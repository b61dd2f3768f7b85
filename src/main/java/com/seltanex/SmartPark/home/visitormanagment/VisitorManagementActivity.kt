/*
 * Hosts the visitor-management screen. A tab layout drives a view pager that holds two fragments,
 * the visitor tab first and the owner tab second. The toolbar's back button closes the activity.
 */
package com.seltanex.SmartPark.home.visitormanagment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_visitor_managment.*

class VisitorManagementActivity :
        BaseActivity<VisitorManagementPresenter>(),
        View.OnClickListener {
    // Tab titles are matched to the fragments by position: index 0 labels IamVisitorFragment and
    // index 1 labels IamOwnerFragment.
    val titles = arrayOf(
        "我是访客",
        "我是业主"
    )

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_visitor_managment)
    }

    override fun setPresenter(): VisitorManagementPresenter = VisitorManagementPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reads toolVisitorManagementWrap, so the layout must already be inflated at this
        // point.
        initImmersionBar()

        toolBarVisitorManagement.setOnLeftBackClickListener(ToolBarLinearLayout.LeftBackClickListener {
            finish()
        })

        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(IamVisitorFragment.newInstance())
        fragments.add(IamOwnerFragment.newInstance())
        // The titles array and the fragments list must have the same length and order for each tab
        // to show its own fragment.
        tabLayoutVisitorManagement.setViewPager(viewPagerVisitorManagement, titles, this, fragments)

    }


    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        // Uses the toolbar wrapper as the title bar, so it is offset below the status bar.
        ImmersionBar.with(this).titleBar(toolVisitorManagementWrap as View).init()
    }


}
