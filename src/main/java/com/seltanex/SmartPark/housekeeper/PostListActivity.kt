/*
 * Shows the orders found for a scanned code and lets the user ship each one. On creation it reads
 * the qCode extra and hands it to PostListPresenter, which calls back onCheckQcodeSuccess with the
 * results; these fill both mList and the adapter. Tapping an item's ship button picks one of two
 * presenter calls by the item's isThird flag. The matching success callback then removes that row
 * by position from both mList and the adapter. The two lists must stay in the same order, since a
 * tapped position is used to index mList.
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
import com.seltanex.SmartPark.bean.CheckQcodeBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_post_list.*

/**
 * 描述:Qcode搜索结果 便于出货
 */
class PostListActivity : BaseActivity<PostListPresenter>(), View.OnClickListener {

    private var mAdapter: PostListAdapter? = null
    // Holds the same rows as the adapter, so that orderSn and isThird can be looked up by the
    // tapped position.
    private var mList: ArrayList<CheckQcodeBean>? = arrayListOf()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_list)
    }

    override fun setPresenter(): PostListPresenter {
        return PostListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarPostList.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        val qCode = intent.getStringExtra("qCode")
        // The lookup is requested before the adapter exists; its rows reach the screen only
        // through onCheckQcodeSuccess.
        mPresenter.checkQcode(qCode)
        mAdapter = PostListAdapter(R.layout.item_goods_get)
        recyclerViewPostList.layoutManager = LinearLayoutManager(this)
        recyclerViewPostList.adapter = mAdapter
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_out_goods -> {
                        // An isThird of 1 goes to leaveOrder, and any other value, 0 included,
                        // goes to orderLeavestage. Both pass the position so that the success
                        // callback knows which row to drop.
                        if (mList!![position].isThird == 1){
                            mPresenter.leaveOrder(mList!![position].orderSn,position)
                        }else{
                            mPresenter.orderLeavestage(mList!![position].orderSn,position)
                        }

                    }
                }
            }

        })
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolPostList)
            .init()
    }

    /**
     * 验证Qcode
     */
    fun onCheckQcodeSuccess(data: ArrayList<CheckQcodeBean>) {
        // mList gets a copy of the rows while the adapter is handed the list itself, so every
        // later removal has to be made on both to keep positions aligned.
        mList!!.addAll(data)
        mAdapter!!.setNewData(data)
    }

    /**
     * 出货操作
     */
    fun OnLeaveOrderSuccess(data: String,position: Int) {
        ToastUtil.showLong("出货成功")
        // Removing from mList first and then from the adapter at the same index keeps the two
        // lists matched for the next tap.
        mList!!.removeAt(position)
        mAdapter!!.remove(position)
        mAdapter!!.notifyDataSetChanged()
    }
    /**
     * 中间出货操作
     */
    fun onOrderLeavestageSuccess(data: String,position: Int) {
        ToastUtil.showLong("出货成功")
        mList!!.removeAt(position)
        mAdapter!!.remove(position)
        mAdapter!!.notifyDataSetChanged()
    }

}
