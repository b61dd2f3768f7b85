/*
 * Lists the life-service records of one category in a paged, pull-to-refresh RecyclerView and
 * opens the detail activity for a tapped record. newInstance stores the category id and title as
 * arguments, and onCreate reads them. Becoming visible, refreshing and loading more all send the
 * same request to the presenter. The presenter answers through onHomeMessageSelectSuccess or
 * onHomeMessageSelectFailed. The success handler reads the SmartRefreshLayout state at reply time
 * to choose between attaching the adapter, appending a page and replacing the list. It also sets
 * the no-more-data flag from the page count.
 */
package com.seltanex.SmartPark.home.lifeservice

import android.content.Intent
import android.os.Bundle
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
import com.seltanex.SmartPark.bean.HomeClassificationItem
import com.seltanex.SmartPark.bean.HomeClassificationRecords
import com.seltanex.SmartPark.util.ToastUtil

/**
 * A simple [Fragment] subclass.
 * Use the [LifeServiceFragment.Companion.newInstance] factory method to
 * create an instance of this fragment.
 */
class LifeServiceFragment : BaseFragment<LifeServiceFragmentPresenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page size sent with each request and also passed to getMaxPage to turn the total into a page
     * count.
     */
    private var defaultLimit = 20
    /**
     * Category id from the "id" argument. Every request dereferences it with !!, so the fragment
     * must be created through newInstance.
     */
    private var mParam1: String? = null
    /**
     * Category title from the "title" argument. It is sent with requests and forwarded to the
     * detail screen as its "title" extra.
     */
    private var mParam2: String? = null

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Passes true as the first argument where load-more passes false.
        mPresenter.requestHomeMessageSelect(true, true, mParam1!!, defaultLimit,mParam2!!)
    }

    /**
     * Sends the same id, limit and title as a refresh. The refresh layout's state at response time decides
     * whether results are appended or replace the list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestHomeMessageSelect(false, true, mParam1!!,defaultLimit,mParam2!!)
    }

    override fun onCreateFragment(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_life_service, container, false)
    }

    private var recordAdapter: LifeServiceFragmentAdapter? = null
    override fun setPresenter(): LifeServiceFragmentPresenter {
        return LifeServiceFragmentPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    private fun initData() {
        mPresenter.requestHomeMessageSelect(true, true, mParam1!!, defaultLimit,mParam2!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setOnRefreshListener(this)
        // SmartRefreshLayout calls back to this fragment's onRefresh and onLoadMore. Auto
        // load-more lets the fetch start when the list reaches its end.
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setEnableAutoLoadMore(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerViewLifeServiceFragment).layoutManager = LinearLayoutManager(activity)
    }

    override fun onVisible() {
        super.onVisible()
        // Dropping the adapter makes the next successful reply build a fresh one from its own
        // records, instead of appending to the old list.
        recordAdapter = null
        initData()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
        }
    }

    fun onHomeMessageSelectSuccess(data: HomeClassificationRecords) {
        // The state is read when the reply arrives, not when the request was sent, so it reflects
        // whatever gesture is pending at that moment.
        val smartRefreshLayoutState = view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).state
        val current: Int = data.current
        val maxPage: Int = getMaxPage(data.total, defaultLimit)
        // The adapter is built from the first response after each onVisible. Later responses change
        // it through addData or setNewData.
        if (recordAdapter == null) recordAdapter = LifeServiceFragmentAdapter(R.layout.item_life_service_fragment, data.records)
        // None means no gesture is pending, as for the load started by onVisible. The adapter is
        // attached and load-more is enabled again.
        if (smartRefreshLayoutState == RefreshState.None) {
            view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setNoMoreData(false)
            view!!.findViewById<RecyclerView>(R.id.recyclerViewLifeServiceFragment).adapter = recordAdapter
        } else if (smartRefreshLayoutState == RefreshState.Loading) {
            // This condition is the same as current < maxPage. For example, current 2 with maxPage
            // 3 appends and keeps load-more open. Current 3 with maxPage 3 goes to the else
            // branch.
            if (current != maxPage && current <= maxPage) {
                recordAdapter!!.addData(data.records)
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishLoadMore()
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setNoMoreData(false) //恢复上拉状态
                recordAdapter!!.notifyDataSetChanged()
            } else {
                // The last page is still appended before load-more is closed for good.
                recordAdapter!!.addData(data.records)
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishLoadMoreWithNoMoreData() //将不会再次触发加载更多事件
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setNoMoreData(true)
                recordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            }
        } else if (smartRefreshLayoutState == RefreshState.Refreshing) { //刷新
            // Zero pages means the category is empty. Any rows already shown are cleared and
            // load-more is closed.
            if (maxPage == 0) {
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishRefreshWithNoMoreData()
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setNoMoreData(true)
                recordAdapter!!.data.clear()
                recordAdapter!!.notifyDataSetChanged()
            } else {
                // A refresh replaces all rows with the first page and reopens load-more.
                recordAdapter!!.setNewData(data.records)
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).setNoMoreData(false) //恢复上拉状态
                recordAdapter!!.notifyDataSetChanged()
            }
        }
        // The listener is set after every reply, so an adapter newly built after onVisible also
        // gets it.
        recordAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    view: View,
                    position: Int
            ) {
                // The cast relies on the adapter holding HomeClassificationItem records. position
                // indexes the list as it is now, including appended pages.
                val list: MutableList<HomeClassificationItem> = adapter.data as MutableList<HomeClassificationItem>
                activity!!.startActivity(Intent(activity!!, LifeServiceDetailActivity::class.java).apply {
                    putExtra("title", mParam2!!)
                    // The detail activity reads this back with getParcelableExtra and needs it to
                    // be non-null.
                    putExtra("item", list[position])
                })
            }
        })
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onHomeMessageSelectFailed() {
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.lifeServiceFragmentRefreshLayout).finishLoadMore()
    }

    companion object {
        /**
         * These keys name both the argument bundle entries and the roles of mParam1 (id) and
         * mParam2 (title).
         */
        private const val ARG_PARAM1 = "id"
        private const val ARG_PARAM2 = "title"

        fun newInstance(param1: String, param2: String) =
                LifeServiceFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
