/*
 * Detail screen opened from the list in OldAgeActivity. It only inflates activity_old_age_detail,
 * closes when the toolbar's back arrow is pressed, and fits the toolbar wrapper to the status bar
 * with ImmersionBar. It reads no data from the intent that launched it.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_old_age_detail.*

class OldAgeDetailActivity : BaseActivity<OldAgeDetailPresenter>(),View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_old_age_detail)
    }

    override fun setPresenter(): OldAgeDetailPresenter {
        return OldAgeDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarOldAgeDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })
    }
    // No view ids are handled here, so clicks routed to this listener have no effect.
    override fun onClick(v: View?) {
        when (v!!.id) {
            else -> {
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarOldAgeDetailWrap).init()
    }
}
