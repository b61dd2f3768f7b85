/*
 * Lists the cooperating couriers, where every row offers three actions: dial the courier, open
 * their bulk records, or edit their unit price. The list is fetched again through
 * CoopCourierPresenter on every onResume. Because of this, a courier added in CourierAddActivity
 * shows up on return without extra wiring. A price edit goes to the presenter, and on success only
 * the affected row is patched in the adapter.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.DeliversbystageItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_coop_courier.*

class CoopCourierActivity : BaseActivity<CoopCourierPresenter>(), View.OnClickListener {

    // Created in onCreate; both success callbacks dereference it with !!, so they rely on onCreate
    // having run first.
    private var mAdapter: CoopCourierAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_coop_courier)
    }

    /**
     * to create presenter
     */
    override fun setPresenter(): CoopCourierPresenter {
        return CoopCourierPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        toolBarCoopCourier.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        recyclerViewCoopCourier.layoutManager = LinearLayoutManager(this)
        mAdapter = CoopCourierAdapter(R.layout.item_coop_courier)
        recyclerViewCoopCourier.adapter = mAdapter
        // Only clicks on child views the adapter registers reach here; the view id picks which of
        // the three row actions runs.
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The adapter's data is cast to the concrete item list so that position can index
                // the clicked courier directly.
                val mList = adapter.data as ArrayList<DeliversbystageItem>
                if (view.id == R.id.tv_contact_courier) {
                    val dPhone = mList[position].deliverPhone
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                    // does not place the call itself.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$dPhone")
                    intent.data = data
                    startActivity(intent)
                } else if (view.id == R.id.tv_store_courier) {
                    val intent = Intent()
                    intent.setClass(this@CoopCourierActivity, BulkRecordActivity::class.java)
                    // BulkRecordActivity receives the courier's phone under the "dPhone" extra
                    // key.
                    intent.putExtra("dPhone", mList[position].deliverPhone)
                    startActivity(intent)
                } else if (view.id == R.id.tv_price_courier) {
                    // The confirm handler reads the dialog's text through DialogUtil.getEdtStr();
                    // the cancel handler does nothing.
                    DialogUtil.showUsualEditDialog(this@CoopCourierActivity, "快递单价",
                            "请输入快递单价(元)", "确定", "取消",
                            View.OnClickListener {
                                if (TextUtils.isEmpty(DialogUtil.getEdtStr())) {
                                    ToastUtil.showLong("请先输入快递单价")
                                } else {
                                    // The row id, entered price and position are passed so
                                    // onUpdaterelaSuccess can update the same row without
                                    // reloading.
                                    mPresenter.updaterela(mList[position].id,
                                            DialogUtil.getEdtStr(), position)
                                }
                            },
                            View.OnClickListener {
                            }
                    )
                }
            }
        })
        lin_add.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onCreate refreshes the list after returning from
        // CourierAddActivity or BulkRecordActivity.
        mPresenter.getdeliversbystage()
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.lin_add) {
            val intent = Intent()
            intent.setClass(this, CourierAddActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolCoopCourier).init()
    }

    fun onGetdeliversbystageSuccess(data: ArrayList<DeliversbystageItem>) {
        // Replaces the adapter's whole data set with the freshly loaded list.
        mAdapter!!.setNewData(data)
    }

    // The server response is ignored; the price the user typed is written into the cached item and
    // only that row is redrawn.
    fun onUpdaterelaSuccess(data: Any, price: String, position: Int) {
        val mData = mAdapter!!.data as ArrayList<DeliversbystageItem>
        mData[position].price = price
        mAdapter!!.notifyItemChanged(position)
    }

}
