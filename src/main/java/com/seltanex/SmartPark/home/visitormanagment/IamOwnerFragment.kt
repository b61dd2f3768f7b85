package com.seltanex.SmartPark.home.visitormanagment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.OpenDoorRemotelyItem
import com.seltanex.SmartPark.bean.OwnerWrap
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil

/**
 * 我是业主: the visitors who registered to visit this owner. Each row can be passed or refused;
 * either way the owner first picks the door device from the remote-opening device list of the
 * visit's community, then the decision is sent for that device.
 */
class IamOwnerFragment : BaseFragment<IamOwnerPresenter>(), OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestAppIAmOwner(true, true, ownerId, limitDefault)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestAppIAmOwner(false, true, ownerId, limitDefault)
    }

    private var recordAdapter: IamOwnerAdapter? = null
    /**
     * Page size for every list request, and also the divisor used for getMaxPage.
     */
    private var limitDefault = 20
    private var ownerId = ""
    /**
     * The last page's counters with the records the list shows, so a row position indexes it.
     */
    private var ownerWrap: OwnerWrap? = null
    private var openDoorDialog: Dialog? = null

    companion object {
        fun newInstance(): IamOwnerFragment {
            return IamOwnerFragment()
        }
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_i_am_owner, container, false)

    override fun setPresenter(): IamOwnerPresenter = IamOwnerPresenter()

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        view!!.findViewById<RecyclerView>(R.id.recyclerViewIamOwner).layoutManager =
            LinearLayoutManager(activity)
        // 刷新或加载监听
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).setEnableAutoLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).setEnableLoadMore(true)
    }

    /**
     * Runs each time the fragment becomes visible, so the list is reloaded from page 1.
     */
    override fun onVisible() {
        super.onVisible()
        ownerId = mSp.ownerId
        mPresenter.requestAppIAmOwner(true, true, ownerId, limitDefault)
    }

    fun onAppIAmOwnerSuccess(data: OwnerWrap) {
        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner)
        val refreshState = refreshLayout.state
        val pageInt = data.current
        val maxPage = getMaxPage(data.total, limitDefault)
        // Built once, from the first page's records. Later pages go through addData or setNewData.
        if (recordAdapter == null) {
            recordAdapter = IamOwnerAdapter(R.layout.item_i_am_owner, data.records)
            // 拒绝/通过: status 0 (passed) offers refusing, status 1 (refused) offers passing, and
            // status 2 (not reviewed) offers both. type is the status the visit gets.
            recordAdapter!!.setOnItemChildClickListener { _, v, position ->
                val item = recordAdapter!!.data[position]
                val type = when (v.id) {
                    R.id.btnPass -> "0"
                    R.id.btnRefuse -> "1"
                    else -> if (item.vStatus == "0") "1" else "0"
                }
                mPresenter.requestOpenTheDoorRemotely(true, ownerId, item.deptId, ownerWrap!!, position, type)
            }
        }
        when (refreshState) {
            // A load with no gesture (first or on becoming visible again) shows page 1 as the list.
            RefreshState.None -> {
                recordAdapter!!.setNewData(data.records)
                refreshLayout.setNoMoreData(false)
                view!!.findViewById<RecyclerView>(R.id.recyclerViewIamOwner).adapter = recordAdapter
            }
            RefreshState.Loading -> {
                recordAdapter!!.addData(data.records)
                // True only while more pages remain; on the last page load-more is switched off.
                if (pageInt < maxPage) {
                    refreshLayout.finishLoadMore()
                    refreshLayout.setNoMoreData(false)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData() //将不会再次触发加载更多事件
                    refreshLayout.setNoMoreData(true)
                    ToastUtil.showLong("没有更多数据了!")
                }
                recordAdapter!!.notifyDataSetChanged()
            }
            RefreshState.Refreshing -> {
                // A refresh that finds no pages empties the list and stops further load-more.
                if (maxPage == 0) {
                    refreshLayout.finishRefreshWithNoMoreData()
                    refreshLayout.setNoMoreData(true)
                    recordAdapter!!.data.clear()
                } else {
                    recordAdapter!!.setNewData(data.records)
                    refreshLayout.finishRefresh()
                    refreshLayout.setNoMoreData(false)
                }
                recordAdapter!!.notifyDataSetChanged()
            }
            else -> { }
        }
        ownerWrap = data.copy(records = recordAdapter!!.data)
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onAppIAmOwnerFailed() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamOwner).finishLoadMore()
    }

    /**
     * Page 1 fetched again after a decision: its rows replace the shown rows with the same id, so
     * their new status shows without disturbing the paging.
     */
    fun onAppIAmOwnerSuccess2(data: OwnerWrap) {
        val list = recordAdapter?.data ?: return
        data.records.forEach { fresh ->
            val i = list.indexOfFirst { it.id == fresh.id }
            if (i >= 0) {
                list[i] = fresh
            }
        }
        recordAdapter!!.notifyDataSetChanged()
    }

    /**
     * The door devices of the visit's community. Tapping one sends the decision for that device.
     */
    fun onOpenTheDoorRemotelySuccess(data: List<OpenDoorRemotelyItem>, dataOwnerWrap: OwnerWrap, position: Int, type: String) {
        if (data.isEmpty()) {
            ToastUtil.showLong("暂无门禁机信息")
            return
        }
        val item = dataOwnerWrap.records[position]
        val adapter = OpenDoorRemotelyDialogAdapter(R.layout.item_open_door_remotely, data)
        openDoorDialog = DialogUtil.showUsualDialog(activity, adapter)
        adapter.setOnItemClickListener { _, _, i ->
            // passTimes "1": the visitor is let through once.
            mPresenter.requestOpenDoorPassOrRefuse(true, item.vRealName, data[i].deviceKey,
                item.inPhoto, "1", item.id, type)
        }
    }

    /**
     * "" comes from a failed request (already toasted): the dialog just closes.
     */
    fun onOpenDoorPassOrRefuseSuccess(data: Any) {
        openDoorDialog?.dismiss()
        if (data != "") {
            ToastUtil.showLong("操作完成")
            mPresenter.requestAppIAmOwner2(false, ownerId, limitDefault)
        }
    }
}
