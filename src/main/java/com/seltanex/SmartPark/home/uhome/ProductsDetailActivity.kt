/*
 * Shows one product's detail screen and lets the user share it, pick spec values, set a quantity,
 * and then buy it directly, join or start a group order, or add it to the cart. initData attaches
 * the click listeners and asks the presenter for the product and for its attribute and sku data.
 * The callbacks onProductsDetailSuccess and getAttributeAndParamSuccess receive that data; they
 * fill the views, mData, detailDataList and the three sku lookup maps. Each order button sets
 * orderType and opens the bottom sheet built by initBottom, which matches the chosen spec values
 * to a sku. Its confirm button then either adds the product to the cart or requests an order
 * confirmation, and onOmsOrderConfirm passes that result on to OrderDetailActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.socialize.share.core.BiliShare
import com.bilibili.socialize.share.core.BiliShareConfiguration
import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia
import com.bilibili.socialize.share.core.shareparam.ShareImage
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage
import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.Assemble
import com.seltanex.SmartPark.bean.AttributeAndParamData
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.DetailList
import com.seltanex.SmartPark.bean.OmsOrderData
import com.seltanex.SmartPark.bean.ProductsDetailDataBean
import com.seltanex.SmartPark.bean.Skulist
import com.seltanex.SmartPark.home.GroupBookingEntity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.ui.AutoRollRecyclerView
import com.seltanex.SmartPark.ui.ScrollSpeedLinearLayoutManger
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.GlideImageLoader
import com.seltanex.SmartPark.util.StrUtil
import com.seltanex.SmartPark.util.TimeUtils
import com.seltanex.SmartPark.util.ToastUtil
import com.seltanex.SmartPark.util.UsualBean
import com.youth.banner.Banner
import com.zzhoujay.richtext.RichText
import java.util.Date

/**
 * The presenter comes from setPresenter, and this activity is the single click listener, so every
 * button set up in initData routes through onClick by view id.
 */
class ProductsDetailActivity : BaseActivity<ProductsDetailPresenter>(), View.OnClickListener {
    /**
     * This field and the view fields after it, down to tvPriceBottom, belong to the bottom sheet's
     * content view; initBottom looks them up again each time it builds a new sheet.
     */
    private var tvProductsId: TextView? = null
    private var tvAdd: TextView? = null
    private var tvClear: TextView? = null
    private var tvCount: TextView? = null
    private var tvStokeBottom: TextView? = null
    private var tvSaleBottom: TextView? = null
    private var ivProducts: ImageView? = null
    private var linSelectBottom: LinearLayout? = null
    private var tvSelectBottom: TextView? = null
    private var tvPriceBottom: TextView? = null
    /**
     * This is the spec and quantity sheet. The order buttons, the toolbar back handler and
     * onKeyDown check whether it is showing before they act.
     */
    private var popWindow: CustomPopWindow? = null
    /**
     * This stays null until the product detail arrives. onClick returns early while it is null,
     * and initBottom uses it with !!, so the sheet can only open after the load.
     */
    private var mData: ProductsDetailDataBean? = null
    private var adapter: GroupShufflingAdapter? = null
    private var mRecyclerView: AutoRollRecyclerView? = null
    private var bottomAdapter: BottomDetailAdapter? = null
    private var tvConfrim: TextView? = null
    private var bottomRecycler: RecyclerView? = null
    private var preferentialAdapter: UsualAdapter? = null
    /**
     * The share client and the page parameter are set in onProductsDetailSuccess. The share
     * sheet's handlers use both with !!, so they must be loaded before those options are tapped.
     */
    private var shareClient: BiliShare? = null
    private var param: ShareParamWebPage? = null

