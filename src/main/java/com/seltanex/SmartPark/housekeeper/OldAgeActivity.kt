/*
 * Shows a scrolling list of entries from gteOldAgeItemListItems, drawn by OldAgeAdapter with the
 * item_old_age layout, and opens OldAgeDetailActivity when a child view inside a row is clicked.
 * The toolbar's back arrow closes the screen, and ImmersionBar fits the toolbar wrapper to the
 * status bar.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.gteOldAgeItemListItems
import kotlinx.android.synthetic.main.activity_old_age.*

class OldAgeActivity : BaseActivity<OldAgePresenter>(),View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_old_age)
    }

    override fun setPresenter(): OldAgePresenter {
        return OldAgePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarOldAge.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        recyclerViewOldAge.layoutManager = LinearLayoutManager(this)
        val adapter = OldAgeAdapter(R.layout.item_old_age, gteOldAgeItemListItems())
        recyclerViewOldAge.adapter = adapter
        // Every child click opens the same detail screen whatever its position, and no item data
        // is passed along to it.
        adapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                goToPage(OldAgeDetailActivity::class.java)
            }

        })
    }
    // No view ids are handled, so any click that reaches this listener does nothing.
    override fun onClick(v: View?) {
        when (v!!.id) {
            else -> {
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarOldAgeWrap).init()
    }
}
