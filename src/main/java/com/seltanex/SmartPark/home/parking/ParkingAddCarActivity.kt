/*
 * Lists the user's bound car plates, lets a row's child view delete a plate, and opens the bind
 * screen to add one. The plate list is fetched on create, after a bind screen returns RESULT_OK,
 * and after each successful delete. Each fetch result refills mList and replaces the adapter data
 * together, so a clicked row position points to the plate that row shows.
 */
package com.seltanex.SmartPark.home.parking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HasAddCarItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_parking_add_car.*

class ParkingAddCarActivity :BaseActivity<ParkingAddCarPresenter>(), View.OnClickListener{

    // Holds the displayed plates, indexed by adapter position for the delete click. It is filled
    // only in onHasAddCarSuccess.
    private var mList:ArrayList<HasAddCarItem>? = ArrayList()
    var addCarAdapter: ParkingAddCarAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_parking_add_car)
    }

    override fun setPresenter(): ParkingAddCarPresenter {
        return ParkingAddCarPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarParkingAddCar.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        tvAddCar.setOnClickListener(this)

        mPresenter.requestSelectCarForCarShop(true)

        recyclerViewAddCar.layoutManager = LinearLayoutManager(this)
        addCarAdapter = ParkingAddCarAdapter(R.layout.item_add_car)
        recyclerViewAddCar.adapter = addCarAdapter

        addCarAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position indexes mList, which holds the same items the adapter was given, so
                // it gives the plate of the clicked row.
                mPresenter.requestDeleteCarMessage(true, mList!![position].plateNo)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tvAddCar ->{
                // Request code 100 must match the check in onActivityResult, or a successful bind
                // will not reload the list.
                startActivityForResult(Intent(this, ParkingBindCarActivity::class.java), 100)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a bind screen that finished with RESULT_OK triggers a reload. Backing out of it
        // leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mPresenter.requestSelectCarForCarShop(true)
        }
    }

    override fun initImmersionBar(){
        ImmersionBar.with(this)
            .titleBar(toolParkingAddCarWrap)
            .init()
    }

    fun onHasAddCarSuccess(data: MutableList<HasAddCarItem>) {
        // mList keeps its own copy through addAll, so clearing it on the next fetch does not empty
        // the list held by the adapter.
        mList!!.clear()
        mList!!.addAll(data)
        addCarAdapter!!.setNewData(data)
    }

    fun onDeleteAddCarSuccess() {
        // After a delete the whole list is fetched again rather than removing the row locally.
        mPresenter.requestSelectCarForCarShop(true)
    }

}
