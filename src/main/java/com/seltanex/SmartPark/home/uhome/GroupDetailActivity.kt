/*
 * Shows a group-buy offer, lets the user join it by choosing product options and a quantity in a
 * bottom popup, and submits the resulting order. initData requests the group by the "groupId"
 * extra. onGetGroupDetailSuccess fills the header, countdown and member grid, then requests
 * attributes and product details. getAttributeAndParamSuccess fills detailDataList and the three
 * SKU lookup maps, and onProductsDetailSuccess stores mData. The join button opens initBottom only
 * once mData is set, and the popup's tag callbacks keep valueMap, selectFlag, price and skuId in
 * step for the confirm button. onOmsOrderConfirm forwards the returned order data to
 * OrderDetailActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AttributeAndParamData
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.DetailList
import com.seltanex.SmartPark.bean.GroupData
import com.seltanex.SmartPark.bean.OmsOrderData
import com.seltanex.SmartPark.bean.ProductsDetailDataBean
import com.seltanex.SmartPark.bean.Skulist
import com.seltanex.SmartPark.bean.Userlist
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.ui.TimeCountUtil
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.StrUtil
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_group_detail.*

import java.util.Date

class GroupDetailActivity : BaseActivity<GroupDetailPresenter>() {
    private var mAdapter: GroupDetailAdapter? = null
    /**
     * Holds the group's member rows, plus one trailing placeholder row while the group still needs
     * people.
     */
    private val mList = arrayListOf<Userlist>()
    private var popWindow: CustomPopWindow? = null
    private var bottomRecycler: RecyclerView? = null
    private var tvSelectBottom: TextView? = null
    private var linSelectBottom: LinearLayout? = null
    private var tvPriceBottom: TextView? = null
    private var tvProductsId: TextView? = null
    private var tvAdd: TextView? = null
    private var tvClear: TextView? = null
    private var tvCount: TextView? = null
    private var ivProducts: ImageView? = null
    private var tvSaleBottom: TextView? = null
    private var tvStokeBottom: TextView? = null
    /**
     * Product details, set only by onProductsDetailSuccess; the join button and every popup field
     * read it, so it must be non-null before initBottom runs.
     */
    private var mData: ProductsDetailDataBean? = null
    private var bottomAdapter: BottomDetailAdapter? = null
    /**
     * One entry per attribute title with its comma-split values; it feeds both the popup's option
     * list and the keys of valueMap.
     */
    private var detailDataList: ArrayList<DetailList>? = arrayListOf()
    /**
     * Keyed by the [sp1, sp2, sp3] list of each SKU. ArrayList keys compare by content, so two
     * SKUs with the same three values share one entry and the later one wins.
     */
    private var spToPrice: MutableMap<ArrayList<String>,String>?= mutableMapOf()
    private var spToSkuId: MutableMap<ArrayList<String>,String>?= mutableMapOf()
    /**
     * Maps a SKU id string to its SKU so a matched id can supply its own sale count, stock and
     * picture.
     */
    private var skuIdToSku: MutableMap<String,Skulist>?= mutableMapOf()
    private var tvConfrim: TextView? = null
    /**
     * Product id taken from the group data, sent with the order.
     */
    private var productsId = ""
    /**
     * Quantity mirrored from the tvCount text; the add, clear and confirm handlers each re-read
     * the text before using it.
     */
    private var count = 1
    private var groupId="";

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_group_detail)
    }

    override fun setPresenter(): GroupDetailPresenter {
        return GroupDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        initData()


    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolGroupDetail).init()
    }

    fun initData() {
        toolBarGroupDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // The same id is passed on to the order and to OrderDetailActivity.
        groupId = intent.getStringExtra("groupId")
        mPresenter.getGroupDetail(groupId)
        mAdapter = GroupDetailAdapter(R.layout.item_group_detail, this)
        rv_group.adapter = mAdapter

        tv_sub_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Ignores taps while the popup is already open, so a second popup is not stacked
                // over it.
                if (popWindow != null && popWindow!!.popupWindow.isShowing) return;
                // Until onProductsDetailSuccess has stored the product, there is nothing to show,
                // so the tap does nothing.
                if (mData == null) return
                initBottom()
            }

        })


    }

    fun onGetGroupDetailSuccess(data: GroupData) {
        Glide.with(this).load(data.proinfo.pic).into(iv_products_item)
        tv_name_item.setText(data.proinfo.name)
        tv_price.setText(data.proinfo.price.toString())
        tv_original_price.setText(data.proinfo.originalPrice.toString())
        // This assignment adds strike-through to the existing paint flags.
        tv_original_price.paint.flags = tv_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_group_num.setText("已拼${data.promotio.promotionCountAl}份")
        // Shows how many more people the group still needs.
        tv_people_group.setText("${data.groupinfo.groupNeed - data.groupinfo.nowPerson}人")
        var date = Date()
        // Milliseconds left until the server's end timestamp; zero or negative means the offer has
        // ended.
        var mills = data.timestemp - date.time
        val timeStr = getTimeStr(mills).split(":")
        if (mills > 0 && timeStr.size == 3) {
            // Hours are taken from the total milliseconds, so whole days fold into the hour count.
            // For example, 90,061,000 ms gives "1天 01:01:01", which splits into three parts, and
            // the timer gets 25 h, 1 min and 1 s.
            RushBuyCountDownTimerView.setTime((mills / (60 * 60 * 1000)).toInt(), timeStr[1].toInt(), timeStr[2].toInt());
            RushBuyCountDownTimerView.start();
        } else {
            // An ended or unparsable time still starts the timer, but at zero.
            RushBuyCountDownTimerView.setTime(0, 0, 0);
            RushBuyCountDownTimerView.start();
        }

        mList.clear()
        // While places remain, a blank Userlist with -1 fields is appended as the empty slot and
        // the join button is shown; a full group shows only its members and hides the button.
        if (data.groupinfo.groupNeed - data.groupinfo.nowPerson != 0) {
            mList.addAll(data.userlist)
            val userlist = Userlist("", -1, "", "", -1, "", "", "")
            mList.add(userlist)
            tv_sub_group.visibility = View.VISIBLE
        } else {
            mList.addAll(data.userlist)
            tv_sub_group.visibility = View.GONE
        }
        // The span count equals the row count, so all members and the placeholder sit in a single
        // row.
        rv_group.layoutManager = GridLayoutManager(this, mList.size)
        mAdapter!!.setNewData(mList)
        productsId = "${data.proinfo.id}"

        // Attribute and product data are requested only after the group data supplies the product
        // id.
        mPresenter.getAttributeAndParam("${data.proinfo.id}")
        mPresenter.getProduct("${data.proinfo.id}")
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by successive subtraction,
     * zero-padding the last three. For example, 3,725,000 ms gives "01:02:05"; with one or more
     * days the result is prefixed as "N天 ".
     */
    private fun getTimeStr(mills: Long): String {
        val timeLong = mills
        val dayLong = 24 * 60 * 60 * 1000
        val hourLong = 60 * 60 * 1000
        val minuteLong = 60 * 1000
        val secondLong = 1000
        val day = timeLong / dayLong

        var hour: String = (timeLong - day * dayLong).div(hourLong).toString()
        if (hour.length == 1) hour = "0$hour"
        var minute: String = (timeLong - day * dayLong - hourLong * hour.toLong()).div(minuteLong).toString()
        if (minute.length == 1) minute = "0$minute"
        var secondC = timeLong - day * dayLong - hourLong * hour.toLong() -
                minuteLong * minute.toLong()
        var second: String = secondC.div(secondLong).toString()
        if (second.length == 1) second = "0$second"
        return if (day == 0L) "$hour:$minute:$second"
        else "$day" + "天 $hour:$minute:$second"
    }

    fun initBottom(){
        // Builds a new popup on each open; the view fields below are looked up again from its
        // content view, so they always point at the current popup.
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_bottom_detail)
            .setFocusable(false)
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f) // 控制亮度
            .create()

        popWindow!!.showAtLocation(lin_parent, Gravity.BOTTOM, 0, 0);

        bottomRecycler = popWindow!!.popupWindow.contentView.findViewById(R.id.rv_bottom_detail)
        tvSelectBottom = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_select_bottom)
        linSelectBottom = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_select_bottom)
        tvPriceBottom = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_price_bottom)
        tvProductsId = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_products_id)
        tvAdd = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_add)
        tvClear = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_clear)
        tvCount = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_goods_count)
        ivProducts = popWindow!!.popupWindow.contentView.findViewById(R.id.iv_products)
        tvSaleBottom = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_count_sale_bottom)
        tvStokeBottom = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_count_stock_bottom)

        Glide.with(this).load(mData!!.pic).into(ivProducts!!)
        //商品编号设置
        if (mData!!.sku == null || TextUtils.isEmpty(mData!!.sku.skuCode)) tvProductsId!!.text = "商品编号:${mData!!.productSn}"
        else tvProductsId!!.text = "商品编号:${mData!!.sku.skuCode}"

        //价格设置
        if (mData!!.sku != null) {
            mData!!.sku.price
            tvPriceBottom!!.text = "${mData!!.sku.price}"
        }

        //是否选择型号情况
        if (mData!!.sku == null){
            tvSelectBottom!!.visibility = View.GONE
            tvSaleBottom!!.text = "已售" + StrUtil.getIntStr(mData!!.sale) + mData!!.unit
            tvStokeBottom!!.text = "仅剩" + StrUtil.getIntStr(mData!!.stock) + mData!!.unit

        }else {
            tvSaleBottom!!.text = "已售" + StrUtil.getIntStr(mData!!.sku.sale) + mData!!.unit
            tvStokeBottom!!.text = "仅剩" + StrUtil.getIntStr(mData!!.sku.stock) + mData!!.unit}

        // Maps each attribute title to the user's current choice, in attribute order; an empty
        // string means that attribute is still unselected.
        val valueMap:LinkedHashMap<String,String> = linkedMapOf()

        if (mData!!.sku != null){
            var ms = StrUtil.getSkuStr(mData!!.sku.sp1) + StrUtil.getSkuStr(mData!!.sku.sp2) + StrUtil.getSkuStr(mData!!.sku.sp3)
            tvSelectBottom!!.text = "已选择$ms"
        }

        // 1 while any option is still unselected
        var selectFlag = 1
        // Starts from the product price and a preset SKU id (or null); the tag callbacks replace
        // both when the selections match a SKU, and the confirm and add handlers read the current
        // values.
        var price = "${mData!!.price}"
        tvPriceBottom!!.text = price
        var skuId: String? = if (mData!!.sku != null && !TextUtils.isEmpty(mData!!.sku.id)) mData!!.sku.id else null
        for (mLDetail in detailDataList!!) {
            valueMap[mLDetail.title] = ""
        }
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        val textSelect = tvSelectBottom!!.text.toString()
        bottomAdapter = BottomDetailAdapter(R.layout.item_detail_bottom,this, textSelect, object : BottomDetailAdapter.TagClickListener {
            override fun addTag(title: String, value: String) {
                // Assumes complete, then any still-empty value in the loop below sets the flag
                // back to 1.
                selectFlag = 0
                valueMap[title] = value
                var selectStr = "已选择"
                for (s in valueMap.values) {
                    if ("" != s) selectStr += "$s、"
                    else selectFlag = 1
                }
                // Drops the trailing "、"; for example, "红" and "XL" give "已选择红、XL、" and then
                // "已选择红、XL".
                selectStr = selectStr.substring(0, selectStr.length - 1)
                if ("已选择" == selectStr) tvSelectBottom!!.visibility = View.GONE
                else {
                    tvSelectBottom!!.visibility = View.VISIBLE
                    tvSelectBottom!!.text = selectStr
                }

                //有且只在选择了所有选项之后寻找当前对应的价格和规格id
                if (selectFlag == 0) {
                    var allSelectStr = ""
                    for (mutableValue in valueMap.values) {
                        allSelectStr += mutableValue
                    }
                    // A SKU matches when each of its non-empty sp values equals one of the
                    // selections. For example, selections "红" and "XL" match ["红", "XL", ""]
                    // because empty values are skipped. When several keys match, the last one
                    // iterated wins.
                    for (keys in spToPrice!!.keys) {
                        var isCurSpList = true
                        for (keyTag in keys) {
                            if (!TextUtils.isEmpty(keyTag) && !valueMap.values.contains(keyTag)) isCurSpList = false
                        }
                        if (isCurSpList) {
                            // Writes the matched SKU's price and id into the captured locals that
                            // the confirm and add handlers use.
                            price = spToPrice!![keys]!!
                            skuId = spToSkuId!![keys]!!
                            tvPriceBottom!!.text = "${price}";
                            if (!TextUtils.isEmpty(skuId))
                                // Sale, stock and picture change only if the id is found in
                                // skuIdToSku; a blank picture keeps the current image.
                                skuIdToSku!![skuId!!]?.let {
                                    tvSaleBottom!!.text = "已售" + StrUtil.getIntStr(it.sale) + mData!!.unit
                                    tvStokeBottom!!.text = "仅剩" + StrUtil.getIntStr(it.stock) + mData!!.unit

                                    if (!TextUtils.isEmpty(it.pic)) {
                                        Glide.with(this@GroupDetailActivity).load(it.pic).into(ivProducts!!)
                                    }
                                }
                        }
                    }
                }
            }

            override fun clearTag(title: String, value: String) {
                // Any cleared option makes the selection incomplete, which blocks confirm until it
                // is chosen again.
                selectFlag = 1
                valueMap[title] = ""
                var selectStr = "已选择"
                for (s in valueMap.values) {
                    if ("" != s) selectStr += "$s、"
                }
                // The "、" is stripped only when present, so clearing the last choice leaves
                // exactly "已选择" and hides the label.
                if (selectStr.endsWith("、")) selectStr = selectStr.substring(0, selectStr.length - 1)
                if ("已选择" == selectStr) {
                    tvSelectBottom!!.visibility = View.GONE
                } else {
                    tvSelectBottom!!.text = selectStr
                }
                // Shows a dash because no complete selection is left to price.
                tvPriceBottom!!.text = "—"
            }
        })
        bottomRecycler!!.adapter = bottomAdapter
        // The adapter gets the attribute list as it stands when the popup opens.
        bottomAdapter!!.setNewData(detailDataList)

        tvConfrim = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_confrim)
        tvConfrim!!.setOnClickListener{
            if (mSp.isLogin){
                // A product with no attributes skips the selection check even though selectFlag is
                // still 1.
                if (selectFlag == 1 && detailDataList!!.size != 0) {
                    ToastUtil.showLong("请选择型号")
                } else {
                    popWindow!!.dissmiss()
                    // Takes the quantity shown on screen, so it always matches what the user last
                    // saw.
                    count = tvCount!!.text.toString().toInt()
                    // "2" is the order type, and onOmsOrderConfirm passes the same value on as
                    // "orderType".
                    val order = ConfrimOrder(productsId, count.toString(), skuId, "2", groupId)
                    mPresenter.omsOrderConfirm(order)
                }
            }else{
                // A user who is not logged in is sent to the login page instead, and the popup
                // closes.
                popWindow!!.dissmiss()
                goToPage(LoginActivity::class.java)
            }
        }

        tvAdd!!.setOnClickListener{
            count = tvCount!!.text.toString().toInt()

            // The cap is the matched SKU's stock, or the product's stock when no SKU is found; a
            // null skuId also finds none. Once count reaches stock, presses hold it there.
            if (skuIdToSku!!.get(skuId) != null) {
                skuIdToSku!!.get(skuId)!!.stock
                if (count < skuIdToSku!!.get(skuId)!!.stock) {
                    count += 1
                } else {
                    // At the cap, count is set to the stock, or to 1 when stock is 0 or lower. For
                    // example, stock 3 and count 3 stay at 3, and stock 0 gives 1.
                    count = maxOf(1, skuIdToSku!!.get(skuId)!!.stock)
                }
            } else {
                mData!!.stock
                if (count < mData!!.stock) {
                    count += 1
                } else {
                    count = maxOf(1, mData!!.stock)
                }}
            tvCount!!.text = "$count"
        }

        tvClear!!.setOnClickListener{
            count = tvCount!!.text.toString().toInt()
            // Never goes below 1.
            if (count != 1) {
                count -= 1
            }
            tvCount!!.text = "$count"
        }
    }





    fun getAttributeAndParamSuccess(data: AttributeAndParamData) {
        // Rebuilds the attribute list each time; a value string such as "红,蓝" becomes the options
        // ["红", "蓝"].
        detailDataList!!.clear()
        for (attrlistZero in data.attrlist0) {
            val mLDetailArrayList: ArrayList<String> = arrayListOf()
            mLDetailArrayList.addAll(attrlistZero.value.split(","))
            var detailMocks = DetailList(attrlistZero.name, mLDetailArrayList)
            detailDataList!!.add(detailMocks)
        }

        // Each SKU is indexed three ways: by its sp triple for price, by its sp triple for id, and
        // by id for the SKU itself. Empty sp entries stay in the key and are skipped during
        // matching.
        for (skulistOne in data.skulist) {
            val mocks = ArrayList<String>()
            mocks.add(skulistOne.sp1)
            mocks.add(skulistOne.sp2)
            mocks.add(skulistOne.sp3)
            spToPrice!![(mocks as java.util.ArrayList<String> )] = skulistOne.price
            spToSkuId!![(mocks as java.util.ArrayList<String> )] = "" + skulistOne.id
            skuIdToSku!![(skulistOne.id).toString()] = skulistOne
        }

    }

    fun onOmsOrderConfirm(data: OmsOrderData) {
        val addressListData: ArrayList<Parcelable> = arrayListOf()
        val productListData: ArrayList<Parcelable> = arrayListOf()
        val storeListData: ArrayList<Parcelable> = arrayListOf()
        val intent = Intent()
        intent.setClass(this, OrderDetailActivity::class.java)
        // Each list is attached only when it is present and non-empty, so the receiving activity
        // must cope with missing extras.
        if (data.memberReceiveAddressList != null && data.memberReceiveAddressList.size != 0) {
            addressListData.addAll(data.memberReceiveAddressList)
            intent.putParcelableArrayListExtra("address", addressListData)
        }
        if (data.cartPromotionItemList != null && data.cartPromotionItemList.size != 0) {
            productListData.addAll(data.cartPromotionItemList)
            intent.putParcelableArrayListExtra("productListData", productListData)
        }
        if (data.besusers != null && data.besusers.size != 0) {
            storeListData.addAll(data.besusers)
            intent.putParcelableArrayListExtra("storeListData", storeListData)
        }
        intent.putExtra("groupId", groupId)
        intent.putExtra("orderType", "2")
        // Passes the server-calculated amount rather than a price computed here.
        intent.putExtra("money", data.calcAmount)
        intent.putExtra("isMention", data.isMention)
        startActivity(intent)
        // Closes the selection popup once the order page has been launched.
        popWindow!!.dissmiss()
    }

    fun onProductsDetailSuccess(data: ProductsDetailDataBean) {
        // Stores the details; the join button checks this before it opens the popup.
        mData = data
    }


}
