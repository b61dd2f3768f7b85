/*
 * Lists couriers, filters them as the user types, and returns the chosen courier to the calling
 * screen. The text watcher and onResume both call CourierListPresenter.getStDeliver, and the
 * results come back through onGetStDeliverList into the adapter. Tapping a row either returns it
 * at once or first asks for a unit price through stDeliverAdd, whose success callback returns the
 * same row. In both cases the activity sets result code 0 with a "courier" extra and finishes.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CourierItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_courier_list.*

class CourierListActivity : BaseActivity<CourierListPresenter>(), View.OnClickListener {

    // Created in onCreate before any request can return, which the !! uses below rely on.
    private var mAdapter: CourierListAdapter? = null
    // Holds the row chosen in the price dialog until onStDeliverAddSuccess returns it, because the
    // server reply itself is not used.
    private var mBean: CourierItemBean? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_courier_list)
    }

    override fun setPresenter(): CourierListPresenter {
        return CourierListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarCourierList.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        rv_courier.layoutManager = LinearLayoutManager(this)
        mAdapter = CourierListAdapter(R.layout.item_courier)
        rv_courier.adapter = mAdapter
        lin_courier_add.setOnClickListener(this)
        edt_courier.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Each edit sends a new query with the whole current text, so clearing the field
                // requests the unfiltered list.
                mPresenter.getStDeliver(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            var mList = mAdapter!!.data as ArrayList<CourierItemBean>
            // Rows whose hasRela is "1" go straight back to the caller; any other value first asks
            // for a unit price.
            if ("1" == mList[position].hasRela){
                var intent = Intent()
                intent.putExtra("courier", mList[position])
                setResult(0, intent)
                finish()
            }else{
                DialogUtil.showUsualEditDialog(this,"快递单价",
                    "请输入快递单价(元)","确定","取消",View.OnClickListener {
                        // An empty price only shows a toast, so nothing is sent and mBean keeps
                        // its previous value.
                        if (TextUtils.isEmpty(DialogUtil.getEdtStr())){
                            ToastUtil.showLong("请先输入快递单价")
                        }else{
                            // mBean must be set before the request, because the success callback
                            // reads it.
                            mBean = mList[position]
                            mPresenter.stDeliverAdd(mList[position].did, DialogUtil.getEdtStr())
                        }
                    },View.OnClickListener {

                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading with an empty keyword each time the screen resumes shows couriers added in
        // CourierAddActivity after returning.
        mPresenter.getStDeliver("")
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.lin_courier_add->{
                val intent = Intent()
                intent.setClass(this, CourierAddActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolCourierList)
            .init()
    }

    fun onGetStDeliverList(data: ArrayList<CourierItemBean>) {
        // Replaces the whole adapter list, so each query result fully supersedes the previous one.
        mAdapter!!.setNewData(data)
    }

    // The data argument is ignored; the result is the row saved in mBean when the price was
    // submitted.
    fun onStDeliverAddSuccess(data: String){
        var intent = Intent()
        intent.putExtra("courier", mBean)
        setResult(0, intent)
        finish()
    }

}
