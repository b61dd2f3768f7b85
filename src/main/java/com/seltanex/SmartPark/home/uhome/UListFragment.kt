/*
 * Shows one category's paged item list inside a pull-to-refresh layout. The category string
 * arrives as a fragment argument. onLazyAfterView, refresh and load-more each ask
 * UListFragmentPresenter for a page of limitDefault items. With a page, the presenter calls
 * onUuPageSuccess(data), which uses the refresh layout's state to decide whether to create,
 * replace or append adapter data. On errors it calls the no-argument onUuPageSuccess to stop the
 * spinners. Tapping a row opens UDetailActivity with that row's id.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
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
import com.seltanex.SmartPark.bean.UuList
import com.seltanex.SmartPark.bean.UuListItem
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_uu_list.*

class UListFragment : BaseFragment<UListFragmentPresenter>(), View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener {

    // Holds the category string from newInstance. onLazyAfterView, onRefresh and onLoadMore all
    // read it with !!, so the fragment must be built through newInstance.
    private var mParamId: String? = null

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_uu_list, container, false)
    }

    override fun setPresenter(): UListFragmentPresenter = UListFragmentPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParamId = arguments!!.getString(ARG_PARAM1)
        }
    }

    // Page size for every request, also used to derive the page count in onUuPageSuccess.
    private var limitDefault = 20
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        refreshLayoutUuListFragment.setOnRefreshListener(this)
        refreshLayoutUuListFragment.setOnLoadMoreListener(this)
        refreshLayoutUuListFragment.setEnableRefresh(true)
        refreshLayoutUuListFragment.setEnableAutoLoadMore(true)
        recyclerViewUuListFragment.layoutManager = LinearLayoutManager(activity)
        // The first load passes isRefresh true, so the presenter starts from page 1.
        mPresenter.requestGetUuPage(true, true, limitDefault, mParamId!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    private var uListFragmentAdapter: UListFragmentAdapter? = null

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestGetUuPage(true, true, limitDefault, mParamId!!)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passing isRefresh false keeps the presenter's page counter, so the next page is fetched.
        mPresenter.requestGetUuPage(false, true, limitDefault, mParamId!!)
    }

    override fun immersionBarEnabled(): Boolean = false

    fun onUuPageSuccess(data: UuList) {
        // The state shows which request produced this page: None for the first lazy load, Loading
        // for load-more, Refreshing for pull-to-refresh.
        val refreshState = refreshLayoutUuListFragment.state

        val current = data.current
        val total = data.total

        val maxPage = getMaxPage(total, limitDefault)
        // The first response creates the adapter with its records; later responses reuse it.
        if (uListFragmentAdapter == null) {
            uListFragmentAdapter = UListFragmentAdapter(R.layout.item_uu_list, data.records)
            recyclerViewUuListFragment.adapter = uListFragmentAdapter
        }

        when {
            refreshState === RefreshState.None -> recyclerViewUuListFragment.adapter = uListFragmentAdapter
            refreshState === RefreshState.Loading -> when {
                // This is the same as current < maxPage. For example, with maxPage 3, page 2 is
                // appended and load-more stays open. Page 3 is appended too, but then marks the
                // end and shows a toast.
                current != maxPage && current <= maxPage -> {
                    uListFragmentAdapter!!.addData(data.records)
                    refreshLayoutUuListFragment.finishLoadMore()
                    refreshLayoutUuListFragment.setNoMoreData(false)
                    uListFragmentAdapter!!.notifyDataSetChanged()
                }
                else -> {
                    uListFragmentAdapter!!.addData(data.records)
                    refreshLayoutUuListFragment.finishLoadMoreWithNoMoreData()
                    refreshLayoutUuListFragment.setNoMoreData(true)
                    uListFragmentAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                }
            }
            refreshState === RefreshState.Refreshing -> when (maxPage) {
                // A page count of 0 means the category is empty, so the old rows are cleared
                // instead of showing new records.
                0 -> {
                    refreshLayoutUuListFragment.finishRefreshWithNoMoreData()
                    refreshLayoutUuListFragment.setNoMoreData(true)
                    uListFragmentAdapter!!.data.clear()
                    uListFragmentAdapter!!.notifyDataSetChanged()
                }
                else -> {
                    uListFragmentAdapter!!.setNewData(data.records)
                    refreshLayoutUuListFragment.finishRefresh()
                    refreshLayoutUuListFragment.setNoMoreData(false)
                    uListFragmentAdapter!!.notifyDataSetChanged()
                }
            }
        }

        // The listener is set again on each page. It reads the adapter's data at click time, so
        // positions match appended rows.
        uListFragmentAdapter!!.setOnItemClickListener { adapter, view, i ->
            val dataBeans = adapter.data as MutableList<UuListItem>
            val intent = Intent(activity, UDetailActivity::class.java)
            intent.putExtra("uDetailId", dataBeans[i].id)
            startActivity(intent)
        }
    }


    // Called on request errors and failures. It only stops whichever refresh or load-more
    // animation is running.
    fun onUuPageSuccess() {
        refreshLayoutUuListFragment.finishRefresh()
        refreshLayoutUuListFragment.finishLoadMore()
    }

    companion object {
        private const val ARG_PARAM1 = "id"
        fun newInstance(id: String): UListFragment {
            val fragment = UListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, id)
            fragment.arguments = args
            return fragment
        }
    }
}
