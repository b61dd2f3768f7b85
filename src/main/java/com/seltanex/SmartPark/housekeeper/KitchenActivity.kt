/*
 * Shows private kitchens from a local helper list in a vertical RecyclerView, with a toolbar back
 * button that finishes the activity. The layout is set in onCreateActivity, and the synthetic
 * views are used only after super.onCreate returns. A child-view click turns the tapped row into a
 * HouseItem for KitchenDetailActivity.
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
import com.seltanex.SmartPark.util.gteKitchenItemListItems
import com.seltanex.SmartPark.util.kitchenItemList
import kotlinx.android.synthetic.main.activity_private_kitchen.*

/**私厨*/
class KitchenActivity : BaseActivity<KitchenPresenter>(), View.OnClickListener{

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_private_kitchen)
    }

    override fun setPresenter(): KitchenPresenter {
        return KitchenPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarPrivateKitchen.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        recyclerViewPrivateKitchen.setLayoutManager(LinearLayoutManager(this@KitchenActivity))
        // The adapter shows gteKitchenItemListItems(), but the click handler indexes
        // kitchenItemList by position. Both must keep the same order and length for the tapped row
        // to open.
        val adapter = KitchenAdapter(R.layout.item_private_kitchen, gteKitchenItemListItems())
        recyclerViewPrivateKitchen.adapter = adapter

        // A child-view click opens the detail page with that row as the "HouseItem" extra it reads.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = kitchenItemList[position]
            // HouseItem is filled by position: id, name twice, phone, pic, address and section
            // come from the row. Every other slot is an empty string.
            startActivity(Intent(this, KitchenDetailActivity::class.java).putExtra("HouseItem",
                HouseItem(item.id, "", item.name, item.name, item.phone, "", item.pic, item.address,
                    item.section, "", "", "", "", "", "", "", "")))
        }
    }

    override fun onClick(v: View?) {
        // The when has no branches, so a click only runs the v!! check, which throws on a null
        // view.
        when (v!!.id) {

        }
    }

    // Runs after super.onCreate, when toolBarPrivateKitchenWrap is already inflated.
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarPrivateKitchenWrap)//解决状态栏和布局重叠问题
            .init()
    }

}
