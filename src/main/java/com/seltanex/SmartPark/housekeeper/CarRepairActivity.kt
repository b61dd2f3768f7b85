/*
 * Shows a vertical list of car-repair entries from gteCarPairItemListItems in a CarRepairAdapter,
 * under a toolbar whose back button finishes the screen. typeId is read from the launching intent
 * during onCreate, and click handling only reads the clicked view's id.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.gteCarPairItemListItems
import kotlinx.android.synthetic.main.activity_car_repair.*

class CarRepairActivity : BaseActivity<CarRepairPresenter>(), View.OnClickListener {


    // Holds "-1" until onCreate replaces it with the intent extra.
    private var typeId = "-1"

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_car_repair)
    }

    override fun setPresenter(): CarRepairPresenter {
        return CarRepairPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the launching intent carries no "typeId" string extra.
        typeId = intent.getStringExtra("typeId")!!

        initImmersionBar()
        toolBarCarPair.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })


        recyclerViewCarPair.layoutManager = LinearLayoutManager(this)
        val mAdapter = CarRepairAdapter(R.layout.item_car_pair, gteCarPairItemListItems())
        recyclerViewCarPair.adapter = mAdapter
    }

    override fun onClick(view: View?) {
        view!!.id
    }

    override fun initImmersionBar() {
        // ImmersionBar's titleBar pads the toolbar wrapper below the status bar.
        ImmersionBar.with(this).titleBar(toolBarCarPairWrap).init()
    }

}
