/*
 * Lets a user find parcels by an 11-digit phone number, typed or returned from the scanner screen,
 * pick the ones still waiting, and send them out in one batch. Searches, pull-to-refresh and
 * load-more all go through the presenter's outLogsticManage, whose callback
 * onOutLogsticManageSuccess uses the refresh layout's current state to decide whether to replace
 * or append rows. mList holds the selected logistic codes and is handed to the adapter through
 * setmList. Each load rebuilds it so that every record with isLeave 0 starts out selected.
 * Confirming the batch passes mList to the presenter's leave, which then reloads the first page.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.BulkManageData
import com.seltanex.SmartPark.bean.BulkManageRecord
import com.seltanex.SmartPark.home.charge.ScannerCodeActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_post_out_list.*

//出库
class PostOutListActivity : BaseActivity<PostOutListPresenter>(),View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {
    // Created in onCreate, so every later !! use relies on onCreate having run first.
    private var mAdapter: PostOutListAdapter? = null
    // Logistic codes currently selected for dispatch; only records with isLeave 0 ever enter it,
    // and each load clears or extends it together with the adapter's rows.
    private var mList = ArrayList<String>()
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_out_list)
    }

    override fun setPresenter() = PostOutListPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarPostOutList.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        refreshLayoutOutList.setOnRefreshListener(this)
        refreshLayoutOutList.setOnLoadMoreListener(this)
        rv_out_list.layoutManager = LinearLayoutManager(this)
        mAdapter = PostOutListAdapter(R.layout.item_out_bulk)
        rv_out_list.adapter = mAdapter

        tv_out_sub.setOnClickListener(this)
        tv_out_search.setOnClickListener(this)
        iv_qr.setOnClickListener(this)
        // A tap toggles that record's code in mList, so a second tap deselects it; a parcel whose
        // isLeave is not 0 cannot be selected and a toast is shown instead.
        mAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
                val data: java.util.ArrayList<BulkManageRecord> =
                    mAdapter!!.data as java.util.ArrayList<BulkManageRecord>
                if(data[i].isLeave == 0){
                    if(mList.contains(data[i].logisticCode)){
                        mList.remove(data[i].logisticCode)
                    }else{
                        mList.add(data[i].logisticCode)
                    }
                    mAdapter!!.notifyDataSetChanged()
                } else{
                    ToastUtil.showLong("该快递已被取货")
                }
            }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_qr -> {
                val intent = Intent(this@PostOutListActivity, ScannerCodeActivity::class.java)
                // Request code 100 is matched in onActivityResult, which reads the phone extra
                // from the scanner's result.
                intent.putExtra("intentFlag", "0")
                startActivityForResult(intent, 100)
            }
            R.id.tv_out_search -> {
                // A button search demands exactly 11 characters, while onRefresh and onLoadMore
                // only require a non-empty field.
                if(edt_out_phone.text.toString().length == 11){
                    showLoading()
                    // True resets the presenter to page 1; with no refresh in progress the result
                    // lands in the None branch of onOutLogsticManageSuccess and replaces the list.
                    mPresenter.outLogsticManage(true, edt_out_phone.text.toString())
                }else{
                    ToastUtil.showLong("请输入11位电话号码")
                }
            }
            R.id.tv_out_sub -> {
                if(mList.size == 0){
                    ToastUtil.showLong("请先选择快递")
                }else{
                    DialogUtil.showUsualMsgDialog(
                        this@PostOutListActivity,
                        "共计${mList.size}件快递，是否出库？",
                        "是","否", View.OnClickListener {
                            // Sends the whole selection with the phone currently in the field; the
                            // presenter reloads page 1 for that phone once the server accepts it.
                            // The second listener is empty, so declining does nothing.
                            mPresenter.leave(mList,edt_out_phone.text.toString())
                        },
                        View.OnClickListener {  })
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolPostOutList)
            .init()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With an empty field there is nothing to query, so the footer is closed at once instead
        // of staying in its loading state.
        if(!TextUtils.isEmpty(edt_out_phone.text.toString())){
            mPresenter.outLogsticManage(false, edt_out_phone.text.toString())
        }else{
            refreshLayoutOutList.finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if(!TextUtils.isEmpty(edt_out_phone.text.toString())){
            mPresenter.outLogsticManage(true, edt_out_phone.text.toString())
        }else{
            refreshLayoutOutList.finishRefresh()
        }
    }

    //获取数据成功
    fun onOutLogsticManageSuccess(data: BulkManageData) {
        hideLoading()
        //更新界面
        val state: RefreshState = refreshLayoutOutList.getState()
        // The layout state tells which action produced this response: None for a button or scan
        // search, Loading for load-more, Refreshing for pull-to-refresh.
        if (state == RefreshState.None) {
            mAdapter!!.setNewData(data.records)
            mList.clear()
            // As on the other paths, the codes of the records not yet out are preselected.
            for (r in data.records){
                if(r.isLeave == 0){
                    mList.add(r.logisticCode)
                }
            }
            mAdapter!!.setmList(mList)
            refreshLayoutOutList.setNoMoreData(false)
        } else if (state == RefreshState.Loading) {
            val current = data.current
            // Pages are requested with size 20 in the presenter, so the same size goes to
            // getMaxPage; once the returned page reaches that count, the footer switches to
            // no-more-data.
            val maxPage: Int = getMaxPage(data.total, 20)
            if (current == maxPage) {
                mAdapter!!.addData(data.records)
                for (r in data.records){
                    if(r.isLeave == 0){
                        mList.add(r.logisticCode)
                    }
                }
                mAdapter!!.setmList(mList)
                refreshLayoutOutList.finishLoadMoreWithNoMoreData()
                refreshLayoutOutList.setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else if (current > maxPage) {
                mAdapter!!.addData(data.records)
                for (r in data.records){
                    if(r.isLeave == 0){
                        mList.add(r.logisticCode)
                    }
                }
                mAdapter!!.setmList(mList)
                refreshLayoutOutList.finishLoadMoreWithNoMoreData()
                refreshLayoutOutList.setNoMoreData(true)
                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                // Middle page: rows and their waiting codes are appended to what is already shown,
                // and the footer stays able to load more.
                mAdapter!!.addData(data.records)
                for (r in data.records){
                    if(r.isLeave == 0){
                        mList.add(r.logisticCode)
                    }
                }
                mAdapter!!.setmList(mList)
                refreshLayoutOutList.finishLoadMore()
                refreshLayoutOutList.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        } else if (state == RefreshState.Refreshing) {
            val maxPage: Int = getMaxPage(data.total, 20)
            // No pages means no parcels for this phone, so the rows and the selection are emptied
            // in place rather than through setNewData.
            if (maxPage == 0) {
                refreshLayoutOutList.finishRefreshWithNoMoreData()
                refreshLayoutOutList.setNoMoreData(true)
                mAdapter!!.getData().clear()
                mList.clear()
                mAdapter!!.setmList(mList)
                mAdapter!!.notifyDataSetChanged()
            } else {
                mAdapter!!.setNewData(data.records)
                mList.clear()
                for (r in data.records){
                    if(r.isLeave == 0){
                        mList.add(r.logisticCode)
                    }
                }
                mAdapter!!.setmList(mList)
                refreshLayoutOutList.finishRefresh()
                refreshLayoutOutList.setNoMoreData(false)
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onOutLogsticManageFailed() {
        refreshLayoutOutList.finishRefresh()
        refreshLayoutOutList.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 is handled, and it expects result code 0 with the number in the phone
        // extra; this search skips the 11-digit check that the search button applies.
        if (requestCode == 100 && resultCode == 0 && data != null) {
            val phone = data.getStringExtra("phone")
            edt_out_phone.setText(phone)
            showLoading()
            mPresenter.outLogsticManage(true, edt_out_phone.text.toString())
        }
    }
}