    /**
     * These are the carousel's display entities. A click handler reads groupList by the same
     * position, so the two lists have to stay in the same order.
     */
    private var list: ArrayList<GroupBookingEntity> = arrayListOf()
    private var groupList: ArrayList<Assemble> = arrayListOf()
    /**
     * Holds one entry per spec attribute, as a title plus its values. getAttributeAndParamSuccess
     * fills it, and it feeds both the sheet's list and the keys of the selection map.
     */
    private var detailDataList: ArrayList<DetailList> = arrayListOf()
    /**
     * Each key is a sku's [sp1, sp2, sp3] list. ArrayList equality compares contents, so a
     * separately built list with the same values finds the same price.
     */
    private var spToPrice: MutableMap<ArrayList<String>, String> = mutableMapOf()
    /**
     * Uses the same spec-list keys as spToPrice, but maps them to the sku id as a String.
     */
    private var spToSkuId: MutableMap<ArrayList<String>, String> = mutableMapOf()
    /**
     * Maps a sku id string to its full sku, so the sheet can show that sku's own sale count, stock
     * and picture.
     */
    private var skuIdToSku: MutableMap<String, Skulist> = mutableMapOf()
    private var sharePopWindow: CustomPopWindow? = null
    /**
     * Read from the "productsId" intent extra. It is used for both loads, the share URL, cart adds
     * and order confirmations.
     */
    private var productsId = ""
    /**
     * This is the quantity shown in the sheet; initBottom resets it to 1 on every opening.
     */
    private var count = 1
    /**
     * Set only when a group carousel item is tapped. It stays empty until then, and it is sent
     * with group order confirmations.
     */
    private var groupId = ""
    private var shopId =""
    private var shopName = ""
    private var shopico = ""
    /**
     * The button that opens the sheet sets this before initBottom runs. The confirm handler and
     * onOmsOrderConfirm both read it later.
     */
    private var orderType = 0
    //1:普通购买 2：拼团购买 3：加入购物车

