/*
 * Shows the user's orders as a tabbed, paged list and handles the per-row actions. Each tab sets a
 * filter triple (status, orderType, groupState) held in fields. Tab changes, pull-to-refresh and
 * load-more all send that triple to the presenter's getOrderList. The presenter answers through
 * OnProductListSuccess or onProductListFailed, which check the refresh layout's current state to
 * decide whether to replace or append rows. Row child clicks are routed by view id and order
 * status to payment, confirming receipt, sharing a group link, cancelling or the logistics screen.
 * Receive and cancel results come back with the row position so only that row is updated.
 */
package com.seltanex.SmartPark.mine.order

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.socialize.share.core.BiliShare
import com.bilibili.socialize.share.core.BiliShareConfiguration
import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia
import com.bilibili.socialize.share.core.shareparam.ShareImage
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TabEntity
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.OrderItemData
import com.seltanex.SmartPark.bean.OrderRecord
import com.seltanex.SmartPark.bean.SubCartOrderMemberReceiveAddress
import com.seltanex.SmartPark.home.uhome.MallCartItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.StrUtil
import com.seltanex.SmartPark.util.ToastUtil

class MyOrderActivity : BaseActivity<MyOrderPresenter>(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Each tab selection resets all three filter fields together, so a later refresh or load-more
     * repeats the current tab's filter exactly.
     */
    private var groupState: String = "" // 7:参加了拼团的待发货
    private var orderType: String = "" // 2:参加了拼团的订单
    private var status: String="" // ''全部 0未付款 1待发货 2待收货 3是已完成 4是已取消

    /**
     * The order of these titles must match the position branches in onTabSelect, because the tab
     * position is the index into this array.
     */
    private val mTitles = arrayOf(
        "全部",
        "待付款",
        "待拼团",
        "待发货",
        "待收货",
        "已完成"
    )
    /**
     * Filled from mTitles once in onCreate, so each tab position equals its title's index.
     */
    private val tabeList = ArrayList<CustomTabEntity>()
    /**
     * Read by OnCancleOrderSuccess to decide whether a cancelled row stays in place (position 0)
     * or is removed from a filtered tab.
     */
    private var mPosition=0;//0.全部，1.待付款，2.待拼团，3.待发货，4.待收货，5.已完成

    //分享的弹窗
    private var sharePopWindow: CustomPopWindow? = null
    /**
     * shareClient and param are set by a status-1 tv_buy click and read later by the popup's click
     * listeners, so they are only filled once such a click has happened.
     */
    private var shareClient: BiliShare? = null
    private var param: ShareParamWebPage? = null

    /**
     * Created in onCreate; the result callbacks dereference it with !!, so they rely on onCreate
     * having run first.
     */
    private var mAdapter: MyOrderAdapter? = null

    /**
     * Supplies the content view whose ids every findViewById in this class looks up.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_order)
    }

    /**
     * Provides the presenter that this class reaches through mPresenter for list loading,
     * receiving and cancelling.
     */
    override fun setPresenter(): MyOrderPresenter {
        return MyOrderPresenter();
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar();
        val toolBarMyOrder = findViewById<ToolBarLinearLayout>(R.id.toolBarMyOrder)
        // The toolbar back arrow starts MainActivity; unlike the back key in onKeyDown, it does
        // not call finish() on this activity.
        toolBarMyOrder.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                val mIntent = Intent()
                mIntent.setClass(this@MyOrderActivity, MainActivity::class.java)
                startActivity(mIntent)
            }
        })

        for (title in mTitles) {
            tabeList.add(TabEntity(title))
        }
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabeList)
        // Tab positions map to filters as in mTitles; an unmatched position leaves the fields
        // unchanged but still triggers a reload.
        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object :
            OnTabSelectListener {
            // Example: position 2 gives status "1", orderType "2", groupState "7" (to-ship orders
            // that joined a group). Position 3 also gives status "1", but with both type fields
            // empty. Every selection reloads from the first page (true).
            override fun onTabSelect(position: Int) {
                mPosition=position
                when(position){
                    0->{
                        status=""
                        orderType=""
                        groupState=""
                    }
                    1->{
                        status="0"
                        orderType=""
                        groupState=""
                    }
                    2->{
                        status="1"
                        orderType="2"
                        groupState="7"
                    }
                    3->{
                        status="1"
                        orderType=""
                        groupState=""
                    }
                    4->{
                        status="2"
                        orderType=""
                        groupState=""
                    }
                    5->{
                        status="3"
                        orderType=""
                        groupState=""
                    }
                }
                mPresenter.getOrderList(true, status,orderType, groupState);
            }

            // Reselecting the current tab does nothing, so tapping it again does not reload.
            override fun onTabReselect(position: Int) {

            }
        });
        // The first load uses an empty status with the default empty fields, which matches tab 0.
        mPresenter.getOrderList(true,"",orderType, groupState);

        findViewById<RecyclerView>(R.id.rvOrder).layoutManager = LinearLayoutManager(this)
        // The activity itself receives both the refresh and the load-more callbacks; both forward
        // the current filter fields.
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setOnLoadMoreListener(this)

        mAdapter = MyOrderAdapter(R.layout.item_my_order, this)
        findViewById<RecyclerView>(R.id.rvOrder).adapter = mAdapter
        // Child clicks are dispatched by the clicked view's id; the adapter's data is cast to a
        // list of OrderRecord so row fields can be read by position.
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                var list = adapter.data as ArrayList<OrderRecord>
                // What tv_buy does depends on the order status: 0 opens payment, 2 confirms
                // receipt, and 1 shares the group link. Any other status does nothing.
                if (view.id == R.id.tv_buy){
                    if (list[position].status == 0){
                        var mIntent = Intent(this@MyOrderActivity, OrderPayActivity::class.java)
                        val address = ArrayList<SubCartOrderMemberReceiveAddress>()
                        // The payment screen gets a single-entry address list built from this
                        // order's receiver fields; the positional arguments left as 0 or "" are
                        // not filled from the order.
                        address.add(SubCartOrderMemberReceiveAddress(list[position].receiverCity,0,list[position].receiverDetailAddress,"","",list[position].receiverName,
                            list[position].receiverPhone,"",list[position].receiverProvince,list[position].receiverRegion))

                        // productList starts with one header entry (type 0) carrying the shop name
                        // and icon. Then comes one type-1 entry per order item, with numbers
                        // turned into strings by "" + concatenation.
                        val productList = ArrayList<MallCartItemBean>()
                        var mallCartItemBean = MallCartItemBean()
                        mallCartItemBean.type = 0
                        mallCartItemBean.title = list[position].shopname
                        mallCartItemBean.mallPic = list[position].shopico
                        productList.add(mallCartItemBean)

                        for (item in list[position].orderItemList){
                            var mallCartItemBean = MallCartItemBean()
                            mallCartItemBean.type = 1
                            mallCartItemBean.productsCount = ""+item.productQuantity
                            mallCartItemBean.productsId = ""+item.id
                            mallCartItemBean.productsName = item.productName
                            mallCartItemBean.productsImg = item.productPic
                            mallCartItemBean.money = ""+item.productPrice
                            // The SKU text is the three StrUtil.getSkuStr results for sp1, sp2 and
                            // sp3 joined in that order.
                            mallCartItemBean.skuStr = StrUtil.getSkuStr(item.sp1)+StrUtil.getSkuStr(item.sp2)+StrUtil.getSkuStr(item.sp3)

                            productList.add(mallCartItemBean)
                        }

                        // The freight text goes on the last entry, which is the header if
                        // orderItemList is empty. toInt() drops any fraction, so an amount such as
                        // 0.5 also gives "包邮" here.
                        if (list[position].freightAmount.toInt() == 0){
                            productList[productList.size-1].feightInfo="包邮"
                        }else{
                            productList[productList.size-1].feightInfo="运费: ￥"+list[position].freightAmount
                        }

                        // OrderPayActivity receives these extras; ids, amounts, the item count
                        // ("totol") and the fixed type "1" are passed as strings.
                        mIntent.putExtra("deliveryType",list[position].deliveryType)
                        mIntent.putExtra("mentionTime",list[position].mentionTime)

                        mIntent.putExtra("integration",list[position].integration)
                        mIntent.putExtra("address",address)
                        mIntent.putExtra("orderSn",""+list[position].orderSn)
                        mIntent.putExtra("type",""+1)
                        mIntent.putParcelableArrayListExtra("productList", productList);
                        mIntent.putExtra("orderId",""+list[position].id)
                        mIntent.putExtra("totol",""+list[position].itemcount)
                        mIntent.putExtra("payAmount",""+list[position].payAmount)
                        startActivity(mIntent)
                    }else if (list[position].status == 2){
                        // The row position is passed along so OnOrderReceiveSuccess can update
                        // just that row.
                        mPresenter.orderReceive(""+list[position].id,position)
                    }else if (list[position].status == 1){
                        // The share title and description are both the shop name, and the link
                        // carries the order's groupId as its id parameter.
                        var title = list[position].shopname
                        var desc = list[position].shopname
                        var linkUrl="http://www.share-site.example/share.html?type=2&id=${list[position].groupId}"
                        val platformTwo = BiliShareConfiguration.Builder(this@MyOrderActivity)
                            .weixin("WEIXIN_APP_ID_PLACEHOLDER")
                            .build()
                        // The global share client is reconfigured on every such click before param
                        // is replaced.
                        shareClient = BiliShare.global()
                        shareClient!!.config(platformTwo)

                        param = ShareParamWebPage(title,desc,linkUrl)
                        param!!.setThumb(ShareImage(list[position].shopico))

                        // The popup is rebuilt only when none exists or the previous one is no
                        // longer showing, so repeated taps while it is open do not stack windows.
                        if (sharePopWindow == null){
                            initShareBottom()
                        }else{
                            if (!sharePopWindow!!.popupWindow.isShowing){
                                initShareBottom()
                            }
                        }
                    }
                }else if (view.id == R.id.tv_cancle){
                    // The row position is passed along so OnCancleOrderSuccess can update or
                    // remove that row.
                    mPresenter.cancleOrder(""+list[position].id,position)
                }else if (view.id == R.id.lin_item){
                    var mIntent = Intent()
                    mIntent.putExtra("orderId",""+list[position].id)
                    mIntent.putExtra("deliveryType",list[position].deliveryType)
                    mIntent.putExtra("mentionTime",list[position].mentionTime)
                    mIntent.setClass(this@MyOrderActivity, OrderLogisticsActivity::class.java)
                    startActivity(mIntent)
                }
            }

        })
    }

    /**
     * Applies the immersion bar with toolMyOrder as the title bar, so the toolbar sits clear of
     * the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolMyOrder)).init()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // false asks the presenter for the next page using the current tab's filter.
        mPresenter.getOrderList(false,status,orderType,groupState);
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // true reloads from the first page with the current filter.
        mPresenter.getOrderList(true,status,orderType,groupState);
    }

    /**
     * The action is chosen by the refresh layout's state when the result arrives, not by who
     * asked. The page count comes from data.total with a page size of 20 and is compared with
     * data.current.
     */
    fun OnProductListSuccess(data:OrderItemData) {
        val state =findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).getState()

       val currentPagerIndex = data.current
        val tatalPageCount = getMaxPage(data.total, 20)

        // None means the load was not started by a swipe (the first load or a tab change): the
        // rows are replaced, the adapter is reattached and load-more is enabled again.
        if (state == RefreshState.None) {
            mAdapter!!.setNewData(data.records)
            findViewById<RecyclerView>(R.id.rvOrder).adapter = mAdapter
            findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setNoMoreData(false)
        } else if (state == RefreshState.Loading) {
            //是否加载更多

            if (currentPagerIndex != tatalPageCount && currentPagerIndex <= tatalPageCount) {
                    mAdapter!!.addData(data.records)

                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setNoMoreData(false)
                    mAdapter!!.notifyDataSetChanged()


            } else {
                    mAdapter!!.addData(data.records)
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishLoadMoreWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setNoMoreData(true)

                mAdapter!!.notifyDataSetChanged()
                ToastUtil.showLong("没有更多数据了!")
            }
        } else if (state == RefreshState.Refreshing) {
            //是否有数据
            if (tatalPageCount == 0) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishRefreshWithNoMoreData()
                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setNoMoreData(true)

                mAdapter!!.getData().clear()
                mAdapter!!.notifyDataSetChanged()
            } else {

                    mAdapter!!.setNewData(data.records)

                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishRefresh()

                findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).setNoMoreData(false)

                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onProductListFailed() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayoutOrder).finishLoadMore()
    }

    /**
     * Marks the row as status 3 locally without reloading, so the row redraws as completed.
     */
    fun OnOrderReceiveSuccess(data: String,position: Int) {
        (mAdapter!!.data as ArrayList<OrderRecord>)[position].status = 3
        mAdapter!!.notifyItemChanged(position)
    }

    /**
     * In the All tab a cancelled order still belongs, so it stays with status 4 and the cancelled
     * label. In any other tab it no longer matches the filter, so it is removed.
     */
    fun OnCancleOrderSuccess(data: String,position:Int) {
        if (mPosition == 0){
            var item = (mAdapter!!.data as ArrayList<OrderRecord>)[position]
            item.status = 4
            item.cnstatus = "订单已取消"
            mAdapter!!.setData(position,item)
            mAdapter!!.notifyItemChanged(position)
        }else{
            mAdapter!!.remove(position)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The back key opens MainActivity and finishes this activity. super.onKeyDown is never called,
     * and false is returned for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode==KeyEvent.KEYCODE_BACK){//监听返回键
            var mIntent = Intent()
            mIntent.setClass(this,MainActivity::class.java)
            startActivity(mIntent)
            finish()
        }
        return false
    }

    //底部分享弹窗
    fun initShareBottom() {
        // A new popup is built on each call: it is not focusable and dims the background to 0.5
        // alpha while shown.
        sharePopWindow =
            CustomPopWindow.PopupWindowBuilder(this)
                .setView(R.layout.layout_share_products)
                .setFocusable(false)
                .setAnimationStyle(R.style.PopupAnimation)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f)
                .create()
        // Anchored at the bottom of lin_parent with no offset.
        sharePopWindow!!.showAtLocation(
            findViewById<LinearLayout>(R.id.lin_parent),
            Gravity.BOTTOM,
            0,
            0
        )

        // The exit, moments and friend views are looked up in the popup's own content view, not in
        // the activity layout.
        val contentView = sharePopWindow!!.getPopupWindow().contentView
        val tv_exit = contentView.findViewById<TextView>(R.id.tv_exit)
        val lin_cricle = contentView.findViewById<LinearLayout>(R.id.lin_cricle)
        val lin_friend = contentView.findViewById<LinearLayout>(R.id.lin_friend)

        tv_exit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
            }
        })

        // Each share option dismisses the popup first, then shares the last param through
        // shareClient. The friend option uses WEIXIN and the moments option uses WEIXIN_MONMENT.
        lin_friend.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                // All listener callbacks are empty, so the share result has no effect on this
                // screen.
                shareClient!!.share(this@MyOrderActivity, SocializeMedia.WEIXIN, param, object :
                    SocializeListeners.ShareListener {
                    override fun onStart(type: SocializeMedia?) {
                    }
                    override fun onSuccess(type: SocializeMedia?, code: Int) {
                    }
                    override fun onError(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }
                    override fun onCancel(type: SocializeMedia?) {
                    }
                    override fun onProgress(type: SocializeMedia?, progressDesc: String?) {

                    }
                })
            }

        })

        lin_cricle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                shareClient!!.share(this@MyOrderActivity, SocializeMedia.WEIXIN_MONMENT, param, object :
                    SocializeListeners.ShareListener {
                    override fun onStart(type: SocializeMedia?) {
                    }
                    override fun onSuccess(type: SocializeMedia?, code: Int) {
                    }
                    override fun onError(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }
                    override fun onCancel(type: SocializeMedia?) {
                    }
                    override fun onProgress(type: SocializeMedia?, progressDesc: String?) {

                    }
                })
            }

        })
    }
}
