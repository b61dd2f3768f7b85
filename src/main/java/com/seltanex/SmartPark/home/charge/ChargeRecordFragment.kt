/*
 * Shows a paged list of charging records with pull-to-refresh and load-more. Pulling, resuming and
 * scrolling to the end all ask ChargeRecordFragmentPresenter for records with the same page size.
 * The reply comes back to onRecordSuccess. There the refresh layout's current state decides
 * whether the records replace the list or are appended, and whether load-more is switched off.
 * onRecordFailed only ends whatever refresh or load-more is pending. Tapping a child view of an
 * item opens ChargingDetailActivity with that record.
 */
package com.seltanex.SmartPark.home.charge

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.Charging
import com.seltanex.SmartPark.bean.ChargingItem
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_charge_charging_record.*

class ChargeRecordFragment : BaseFragment<ChargeRecordFragmentPresenter>(),
    View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    // Created on the first successful response and reused for all later ones.
    private var recordAdapter: ChargeRecordAdapter? = null

    // Page size sent with every request and used with data.total to work out the page count.
    private var defaultLimit = 20

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh and onResume pass true as the first argument, while load-more passes
        // false.
        mPresenter.requestChargeRecord(true, true, defaultLimit)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestChargeRecord(false, true, defaultLimit)
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_charge_charging_record, container, false);
    }

    // The layout manager is set here, but the adapter is attached only in the idle-state branch of
    // onRecordSuccess.
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        chargeRecordFragmentRefreshLayout.setOnRefreshListener(this)
        chargeRecordFragmentRefreshLayout.setOnLoadMoreListener(this)
        chargeRecordFragmentRefreshLayout.setEnableRefresh(true)
        chargeRecordFragmentRefreshLayout.setEnableAutoLoadMore(true)
        recyclerViewChargeRecordFragment.layoutManager = LinearLayoutManager(activity)
    }

    override fun setPresenter(): ChargeRecordFragmentPresenter {
        return ChargeRecordFragmentPresenter()
    }

    fun onRecordSuccess(data: Charging) {
        // The state tells which action produced this reply. None means a request with no gesture,
        // such as from onResume, Loading means load-more, and Refreshing means a pull.
        val state = chargeRecordFragmentRefreshLayout.state
        val currentPage = data.current
        val maxPageSize = getMaxPage(data.total,defaultLimit)
        if (recordAdapter == null) {
            recordAdapter = ChargeRecordAdapter(R.layout.item_charge_charging_fragment, data.records)
        }
        if (state == RefreshState.None) {
            // In idle state, the adapter's data is replaced with this response's records before it
            // is bound.
            recordAdapter!!.setNewData(data.records)
            // Clears any earlier no-more-data flag so load-more works again on the fresh list.
            chargeRecordFragmentRefreshLayout.setNoMoreData(false)
            recyclerViewChargeRecordFragment.adapter = recordAdapter//none
        } else if (state == RefreshState.Loading) {
            // Treats the reply as the last page once current reaches the page count. For example,
            // with a page count of 3 and current 3, the records are appended, load-more is
            // switched off and a "no more data" toast is shown.
            if (currentPage == maxPageSize || currentPage > maxPageSize) {
                recordAdapter!!.addData(data.records)
                //noMoredata
                chargeRecordFragmentRefreshLayout.finishLoadMoreWithNoMoreData()
                chargeRecordFragmentRefreshLayout.setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            } else {
                recordAdapter!!.addData(data.records)
                chargeRecordFragmentRefreshLayout.finishLoadMore()
                chargeRecordFragmentRefreshLayout.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }
        } else if (state == RefreshState.Refreshing) {
            // A page count of 0 empties the list and switches off load-more instead of showing the
            // reply's records.
            if (maxPageSize == 0) {
                chargeRecordFragmentRefreshLayout.finishRefreshWithNoMoreData()
                chargeRecordFragmentRefreshLayout.setNoMoreData(true)
                recordAdapter!!.data.clear()
                recordAdapter!!.notifyDataSetChanged()
            } else {
                recordAdapter!!.setNewData(data.records)
                chargeRecordFragmentRefreshLayout.finishRefresh()
                chargeRecordFragmentRefreshLayout.setNoMoreData(false)
                recordAdapter!!.notifyDataSetChanged()
            }
        }

        // Set again on every successful reply. It reads the record at position i from the
        // adapter's current data, so it always matches what is on screen.
        recordAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            val chargeDetail = adapter.data as MutableList<ChargingItem>
            val intent = Intent(activity, ChargingDetailActivity::class.java)
            // Passed as a Parcelable so ChargingDetailActivity can read it back. The "from" extra
            // marks the caller as the charging list.
            intent.putExtra("chargeDetailItem", chargeDetail[i] as Parcelable)
            intent.putExtra("from", "充电")
            startActivity(intent)
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onRecordFailed() {
        // Both calls are made because the failed request may have come from either a pull or a
        // load-more.
        chargeRecordFragmentRefreshLayout.finishRefresh()
        chargeRecordFragmentRefreshLayout.finishLoadMore()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onResume() {
        super.onResume()
        //回到页面时请求最新记录
        mPresenter.requestChargeRecord(true, true, defaultLimit)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        fun newInstance(): ChargeRecordFragment {
            val chargeFragment = ChargeRecordFragment()
            return chargeFragment
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }


}
