/*
 * Shows a swipe-deletable list of bulk storage items received through the intent, lets the user
 * pick a courier on a separate screen, and submits the list as an order. The list read from the
 * "mList" extra is the same object the adapter displays, so removing an entry from it and then
 * notifying the adapter keeps the screen in step. Picking a courier sets mBean in
 * onActivityResult. Submitting writes that courier's phone into every item and calls the
 * presenter, whose success callback opens BulkPayActivity with the order details.
 */
package com.seltanex.SmartPark.housekeeper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.BulkCreateOrder
import com.seltanex.SmartPark.bean.CourierItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import com.yanzhenjie.recyclerview.SwipeMenuItem

import kotlinx.android.synthetic.main.activity_bulk_list_sub.*

import me.jessyan.autosize.utils.AutoSizeUtils

class BulkListSubActivity : BaseActivity<BulkListSubPresenter>(), View.OnClickListener {
    private var mList: ArrayList<BulkStorageItem>? = null
    private var mAdapter: BulkListAdapter? = null
    private var mName: String? = null
    private var mCode: String? = null
    private var mBean: CourierItemBean? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_list_sub)
    }

    override fun setPresenter(): BulkListSubPresenter {
        return BulkListSubPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarBulkListSub.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // This is null when the extra is absent, and later code dereferences it with !!, so the
        // caller must supply the list.
        mList = intent.getParcelableArrayListExtra("mList")
        rv_Courier.layoutManager = LinearLayoutManager(this)
        mAdapter = BulkListAdapter(R.layout.item_bulklist, this)
        // Each row gets one red delete button on its right side, sized in pt units and converted
        // to pixels for the current screen.
        rv_Courier.setSwipeMenuCreator { _, rightMenu, _ ->
            val item = SwipeMenuItem(this).apply {
                setBackgroundColor(Color.parseColor("#f63434"))
                setWidth(AutoSizeUtils.pt2px(this@BulkListSubActivity, 180F))
                setHeight(AutoSizeUtils.pt2px(this@BulkListSubActivity, 150F))
                setText("删除")
                setTextColor(Color.parseColor("#ffffff"))
            }
            rightMenu!!.addMenuItem(item)
        }
        // Removes the entry at the tapped row's position from the list the adapter shares, then
        // refreshes the whole adapter so the rows match the list again.
        rv_Courier.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            mList!!.removeAt(position)
            mAdapter!!.notifyDataSetChanged()
        }
        rv_Courier.adapter = mAdapter
        mAdapter!!.setNewData(mList)
        lin_Courier.setOnClickListener(this)
        tv_sub.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.lin_Courier -> {
                val intent = Intent()
                intent.setClass(this, CourierListActivity::class.java)
                // Request code 100 is the value onActivityResult checks before it reads the chosen
                // courier.
                startActivityForResult(intent, 100)
            }
            R.id.tv_sub -> {
                when {
                    // An empty list is reported before a missing courier, so only one message
                    // appears per tap.
                    mList!!.size == 0 -> {
                        ToastUtil.showLong("快递数量为0，请先添加")
                    }
                    mBean == null -> {
                        ToastUtil.showLong("请先配置快递员信息")
                    }
                    else -> {
                        // Every item is given the chosen courier's phone, so each serialized entry
                        // in the request carries it.
                        for (data in mList!!) {
                            data.deliverPhone = mBean!!.dphone
                        }
                        mPresenter.createOrder(mList!!)
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBulkListSub)
            .init()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A courier is accepted only when the result code is RESULT_CANCELED, so the courier
        // screen must return its data with that code; a null data intent keeps any courier chosen
        // earlier.
        if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            if (null != data) {
                mBean = data.getParcelableExtra("courier")
                tv_Courier.text = "快递员:${mBean!!.dname}"
                mName = mBean!!.dname
                mCode = mBean!!.dshipperCode
            }
        }
    }

    /**
     * The presenter calls this after the order is created; it passes the order id, the pay amount
     * and the code URL to the pay screen.
     */
    fun onCreateOrderSuccess(data: BulkCreateOrder) {
        val intent=Intent()
        intent.setClass(this, BulkPayActivity::class.java)
        intent.putExtra("orderId",data.orderInfo.orderId)
        intent.putExtra("payAmount",data.orderInfo.payAmount)
        intent.putExtra("Url",data.codeUrl)
        startActivity(intent)
    }

}
