/*
 * Lists offline activities from gteOfflineItemListItems() in a vertical RecyclerView and opens
 * OfflineActivitiesDetailActivity for a tapped row. It follows KitchenActivity's pattern: the
 * layout is set in onCreateActivity, the toolbar back button finishes the activity, and the
 * immersion bar is applied to toolBarOfflineWrap. The tapped row is read from the adapter's own
 * data, so the lookup uses the same list the adapter was given.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.gteOfflineItemListItems
import kotlinx.android.synthetic.main.activity_offline.*

/**线下活动*/
class OfflineActivitiesActivity : BaseActivity<OfflineActivitiesPresenter>(), View.OnClickListener{

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_offline)
    }

    override fun setPresenter(): OfflineActivitiesPresenter {
        return OfflineActivitiesPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarOffline.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        recyclerViewOffline.setLayoutManager(LinearLayoutManager(this@OfflineActivitiesActivity))
        // The adapter keeps the helper's list as its data, which the click handler below indexes
        // by position.
        val mOfflineActivitiesAdapter = OfflineActivitiesAdapter(R.layout.item_offline, gteOfflineItemListItems())
        recyclerViewOffline.adapter = mOfflineActivitiesAdapter

        // Whole-row clicks open the detail page, unlike KitchenActivity, which listens for
        // child-view clicks. The row goes along as the "HouseItem" extra the detail page reads.
        mOfflineActivitiesAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mOfflineActivitiesAdapter.data[position]
            // HouseItem is filled by position: id, name twice, pic, address and price come from
            // the row, and every other slot is an empty string. The kitchen version fills phone
            // and section here instead of price.
            startActivity(Intent(this, OfflineActivitiesDetailActivity::class.java).putExtra("HouseItem",
                HouseItem(item.id, "", item.name, item.name, "", "", item.pic, item.address, "",
                    item.price, "", "", "", "", "", "", "")))
        }
    }

    override fun onClick(v: View?) {
        // The when has no branches, so a click only runs the v!! check, which throws on a null
        // view.
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarOfflineWrap)//解决状态栏和布局重叠问题
            .init()
    }

}
