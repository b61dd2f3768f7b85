/*
 * Shows charge records as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen when an item's child view is clicked. Requests go through
 * ChargingRecordFragmentPresenter, which keeps the page number and calls back onRecordSuccess or
 * onRecordFailed. onRecordSuccess reads the refresh layout's current state to choose what to do
 * with the response: replace the list when idle or refreshing, or append to it when loading more.
 * It then ends the matching indicator. onResume asks again for the first page, so coming back to
 * this fragment replaces the list with page one.
 */
package com.seltanex.SmartPark.home.charge

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.Charging
import com.seltanex.SmartPark.bean.ChargingItem
import com.seltanex.SmartPark.util.ToastUtil

/**
 * 充电记录Fragment
 */
class ChargingRecordFragment : BaseFragment<ChargingRecordFragmentPresenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created from the first successful response and reused afterwards. Later responses replace
     * its data or append to it, but never create a new adapter.
     */
    private var recordAdapter: ChargeRecordAdapter? = null

    /**
     * Page size sent with every request; it is also passed with the server total to getMaxPage,
     * which gives the page count compared with data.current.
     */
    private var defaultLimit = 20

    companion object {
        fun newInstance(): ChargingRecordFragment {
            return ChargingRecordFragment()
        }
    }

    /**
     * isRefresh = true makes the presenter reset its page counter to 1 before requesting. The
     * loading flag is off here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestChargeRecord(true, false, defaultLimit)
    }

    /**
     * isRefresh = false keeps the presenter's page counter, which the previous success already
     * moved to the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestChargeRecord(false, false, defaultLimit)
    }

    /**
     * This fragment is both the refresh and the load-more listener, so whichever gesture runs sets
     * the layout state that onRecordSuccess later branches on.
     */
    override fun onLazyAfterView() {
        super.onLazyAfterView()

        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setOnRefreshListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setOnLoadMoreListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setEnableRefresh(true)

        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setEnableAutoLoadMore(true)

        requireView().findViewById<RecyclerView?>(R.id.recyclerViewChargeRecordFragment).layoutManager = LinearLayoutManager(activity)

    }
    override fun onCreateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_charge_charging_record, container, false)
    }

    override fun setPresenter(): ChargingRecordFragmentPresenter {
        return ChargingRecordFragmentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewChargeRecordFragment).layoutManager = LinearLayoutManager(activity)
    }

    override fun onVisible() {
        super.onVisible()

    }

    override fun onResume() {
        super.onResume()
        // Nothing is being pulled at this point, so the layout state is normally None and the
        // response takes the idle branch, which replaces the list.
        mPresenter.requestChargeRecord(true, true, defaultLimit)
    }

    /**
     * The branch depends on the layout state when the response arrives, not on what was requested.
     * None means an onResume load, Loading means a footer load-more and Refreshing means a
     * pull-down refresh.
     */
    fun onRecordSuccess(data: Charging) {
        var listener = requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout)

        var refreshState = listener.state

        var curret = data.current

        var maxPage = getMaxPage(data.total, defaultLimit)

        // On the first response the adapter starts with these records, and the idle branch below
        // sets the same list again.
        if (this.recordAdapter == null) {
            this.recordAdapter = ChargeRecordAdapter(R.layout.item_charge_charging_fragment, data.records)
        }
        // In the idle case the adapter is given the page-1 records and attached.
        if (refreshState == RefreshState.None) {

            recordAdapter!!.setNewData(data.records)
            listener.setNoMoreData(false)
            requireView().findViewById<RecyclerView?>(R.id.recyclerViewChargeRecordFragment).adapter = this.recordAdapter

        } else if (refreshState == RefreshState.Loading) {

            // The appended page is the last one, e.g. current 3 with maxPage 3. The footer
            // switches to no-more-data and a toast is shown.
            if (curret == maxPage) {
                recordAdapter!!.addData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishLoadMoreWithNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")


            } else if (curret > maxPage) {
                // Handled the same way as the last page, so a current page past maxPage also stops
                // further load-more.
                recordAdapter!!.addData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishLoadMoreWithNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                // More pages remain, so the footer is finished normally and load-more stays
                // enabled.
                recordAdapter!!.addData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishLoadMore()
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }


        } else if (refreshState == RefreshState.Refreshing) {

            // A page count of 0 empties the list and marks no more data. Only the refreshing
            // branch checks for this.
            if (maxPage == 0) {
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishRefreshWithNoMoreData()
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setNoMoreData(true)
                recordAdapter!!.data.clear()
                recordAdapter!!.notifyDataSetChanged()
            } else {
                // A refresh replaces the whole list with the returned page and turns load-more
                // back on.
                recordAdapter!!.setNewData(data.records)
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishRefresh();
                requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }


        }

        // Set again on every successful response. The position indexes the adapter's whole
        // accumulated list, across all pages loaded so far.
        recordAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
                val allChargeDatas = adapter.data as MutableList<ChargingItem>

                val intent = Intent(activity, ChargingDetailActivity::class.java)
                // The cast requires ChargingItem to be Parcelable. A fixed "from" label is sent
                // along with the item.
                intent.putExtra("chargeDetailItem", allChargeDatas[i] as Parcelable)
                intent.putExtra("from", "充电中")
                startActivity(intent)
            }
        })


    }

    // Ends a pending refresh or load-more without changing the list.
    fun onRecordFailed() {
        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.chargeRecordFragmentRefreshLayout).finishLoadMore()
    }


    override fun onClick(v: View?) {
        when (v!!.id) {


        }
    }
}
