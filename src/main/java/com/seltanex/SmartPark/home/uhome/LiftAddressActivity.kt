/*
 * Lets the user pick an address from a list and sends the choice back to the calling activity.
 * initData asks LiftAddressPresenter for all entries and sets up an empty list. The presenter then
 * fills the list through onGetAllMentionListSuccess. Tapping an entry puts its besId, besName and
 * address into the result intent and closes the screen.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.LiftAddressData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_lift_address.*

class LiftAddressActivity : BaseActivity<LiftAddressPresenter>() {

    private var adapter: LiftAddressAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_lift_address)
    }

    override fun setPresenter(): LiftAddressPresenter {
        return LiftAddressPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarLiftAddress.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        initData()
    }

    /**
     * 沉浸式
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolLiftAddress).init()
    }

    /**
     * 加载地址列表，点击后返回所选地址
     */
    fun initData() {
        // The request goes out before the adapter exists. The response is handled later through
        // onGetAllMentionListSuccess, which dereferences the adapter.
        mPresenter.getAllMention()
        rv_lift.layoutManager = LinearLayoutManager(this)
        adapter = LiftAddressAdapter(R.layout.item_lift_address)
        rv_lift.adapter = adapter

       adapter!!.setOnItemClickListener { adapter, view, i ->
            val list = adapter.data as ArrayList<LiftAddressData>
            val intent = Intent()
            // The id is stored under the key "id", although the field it comes from is besId.
            intent.putExtra("id", list[i].besId)
            intent.putExtra("besName", list[i].besName)
            intent.putExtra("address", list[i].address)
            // The result code is 0, the same value as Activity.RESULT_CANCELED. The chosen address
            // travels only in the intent extras.
            setResult(0, intent)
            finish()
        }

    }

    /**
     * 地址列表加载成功
     */
    fun onGetAllMentionListSuccess(data: ArrayList<LiftAddressData>) {
        // Replaces any earlier contents with the full list from a single response. There is no
        // paging here.
        adapter!!.setNewData(data)
    }
}