    private var canSub: Boolean = true
    /**
     * The running countdown is kept here so that a newer one can cancel it and onDestroy can stop
     * it.
     */
    private var endTimeCountDownTimer: CountDownTimer? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // initData looks up views from this layout, so the layout must be set before initData
        // runs.
        setContentView(R.layout.activity_products_detail)
    }

    override fun setPresenter(): ProductsDetailPresenter {
        return ProductsDetailPresenter()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolProductsDetail)).init()
    }

    /**
     * The order matters here: the base activity sets up first, then the status bar is fitted to
     * the toolbar, and then initData attaches the listeners and starts both loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy so that no later tick writes into the
        // destroyed views.
        endTimeCountDownTimer?.cancel()
        adapter?.onDestroy()
        super.onDestroy()
    }

    /**
     * Fills every section of the screen from one detail response: the share setup, promotions, the
     * rich-text detail, the banner, either the direct-buy or the group layout, the open-group
     * carousel, store info and the sku counts. It also stores the shop fields that the store
     * button sends on.
     */
    fun onProductsDetailSuccess(data: ProductsDetailDataBean) {
        mData = data

        val name = data.name //标题
        val param2 = data.name//内容
        val param1: String //网址
        // An isPromotion of "1" puts type 0 in the share URL, and any other value puts type 1.
        // Both variants append the product id.
        if ("1" == data.isPromotion){
            param1 = "http://www.shop.example/share.html?type=" + 0 + "&" + "id=" + productsId
        }else{
            param1 = "http://www.shop.example/share.html?type=" + 1 + "&" + "id=" + productsId
        }
        // The global share client is configured with the app id. The web-page parameter uses the
        // product name as both title and text, and the product picture as the thumbnail.
        val builder = BiliShareConfiguration.Builder(this)
        val strings = builder.weixin("YOUR_WEIXIN_APP_ID").build()
        shareClient = BiliShare.global()
        shareClient!!.config(strings)
        param = ShareParamWebPage(name,param2,param1)
        var imagePath =ShareImage(data.pic)
        param!!.setThumb(imagePath)
        val priviliges = data.promotiondescs
        // Each promotion description becomes one row with the same icon. A null or empty list
        // hides the whole promotion section.
        if (priviliges != null && priviliges.isNotEmpty()) {
            var list = arrayListOf<UsualBean>()
            for (str in priviliges) {
                var usualBean = UsualBean()
                usualBean.imgId = R.drawable.icon_preferential
                usualBean.itemStr = str
                list.add(usualBean)
            }
            preferentialAdapter!!.setNewData(list)
        } else {
            findViewById<LinearLayout>(R.id.lin_preferential).visibility = View.GONE
        }

        // RichText gets its cache directory before it renders anything. An empty or null detail
        // HTML hides the detail section instead.
        RichText.initCacheDir(this)
        if (TextUtils.isEmpty(data.detailMobileHtml)) {
            findViewById<LinearLayout>(R.id.lin_detail).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.lin_detail).visibility = View.VISIBLE
            RichText.from(data.detailMobileHtml)
                .into(findViewById<TextView>(R.id.tv_Detail));
        }
        val listUrl = arrayListOf<String>()
        // albumPics is a comma-separated list of URLs, so "a.jpg,b.jpg" gives two banner pages
        // that auto-play every 4000 ms.
        listUrl.addAll(data.albumPics.split(","))
        findViewById<Banner>(R.id.bannerProductsDetail).setImageLoader(GlideImageLoader())
        findViewById<Banner>(R.id.bannerProductsDetail).isAutoPlay(true)
        findViewById<Banner>(R.id.bannerProductsDetail).setDelayTime(4000)
        findViewById<Banner>(R.id.bannerProductsDetail).setImages(listUrl)
        findViewById<Banner>(R.id.bannerProductsDetail).start()

        // The "1" case shows the direct-buy layout: one price with the original price struck
        // through, the buy-now button, and no group list or end time. Credit is shown only when it
        // is non-empty and not "0".
        if ("1" == data.isPromotion) {
            if (!TextUtils.isEmpty(data.credit) && "0" != data.credit) {
                findViewById<TextView>(R.id.tv_credit).text = data.credit
                findViewById<LinearLayout>(R.id.lin_group_credit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_credit).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.lin_group_credit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_credit).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_begin_group).visibility = View.GONE
            findViewById<TextView>(R.id.tv_buy_immediately).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_group).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_endTime).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_products_dre).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_begin_group).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_price_dre).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_price_group).visibility = View.GONE
            findViewById<TextView>(R.id.tv_now_price).text = data.price.toString()
            findViewById<TextView>(R.id.tv_previous_price).text = "￥" + data.originalPrice
            findViewById<TextView>(R.id.tv_previous_price).paint.flags =
                findViewById<TextView>(R.id.tv_previous_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }  else {
            // In the group layout the credit goes into the group credit row instead, under the
            // same rule: only when it is non-empty and not "0".
            if (!TextUtils.isEmpty(data.credit) && "0" != data.credit) {
                findViewById<LinearLayout>(R.id.lin_group_credit).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_credit).visibility = View.GONE
                findViewById<TextView>(R.id.tv_group_credit).text = data.credit
            } else {
                findViewById<LinearLayout>(R.id.lin_group_credit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_credit).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.lin_products_dre).visibility = View.GONE
            findViewById<TextView>(R.id.tv_begin_group).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_price_dre).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_price_group).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_now_price_group).text = data.price.toString()
            findViewById<TextView>(R.id.tv_previous_price_group).text = "￥" + data.originalPrice
            findViewById<TextView>(R.id.tv_previous_price_group).paint.flags =
                findViewById<TextView>(R.id.tv_previous_price_group).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.tv_begin_group).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_buy_immediately).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_group).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_endTime).visibility = View.VISIBLE
            // The remaining time is the end time minus now, clamped at 0 so the label never shows
            // a negative value. An empty endTime leaves the label unset and starts no timer.
            if (!TextUtils.isEmpty(data.endTime)){
                val endTimeLong = TimeUtils.getDateType(data.endTime, "yyyy-MM-dd HH:mm:ss").time
                var startTimeLong = Date().time
                findViewById<TextView>(R.id.tv_endTime).text = getTimeStr(maxOf(0L, endTimeLong - startTimeLong))
                // 拼团剩余时间倒计时
                var productsDetailCountDownTimer = object : CountDownTimer(endTimeLong - startTimeLong, 1L) {
                    // Each tick reads the clock again instead of using millisUntilFinished, so the
                    // label stays in step with the real time.
                    override fun onTick(millisUntilFinished: Long) {
                        startTimeLong = Date().time
                        findViewById<TextView>(R.id.tv_endTime).text = getTimeStr(maxOf(0L, endTimeLong - startTimeLong))
                    }

                    // Nothing happens at the end; the label keeps the text from the last tick.
                    override fun onFinish() {
                    }
                }
                // Cancelling any earlier timer keeps a repeated load from running two timers on
                // the same label.
                endTimeCountDownTimer?.cancel()
                endTimeCountDownTimer = productsDetailCountDownTimer
                productsDetailCountDownTimer.start()

            }
        }
        // Each open group becomes a carousel entity with its end time in ms, the current time, and
        // leavePeople set to groupNeed minus nowPerson. For example, a need of 5 with 3 people
        // present gives "2".
        if (data.assembleList != null && data.assembleList.isNotEmpty()) {
            groupList.clear()
            groupList.addAll(data.assembleList)
            findViewById<TextView>(R.id.tv_group_str).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_group_str).text = data.groupPerTotal + "人在拼单，可直接参与"

            for (assemble in data.assembleList) {
                var entity = GroupBookingEntity()
                entity.nickname = assemble.groupMan
                val parse = TimeUtils.strToDate(assemble.endTime)
                entity.end_time = parse.time
                entity.current_time = Date().time
                entity.id = assemble.groupId
                entity.iconUrl = assemble.ico
                entity.leavePeople = (assemble.groupNeed - assemble.nowPerson).toString()
                list.add(entity)
            }
            adapter = GroupShufflingAdapter(list, this, object : GroupShufflingAdapter.OnItemGroupClickLinsenter {
                override fun click(position: Int) {
                    // The tapped position indexes groupList. Its groupId is stored in the field
                    // and then passed to the group detail screen.
                    groupId = groupList[position].groupId
                    var intent = Intent()
                    intent.putExtra("groupId", groupId)
                    intent.setClass(this@ProductsDetailActivity, GroupDetailActivity::class.java)
                    startActivity(intent)
                }
            })
            mRecyclerView!!.setAdapter(adapter)
            mRecyclerView!!.setLayoutManager(ScrollSpeedLinearLayoutManger(this))
            // A list with fewer than 3 entries stays still; with 3 or more, the list starts
            // auto-rolling.
            if (list.size < 3) {
                mRecyclerView!!.setCanRun(false)
            } else {
                mRecyclerView!!.setCanRun(true)
                mRecyclerView!!.start()
            }

        } else {
            findViewById<LinearLayout>(R.id.lin_group).visibility = View.GONE
        }
        if (TextUtils.isEmpty(data.name)) {
            findViewById<TextView>(R.id.tv_content_products).visibility = View.GONE

        } else {
            findViewById<TextView>(R.id.tv_content_products).text = data.name
        }
        findViewById<TextView>(R.id.tv_store).text = data.besUser.shopname
        // The store icon is loaded only when its URL is non-empty.
        if (!TextUtils.isEmpty(data.besUser.shopico))
            Glide.with(this).load(data.besUser.shopico)
                .into(findViewById<ImageView>(R.id.iv_store_products))
        // When there is a default sku, the spec label is built from its sp1 to sp3 values and the
        // counts come from that sku. Without one, the product's totals are used and the selection
        // row is hidden. initBottom later reads this label back as the sheet's starting text.
        if (data.sku != null) {
            findViewById<TextView>(R.id.tv_products_sku).text =
                StrUtil.getSkuStr(data.sku.sp1) + StrUtil.getSkuStr(data.sku.sp2) + StrUtil.getSkuStr(
                    data.sku.sp3
                )
            findViewById<TextView>(R.id.tv_count_sale).text =
                "已售" + StrUtil.getIntStr(data.sku.sale) + data.unit
            findViewById<TextView>(R.id.tv_count_stock).text =
                "仅剩" + StrUtil.getIntStr(data.sku.stock) + data.unit
        } else {
            findViewById<TextView>(R.id.tv_count_sale).text =
                "已售" + StrUtil.getIntStr(data.sale) + data.unit
            findViewById<TextView>(R.id.tv_count_stock).text =
                "仅剩" + StrUtil.getIntStr(data.stock) + data.unit
            findViewById<LinearLayout>(R.id.lin_select).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_products_freight).text = "免运费"
        // These shop fields are kept for the store button.
        shopId = data.besUser.besId.toString() + ""
        shopName = data.besUser.shopname
        shopico = data.besUser.shopico

    }

    /**
     * Attaches the click listeners, sets up the preferential list and starts both network loads.
     * Everything else on the screen waits for their callbacks.
     */
    fun initData() {
        findViewById<LinearLayout>(R.id.lin_cart_in).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_service).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_begin_group).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_share).setOnClickListener(this)
        mRecyclerView = findViewById(R.id.rv_recycleView)
        mRecyclerView!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The caller must pass the "productsId" extra; if it is missing, the !! throws here.
        productsId = intent.getStringExtra("productsId")!!
        mPresenter.getProduct(productsId)
        mPresenter.getAttributeAndParam(productsId)

        findViewById<TextView>(R.id.tv_buy_immediately).setOnClickListener(this)
        // The toolbar back button first closes the spec sheet, then the share sheet, and only when
        // neither is showing does it finish. This is the same order onKeyDown uses.
        findViewById<ToolBarLinearLayout>(R.id.toolBarProductsDetail).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                if (popWindow != null && popWindow!!.popupWindow.isShowing) {
                    popWindow!!.dissmiss()
                } else if (sharePopWindow != null && sharePopWindow!!.popupWindow.isShowing) {
                    sharePopWindow!!.dissmiss()
                } else {
                    finish()
                }
            }
        })
        // The adapter starts out empty here; onProductsDetailSuccess fills it with the promotion
        // rows later.
        preferentialAdapter = UsualAdapter(R.layout.item_usual, this)
        val rv_preferential = findViewById<RecyclerView>(R.id.rv_preferential)
        rv_preferential.layoutManager = LinearLayoutManager(this)
        rv_preferential.adapter = preferentialAdapter
        findViewById<LinearLayout>(R.id.lin_store).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // The three order buttons share one pattern: set orderType first, do nothing until
            // mData has loaded, refuse when the product-level stock is 0, and open the sheet only
            // if it is not already showing.
            R.id.tv_begin_group -> {
                orderType = 2
                // orderType has already changed even when this returns because nothing has loaded
                // yet.
                if (mData == null) return
                if (mData!!.stock!=0) {
                    if (popWindow != null && popWindow!!.popupWindow.isShowing) {

                    } else {
                        initBottom()
                    }
                }else{
                    ToastUtil.showLong("商品售空")
                }
            }
            R.id.lin_service -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + "000-0000000")
                intent.data = data
                startActivity(intent)}
            R.id.lin_share->{
                // A new share sheet is built on each tap unless one is already showing.
                if (sharePopWindow != null && sharePopWindow!!.popupWindow.isShowing) {
                } else{
                    initShareBottom()
                }
            }
            R.id.lin_store->{
                // Before the detail has loaded, the shop fields are still empty strings.
                var intent = Intent()
                intent.setClass(this,StoreActivity::class.java)
                intent.putExtra("shopName",shopName)
                intent.putExtra("id",shopId)
                intent.putExtra("shopPic",shopico)
                startActivity(intent)
            }

            R.id.tv_buy_immediately -> {
                orderType = 1
                if (mData == null) return
                if (mData!!.stock!=0) {
                    if (popWindow != null && popWindow!!.popupWindow.isShowing) {

                    } else {
                        initBottom()
                    }
                }else{
                    ToastUtil.showLong("商品售空")
                }
            }
            R.id.lin_cart_in -> {
                orderType = 3
                if (mData == null) return
                if (mData!!.stock!=0) {
                    if (popWindow != null && popWindow!!.popupWindow.isShowing) {

                    } else {
                        initBottom()
                    }
                }else{
                    ToastUtil.showLong("商品售空")
                }

            }
        }
    }

    /**
     * Shows the returned message as a toast.
     */
    fun joinAssembleSuccess(data: String) {
        ToastUtil.showLong(data)
    }

    /**
     * Builds the share sheet each time it is opened. The exit row just closes it. The friend and
     * circle rows close it and then share param to the WEIXIN and WEIXIN_MONMENT targets, and
     * their result listeners do nothing.
     */
    fun initShareBottom(){
        sharePopWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_share_products)
            .setFocusable(false)
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f)
            .create()
        // The sheet is anchored to the bottom of the root layout. It is not focusable, and it dims
        // the background to 0.5 alpha.
        sharePopWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.lin_parent), Gravity.BOTTOM, 0, 0)
        val tv_exit = sharePopWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_exit)
        val linCircle = sharePopWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_cricle)
        val linFriend = sharePopWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_friend)
        tv_exit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
            }

        })
        linFriend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                shareClient!!.share(this@ProductsDetailActivity,SocializeMedia.WEIXIN,param,object : SocializeListeners.ShareListenerAdapter() {
                    override fun onComplete(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }
                })
            }

        })
        linCircle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                shareClient!!.share(this@ProductsDetailActivity,SocializeMedia.WEIXIN_MONMENT,param,object : SocializeListeners.ShareListenerAdapter() {
                    override fun onComplete(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }
                })
            }

        })
    }


    /**
     * Builds a new spec and quantity sheet on every call. Its selection map, selectFlag and skuId
     * live only in this call and are shared by the closures below. count starts again at 1.
     */
    fun initBottom() {
        count = 1
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_bottom_detail)
            .setFocusable(false)
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f)
            .create()
        popWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.lin_parent), Gravity.BOTTOM, 0, 0)
        bottomRecycler = popWindow!!.popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_bottom_detail)
        tvSelectBottom = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_select_bottom)
        linSelectBottom = popWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_select_bottom)
        tvPriceBottom = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_price_bottom)
        tvProductsId = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_products_id)
        tvAdd = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_add)
        tvClear = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_clear)
        tvCount = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_goods_count)
        ivProducts = popWindow!!.popupWindow.contentView.findViewById(R.id.iv_products)
        tvSaleBottom = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_count_sale_bottom)
        tvStokeBottom = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_count_stock_bottom)
        // The header shows the default sku's code when there is one, and the product serial number
        // otherwise.
        if (mData?.sku == null || TextUtils.isEmpty(mData?.sku!!.skuCode))
            tvProductsId!!.text = "商品编号:" + mData?.productSn
        else
            tvProductsId!!.text = "商品编号:" + mData?.sku!!.skuCode
        if (mData?.sku != null) {
            tvPriceBottom!!.text = "" + mData?.sku!!.price
        }
        Glide.with(this).load(mData!!.pic).into(ivProducts!!)
        if (mData?.sku == null) {
            tvSelectBottom!!.visibility = View.GONE
            tvSaleBottom!!.text = "已售" + StrUtil.getIntStr(mData!!.sale) + mData!!.unit
            tvStokeBottom!!.text = "仅剩" + StrUtil.getIntStr(mData!!.stock) + mData!!.unit
        } else {
            tvSaleBottom!!.text = "已售" + StrUtil.getIntStr(mData!!.sku.sale) + mData!!.unit
            tvStokeBottom!!.text = "仅剩" + StrUtil.getIntStr(mData!!.sku.stock) + mData!!.unit
        }
        // Holds one key per attribute title; an empty string means that attribute has no value
        // chosen yet.
        val mValueMap: MutableMap<String, String> = mutableMapOf()
        val s = findViewById<TextView>(R.id.tv_products_sku).text.toString()
        var currentPrice = ""
        var skuId: String? = null
        // true means at least one attribute has no value yet. Confirm refuses while it is true,
        // but only if the product has attributes.
        var selectFlag = true
        // The sheet opens showing the product price. A sku's price replaces it only once every
        // attribute has a value and a matching sku is found.
        currentPrice = "" + mData!!.price
        tvPriceBottom!!.text = currentPrice
        // skuId starts as the default sku's id, so a product without attributes still sends that
        // id on confirm.
        if (mData!!.sku != null && !TextUtils.isEmpty(mData!!.sku.id)) {
            skuId = mData!!.sku.id
        }
        // If the attribute data has not arrived yet, this map stays empty and confirm skips the
        // selection check.
        detailDataList.forEach {
            mValueMap[it.title] = ""
        }

        tvSelectBottom!!.text = s
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        val s1 = findViewById<TextView>(R.id.tv_products_sku).text.toString()
        // The adapter gets the current spec label and reports each tag that is picked or cleared
        // through addTag and clearTag.
        bottomAdapter = BottomDetailAdapter(R.layout.item_detail_bottom, this,s1,object : BottomDetailAdapter.TagClickListener{
            // Records the chosen value, then rebuilds the label from every chosen value joined by
            // "、"; for example, 红 and XL give "红、XL". Any value still empty sets selectFlag back
            // to true.
            override fun addTag(title: String, value: String) {
                canSub = true
                selectFlag = false
                mValueMap[title] = value
                var selectStr = ""
                var allSelectStr = ""
                mValueMap.values.forEach {
                    if ("" != it) {
                        allSelectStr += it + "、"
                    } else {
                        selectFlag = true
                    }
                }
                // Drops the trailing "、" separator.
                allSelectStr = allSelectStr.substring(0, allSelectStr.length - 1)
                if ("" == allSelectStr)
                    tvSelectBottom!!.visibility = View.GONE
                else {
                    tvSelectBottom!!.visibility = View.VISIBLE
                    tvSelectBottom!!.text = allSelectStr
                }

                // 规格全部选中后，查找所有规格值都包含在选择中的 sku
                if (selectFlag == false) {
                    mValueMap.values.forEach {
                        selectStr += it
                    }
                    // Finds the sku whose non-empty spec values each equal one of the selections,
                    // e.g. selecting "红" and "XL" matches the key ["红","XL",""]; an empty sp
                    // value never rules a sku out.
                    for (mutableList in spToPrice.keys) {
                        // containFlag becomes true when a key has a non-empty value the user has
                        // not chosen, which rules that key out. The scan does not stop early, so
                        // if several keys match, the last match in iteration order wins.
                        var containFlag = false
                        for (it in mutableList) {
                            if (!TextUtils.isEmpty(it) && !mValueMap.values.contains(it))
                                containFlag = true
                        }
                        if (!containFlag) {
                            currentPrice = spToPrice[mutableList]!!
                            skuId = spToSkuId[mutableList]!!

                            tvPriceBottom!!.text = currentPrice

                            // The matched sku's own sale count, stock and picture replace the
                            // product's values. A stock of 0 clears canSub, which confirm checks.
                            if (!TextUtils.isEmpty(skuId)){
                                val everySku = skuIdToSku[skuId!!]
                                if (everySku != null){
                                    tvSaleBottom!!.text = "已售"+ StrUtil.getIntStr(everySku.sale) + mData!!.unit
                                    tvStokeBottom!!.text = "仅剩"+ StrUtil.getIntStr(everySku.stock) + mData!!.unit
                                    if (!TextUtils.isEmpty(everySku.pic)){
                                        Glide.with(this@ProductsDetailActivity).load(everySku.pic).into(ivProducts!!)
                                    }
                                    if (everySku.stock == 0){
                                        canSub = false
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Empties the attribute's value, rebuilds the label from what is left, and marks the
            // selection as incomplete.
            override fun clearTag(title: String, value: String) {
                selectFlag = true
                mValueMap[title] = ""
                var allSelectStr = ""
                mValueMap.values.forEach {
                    if ("" != it) {
                        allSelectStr += it + "、"
                    }
                }
                // The trim is guarded because clearing the last choice leaves an empty string.
                if (!TextUtils.isEmpty(allSelectStr))
                    allSelectStr = allSelectStr.substring(0, allSelectStr.length - 1)
                if ("" == allSelectStr)
                    tvSelectBottom!!.visibility = View.GONE
                else
                    tvSelectBottom!!.text = allSelectStr

                // A cleared spec means no sku is resolved, so a dash replaces the price and skuId
                // is reset.
                skuId = null
                tvPriceBottom!!.text = "—"
            }

        })

        bottomRecycler!!.adapter = bottomAdapter
        bottomAdapter!!.setNewData(detailDataList)

        // Confirm runs its checks in order: login, then a complete selection, then sku stock. Only
        // after those does it close the sheet and branch on orderType.
        tvConfrim = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_confrim)
        tvConfrim!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mSp.isLogin) {

                    if (selectFlag==true &&  detailDataList.isNotEmpty()){
                        ToastUtil.showLong("请选择型号")
                        return
                    }
                    if (!canSub){
                        ToastUtil.showLong("商品售空")
                        return
                    }
                    popWindow!!.dissmiss()

                    // Type 3 adds to the cart with the user's phone as memberId, and includes the
                    // sku id only when it is non-empty. Type 2 confirms a group order, and type 1
                    // confirms a normal order with type "0" and no group.
                    if (orderType == 3){
                        val addBean = CartAddBean()
                        addBean.memberId = mSp.userPhone
                        if (!TextUtils.isEmpty(skuId))
                            addBean.productSkuId = skuId.toString()
                        addBean.productId = productsId
                        addBean.quantity = count
                        mPresenter.cartAdd(addBean)
                    }else if (orderType == 2){
                        // groupId is "" here unless a carousel item was tapped earlier on this
                        // screen.
                        val confrimOrder = ConfrimOrder(productsId, count.toString(), skuId, "2", groupId)
                        mPresenter.omsOrderConfirm(confrimOrder)
                    }else if (orderType == 1){
                        val confrimOrder = ConfrimOrder(productsId, count.toString(), skuId, "0", "")
                        mPresenter.omsOrderConfirm(confrimOrder)
                    }
                } else {
                    // When the user is not logged in, the sheet closes and the login screen opens;
                    // the choices made in the sheet are lost.
                    popWindow!!.dissmiss()
                    goToPage(LoginActivity::class.java)
                }
            }

        })


        // The quantity is read back from the label, then raised by one but capped at the stock.
        // The cap uses the sku's stock when skuId resolves to a known sku, and the product stock
        // otherwise. For example, a stock of 3 with count 3 stays 3, and a sku with stock 0 shows
        // a toast and leaves count unchanged.
        tvAdd!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                count = tvCount!!.text.toString().toInt()
                if (skuIdToSku[skuId] != null){
                    if (skuIdToSku[skuId]!!.stock == 0){
                        ToastUtil.showLong("商品售空")
                    }else{
                        if (count < skuIdToSku[skuId]!!.stock)
                            count++
                        else
                            count = skuIdToSku[skuId]!!.stock
                    }
                }else{
                    if (count < mData!!.stock)
                        count++
                    else
                        count = mData!!.stock
                }

                tvCount!!.text = "" + count
            }

        })

        // The quantity never goes below 1. A zero stock, taken from the sku or else from the
        // product, shows a toast and leaves the count as it was.
        tvClear!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                count = tvCount!!.text.toString().toInt()
                if ((skuIdToSku[skuId]?.stock ?: mData!!.stock) == 0){
                    ToastUtil.showLong("商品售空")
                }else{
                    if (count != 1)
                        count = count - 1
                }
                tvCount!!.text = "" + count
            }

        })
    }

    /**
     * Each attribute's comma-separated value string, such as "红,蓝", becomes a list of values. Each
     * sku is then filed under its [sp1, sp2, sp3] list, keyed the same way the sheet's matcher
     * expects. Only detailDataList is cleared first; the maps are overwritten key by key.
     */
    fun getAttributeAndParamSuccess(data: AttributeAndParamData) {
        detailDataList.clear()
        for (mutableList in data.attrlist0) {
            val values = arrayListOf<String>()
            values.addAll(mutableList.value.split(","))
            val detailList = DetailList(mutableList.name, values)
            detailDataList.add(detailList)
        }

        for (element in data.skulist) {
            val sp = arrayListOf<String>()
            sp.add(element.sp1)
            sp.add(element.sp2)
            sp.add(element.sp3)
            spToPrice[sp] = element.price
            // The sku id is stored as a String so that it compares equal to the skuId values the
            // sheet uses.
            spToSkuId[sp] = element.id.toString() + ""
            skuIdToSku[element.id.toString() + ""] = element
        }
    }

    /**
     * Each list of addresses, products and stores is put into the intent only when it is
     * non-empty. orderType 2 is sent as "2" and every other value as "0", together with the
     * computed amount and the isMention flag.
     */
    fun onOmsOrderConfirm(data: OmsOrderData) {
        val addressList = arrayListOf<Parcelable>()
        val productList = arrayListOf<Parcelable>()
        val storeList = arrayListOf<Parcelable>()
        val intent = Intent()
        intent.setClass(this, OrderDetailActivity::class.java)
        if (data.memberReceiveAddressList != null && data.memberReceiveAddressList.isNotEmpty()) {
            addressList.addAll(data.memberReceiveAddressList)
            intent.putParcelableArrayListExtra("address", addressList)
        }

        if (data.cartPromotionItemList != null && data.cartPromotionItemList.isNotEmpty()) {
            productList.addAll(data.cartPromotionItemList)
            intent.putParcelableArrayListExtra("productListData", productList)
        }

        if (data.besusers != null && data.besusers.isNotEmpty()) {
            storeList.addAll(data.besusers)
            intent.putParcelableArrayListExtra("storeListData", storeList)
        }
        if (orderType == 2) {
            intent.putExtra("orderType", "2")
        } else {
            intent.putExtra("orderType", "0")
        }
        intent.putExtra("money", data.calcAmount as Parcelable)
        intent.putExtra("isMention", data.isMention)
        startActivity(intent)
        popWindow!!.dissmiss()
    }

    fun onCartAddSuccess(data: String) {
        ToastUtil.showLong(data)
    }

    /**
     * Back closes the spec sheet first, then the share sheet, and otherwise finishes the activity.
     * It returns false in every case.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow != null && popWindow!!.popupWindow.isShowing) {
                popWindow!!.dissmiss()
                return false
            } else if (sharePopWindow != null && sharePopWindow!!.popupWindow.isShowing) {
                sharePopWindow!!.dissmiss()
                return false
            } else {
                finish()
            }
        }
        return false
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. For example, 90061000 gives "1天
     * 01:01:01", and 3725000 gives "01:02:05".
     */
    fun getTimeStr(time: Long): String {
        val day = time / (1000 * 60 * 60 * 24)
        val hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        val min = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60)
        val s =
            (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000
        var dayRes = ""
        var hourRes = ""
        var minRes = ""
        var sRes = ""
        dayRes = day.toString()
        hourRes = hour.toString()
        // Hours, minutes and seconds are padded to two digits; days are not padded.
        if (hourRes.length == 1) {
            hourRes = "0$hourRes"
        }
        minRes = min.toString()
        if (minRes.length == 1) {
            minRes = "0$minRes"
        }
        sRes = s.toString()
        if (sRes.length == 1) {
            sRes = "0$sRes"
        }
        // The day part is left out when it is zero.
        if (day == 0L) {
            return "$hourRes:$minRes:$sRes"
        } else {
            return "$dayRes" + "天 " + "$hourRes:$minRes:$sRes"
        }
    }
}
