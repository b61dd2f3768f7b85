/*
 * Builds a tabbed list with one page per item category. onCreate requests the categories through
 * mPresenter. onGetGoodsCatsSuccess then turns each category into a tab title and a UListFragment
 * given that category's name. Finally the tab layout is bound to the view pager, with the titles
 * and fragments in matching order.
 */
package com.seltanex.SmartPark.home.uhome

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.UuListTypeItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_uu_list.*

class UListActivity : BaseActivity<UListPresenter>() {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_uu_list)
    }
    override fun setPresenter(): UListPresenter = UListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        mPresenter.requestGetGoodsCats(true)

        toolBarParkingAddCar.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(topUuList)
            .init()
    }

    // Holds the pages handed to the tab layout. It lives as long as the activity and is only added
    // to.
    private val mFragments: ArrayList<Fragment> = ArrayList()
    fun onGetGoodsCatsSuccess(data: MutableList<UuListTypeItem>) {
        val tabArray = ArrayList<String>()
        var i = 0
        for (uuType in data) {
            // Index i keeps tab title i and fragment i paired. The category name also becomes the
            // fragment's filter argument.
            tabArray.add(i, uuType.catName)
            mFragments.add(i, UListFragment.newInstance(uuType.catName))
            i++
        }
        tabLayoutUuList.setViewPager(
            viewPagerUuList, tabArray.toTypedArray(), this, mFragments
        )
    }
}
