/*
 * Shows the user's payment records as a paged list with pull-to-refresh and load-more. The user's
 * id card number is read once in onCreate and sent with every PaymentRecordPresenter request; the
 * first load and each refresh pass true as the first argument, load-more passes false. Results
 * come back through onChargeMessageSuccess(data), which decides from the refresh layout's current
 * state whether to fill, append to or replace the adapter's data, while the no-argument overload
 * only stops the refresh and load-more indicators.
 */
package com.seltanex.SmartPark.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ChargeRecord
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_payment_record.*

/**
 * 缴费记录
 */
class PaymentRecordActivity : BaseActivity<PaymentRecordPresenter>(), View.OnClickListener,OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Same arguments as the first load in onCreate; the layout's Refreshing state then makes
        // the result replace the list.
        mPresenter.requestChargeMessage(true,true,10,userIdCard)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The first argument false marks this as load-more; the result arrives while the layout is
        // in the Loading state and is appended.
        mPresenter.requestChargeMessage(false,true,10,userIdCard)
    }

    private var paymentRecordAdapter: PaymentRecordAdapter? = null

    // Used to compute the page count and must match the page size 10 passed in every request, or
    // maxPage would not fit the pages actually fetched.
    private var limitDefault = 10

    // Read from mSp in onCreate before the listeners are set and the first request is made.
    private var userIdCard = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_payment_record)
    }

    override fun setPresenter(): PaymentRecordPresenter = PaymentRecordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before the first request below, which sends it.
        userIdCard = mSp.getUserIdCard()

        initImmersionBar()

        //设置返回按钮点击事件监听
        toolBarPaymentRecord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{

            override fun onLeftBackClickListener() {
                finish()
            }

        })

        recyclerViewPaymentRecord.layoutManager = LinearLayoutManager(this)

        refreshLayoutPaymentRecord.setOnRefreshListener(this)
        refreshLayoutPaymentRecord.setOnLoadMoreListener(this)

        mPresenter.requestChargeMessage(true,true,10,userIdCard)
    }



    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolPaymentRecordWrap).init()
    }

    fun onChargeMessageSuccess(data: ChargeRecord){

        var state = refreshLayoutPaymentRecord.state
        val current = data.current

        // Page count from the total record count and the page size; it drives the end-of-list
        // checks below.
        val maxPage = getMaxPage(data.total,limitDefault)


        // The first successful result creates the adapter holding that page's records.
        if (paymentRecordAdapter == null){
            paymentRecordAdapter = PaymentRecordAdapter(R.layout.item_payment_record,data.records)
            recyclerViewPaymentRecord.adapter = paymentRecordAdapter
        }

        // None means the first load. The adapter is attached again here, already holding the first
        // page.
        if (state == RefreshState.None){
            recyclerViewPaymentRecord.adapter = paymentRecordAdapter
        }else if (state == RefreshState.Loading){
            // The test amounts to current < maxPage: with maxPage 3, page 2 leaves more to load
            // and keeps load-more enabled, while page 3 takes the else branch.
            if (current != maxPage && current <= maxPage){
                // 当前page小于最大page
                paymentRecordAdapter!!.addData(data.records)
                refreshLayoutPaymentRecord.finishLoadMore()
                refreshLayoutPaymentRecord.setNoMoreData(false)

                //刷新数据
                paymentRecordAdapter!!.notifyDataSetChanged()

            }else{
                // 当前page大于等于最大page
                paymentRecordAdapter!!.addData(data.records)
                // The last page is still appended before load-more is turned off and the user is
                // told there is no more data.
                refreshLayoutPaymentRecord.finishLoadMoreWithNoMoreData()//加载completed
                refreshLayoutPaymentRecord.setNoMoreData(true)

                //刷新数据
                paymentRecordAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")

            }
        }else if (state == RefreshState.Refreshing){

            // maxPage 0 means the refresh found no records, so the old list is emptied and
            // load-more stays off.
            if (maxPage == 0){
                refreshLayoutPaymentRecord.finishRefreshWithNoMoreData()//刷新completed
                refreshLayoutPaymentRecord.setNoMoreData(true)

                //清空数据
                paymentRecordAdapter!!.data.clear()

                //刷新数据
                paymentRecordAdapter!!.notifyDataSetChanged()
            }else{
                // Replaces the old pages with the first page and enables load-more again.
                paymentRecordAdapter!!.setNewData(data.records)

                refreshLayoutPaymentRecord.finishRefresh()//刷新completed
                refreshLayoutPaymentRecord.setNoMoreData(false)

                //刷新数据
                paymentRecordAdapter!!.notifyDataSetChanged()
            }

        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onChargeMessageSuccess(){
        //刷新completed
        refreshLayoutPaymentRecord.finishRefresh()
        // Both are ended because this overload gets no data or state to tell which one was
        // pending.
        refreshLayoutPaymentRecord.finishLoadMore()
    }

}
