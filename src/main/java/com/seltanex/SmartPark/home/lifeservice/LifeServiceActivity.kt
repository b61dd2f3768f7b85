/*
 * Builds the life-service screen as a set of tabs. On create it sets the layout, fits the toolbar
 * under the status bar, makes the toolbar's back button finish the screen, and asks
 * LifeServicePresenter for the classification list. The presenter's reply comes back through
 * onHomeClassificationSuccess, where each classification becomes one tab title and one
 * LifeServiceFragment made from its id and title. Both lists then go to the tab layout, which is
 * bound to the view pager.
 */
package com.seltanex.SmartPark.home.lifeservice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HomeClassification
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_life_service.*

class LifeServiceActivity : BaseActivity<LifeServicePresenter>(), View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_life_service)
    }

    override fun setPresenter(): LifeServicePresenter {
        return LifeServicePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarLifeService.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        mPresenter?.requestHomeClassification(true)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolBarLifeServiceWrap)
                .init()
    }

    fun onHomeClassificationSuccess(data: List<HomeClassification>) {
        val tabTitles = ArrayList<String>()
        val mFragments = ArrayList<Fragment>()
        // Titles and fragments are added in the same loop, so tab i always pairs with fragment i
        // in the order the data arrived.
        data.forEach {
            tabTitles.add(it.title)
            mFragments.add(LifeServiceFragment.newInstance(it.id ,it.title))
        }
        tabLayoutLifeService.setViewPager(viewPagerLifeService, tabTitles.toArray(arrayOf()), this, mFragments)
    }
}
