/*
 * Runs a checkout screen for one product: the intent supplies products, store, amounts, order
 * type, group id, pickup flag and saved addresses, and only the first product and store are shown
 * and ordered. The user switches between delivery to an address and self-pickup; this sets
 * deliverType, which decides the rows shown and the fields the order carries. Quantity taps send
 * MoneyCountData to the presenter, and onChangeQuantitySuccess, a public method not called in this
 * class, applies the returned amounts; onCreatOrderySuccess likewise takes a created order and
 * opens payment. Address, contact and pickup point come back through onActivityResult under
 * request codes 100, 101 and 102, while the time popup writes a day-and-slot text into tv_time
 * that the submit click parses back into a date and hour.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddressData
import com.seltanex.SmartPark.bean.Besuser
import com.seltanex.SmartPark.bean.BottomTime
import com.seltanex.SmartPark.bean.CalcAmount
import com.seltanex.SmartPark.bean.CartPromotionItem
import com.seltanex.SmartPark.bean.CreatOrderData
import com.seltanex.SmartPark.bean.MemberReceiveAddress
import com.seltanex.SmartPark.bean.MoneyCountData
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.ui.AutoButton
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.TimeUtils
import com.seltanex.SmartPark.util.ToastUtil
import java.io.Serializable
import java.util.Date

/**
 * The activity is its own View.OnClickListener for the address, quantity, submit and pickup rows,
 * so onClick dispatches on the tapped view's id.
 */
class OrderDetailActivity: BaseActivity<OrderDetailPresenter>(), View.OnClickListener {

    /**
     * Creates a new presenter instance for BaseActivity on each call.
     */
    override fun setPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // Sets the layout whose ids the findViewById calls in this class look up, except those
        // made inside the time popup.
        setContentView(R.layout.activity_detail_order)
    }

    /**
     * Only element 0 is ever read. initData replaces this empty list with the intent extra, and
     * later uses dereference it with !!, so callers must pass a non-empty productListData extra.
     */
    private var productsList: ArrayList<CartPromotionItem>? = ArrayList()//商品列表
    /**
     * Quantity sent in quantity and order requests. It starts from the first product's quantity
     * and is reread from tv_Count before each change, so it follows what is shown.
     */
    private var count = 1 //购买商品数量
    /**
     * Id of the chosen delivery address as text. It is set from the first saved address or from
     * request 100's result, and stays empty when neither exists. Pickup orders send an empty
     * string instead.
     */
    private var addressId:String ="" //地址id
    /**
     * Reused buffer for the order ids handed to the payment screen.
     */
    private var orderIdList = ArrayList<String>() //订单id列表
    private var orderType:String ="" //订单类型
    private var groupId:String = ""//团购Id
    /**
     * These popup views are looked up again each time initBottom runs, and stay null until the
     * time picker is first opened.
     */
    private var tvToday: TextView? = null
    private var tvNextday: TextView? = null
    private var tvThreeday: TextView? = null
    private var popWindow: CustomPopWindow? = null
    private var bottomRecycler: RecyclerView? = null
    private var bottomAdapter: TimeBottomAdapter? = null
    private var linCancle: LinearLayout? = null
    private var tvSub: TextView? = null
    private var lineToday: LinearLayout? = null
    private var lineNextday: LinearLayout? = null
    private var lineThreeday: LinearLayout? = null
    private var parentToday: LinearLayout? = null
    private var parentNextday: LinearLayout? = null
    private var parentThreeday: LinearLayout? = null
    /**
     * Pickup contact, filled only by request 101's result; the submit check for a contact tests
     * receiveMan alone.
     */
    private var receiveMan: String? = ""
    private var receivePhone: String? = ""
    /**
     * Pickup point id, name and address, filled only by request 102's result; an empty besId
     * blocks a pickup submission.
     */
    private var besId:String? =""
    private var besName:String?=""
    private var besAddress: String? = ""
    /**
     * Day label and hour slot chosen in the time popup; the confirm button joins them as dayStr, a
     * space, then hourStr into tv_time.
     */
    private var dayStr=""
    private var hourStr=""
    /**
     * 0 means delivery to an address and 1 means pickup. It starts as delivery, only the
     * AutoButton listeners change it, and the submit click picks its branch from it.
     */
    private var deliverType="0"
    /**
     * When 1, the delivery/pickup switch is hidden so only delivery remains; initData replaces it
     * with the intent extra.
     */
    private var isMention = "1"
    /**
     * Latest amount from a quantity change. It is null until the first one arrives, so the
     * delivery listener falls back to the money extra.
     */
    private var calcAmount: CalcAmount? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both steps look up views, so they run after super.onCreate has returned.
        initImmersionBar()
        initData()
    }

    override fun initImmersionBar() {
        // Applies ImmersionBar's title-bar handling to the toolbar frame so the toolbar accounts
        // for the status bar area.
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolOrderDetail)).init()
    }

    //初始化View
    fun initData(){
        // Wires the back arrow, address and quantity controls, then reads the intent extras and
        // fills the screen. productListData, storeListData and money are used without null checks,
        // and both lists are indexed at 0, so a caller must supply all three with non-empty lists.
        // orderType and isMention are assigned to non-null fields and must be present; groupId may
        // be absent.
        findViewById<ToolBarLinearLayout>(R.id.toolBarOrderDetail).setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.lin_manage_address).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_count_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_count_clear).setOnClickListener(this)
       val intent =  intent
        productsList = intent.getParcelableArrayListExtra("productListData")
        val storeList = intent.getParcelableArrayListExtra<Besuser>("storeListData")
        val money = intent.getParcelableExtra<CalcAmount>("money")
        orderType = intent.getStringExtra("orderType")
        isMention = intent.getStringExtra("isMention")
        groupId = intent.getStringExtra("groupId") ?: ""
        val addressData = intent.getParcelableArrayListExtra<MemberReceiveAddress>("address")
        // With isMention 1 the switch is hidden and a toast says some products cannot be picked
        // up. Either way the screen starts in delivery mode, with the address row shown and the
        // pickup block hidden.
        if("1"==isMention){
            findViewById<LinearLayout>(R.id.lin_auto).visibility = View.GONE
            ToastUtil.showShort("您选择的部分产品暂不支持自提！")
            findViewById<LinearLayout>(R.id.lin_manage_address).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_lift).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.lin_auto).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_manage_address).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.lin_lift).visibility = View.GONE
        }
        // Delivery choice shows the address row and postage, sets deliverType to 0 and rewrites
        // the total from the latest calculated amount, or from the intent's money before any
        // quantity change.
        findViewById<AutoButton>(R.id.auto).setSoftFloorListener(object : AutoButton.SoftFloorListener{
            override fun softFloor() {
                findViewById<LinearLayout>(R.id.lin_manage_address).visibility =View.VISIBLE
                findViewById<LinearLayout>(R.id.lin_lift).visibility = View.GONE
                deliverType="0"
                findViewById<TextView>(R.id.tv_postage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_money_totle).text = "共"+findViewById<TextView>(R.id.tv_Count).text.toString()+ "件,应付"+(calcAmount ?: money).payAmount
            }
        })
        // Pickup choice hides the address row and postage and sets deliverType to 1; the total
        // text is left as it was.
        findViewById<AutoButton>(R.id.auto).setHydropowerListener(object : AutoButton.HydropowerListener{
            override fun hydropower() {
                findViewById<LinearLayout>(R.id.lin_manage_address).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lin_lift).visibility = View.VISIBLE
                deliverType ="1"
                findViewById<TextView>(R.id.tv_postage).visibility = View.GONE
            }
        })
        // The credit row shows only for a non-empty value other than the text 0.
        if(!TextUtils.isEmpty(money.credit)&& "0"!=money.credit){
            findViewById<TextView>(R.id.tv_credit).text = money.credit
        }else{
            findViewById<LinearLayout>(R.id.lin_credit).visibility = View.GONE
        }
        // Only the first saved address is used. With none, the add-address prompt is shown and
        // addressId stays empty, which is still what a delivery order sends.
        if(addressData==null||addressData.size==0){
            findViewById<LinearLayout>(R.id.lin_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.lin_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
            val address = addressData[0]
            addressId = ""+ address.id
            findViewById<TextView>(R.id.tv_name_address).text = address.name
            findViewById<TextView>(R.id.tv_phone_address).text = address.phoneNumber
            // The full address is the four parts joined with no separator.
            val detailAddress = address.province+address.city+address.region+address.detailAddress
            findViewById<TextView>(R.id.tv_detail_address).text =detailAddress
        }

        Glide.with(this).load(storeList[0].shopico).into(findViewById<ImageView>(R.id.iv_store))
        findViewById<TextView>(R.id.tv_title_store).text = storeList[0].shopname
        Glide.with(this).load(productsList!![0].productPic).into(findViewById<ImageView>(R.id.iv_products))
        findViewById<TextView>(R.id.tv_title_products).text = productsList!![0].productName
        // The SKU line is the three spec values separated by single spaces.
        findViewById<TextView>(R.id.tv_sku_products).text = productsList!![0].sp1+" "+productsList!![0].sp2+" "+productsList!![0].sp3
        // Total line format is 共<qty>件,应付<payAmount>; for example, quantity 2 and pay amount 30
        // give 共2件,应付30. onChangeQuantitySuccess and the delivery listener rebuild it the same
        // way.
        findViewById<TextView>(R.id.tv_money_totle).text = "共"+productsList!![0].quantity.toString()+ "件,应付"+money.payAmount
        findViewById<TextView>(R.id.tv_money_products).text = ""+productsList!![0].price
        findViewById<TextView>(R.id.tv_Count).text = productsList!![0].quantity.toString()
        findViewById<TextView>(R.id.tv_count_bottom).text = "×"+productsList!![0].quantity.toString()
        // Seeds count from the first product so the first quantity tap starts from it.
        count = productsList!![0].quantity
        // Promotion text is hidden when empty; onChangeQuantitySuccess can show it again.
        if(!TextUtils.isEmpty(money.promotionInfo)){
            findViewById<TextView>(R.id.tv_preferential).text = money.promotionInfo
        }else{
            findViewById<TextView>(R.id.tv_preferential).visibility=View.GONE
        }
        // Submit and the three pickup rows are wired last, after the screen holds its data.
        findViewById<TextView>(R.id.tv_sub_order).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_address_lift).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_person_lift).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lin_time_lift).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code matches one child opened in onClick: 100 address management, 101
        // contact list, 102 pickup point list. A result is used only when the result code is 0 and
        // data is present.
        if(requestCode ==100 &&resultCode==0 &&data !=null){
            findViewById<LinearLayout>(R.id.lin_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
            // Reads the address extra as an AddressData; its id replaces addressId for later
            // quantity and delivery requests.
            val address = data.getParcelableExtra("address") as AddressData
            findViewById<TextView>(R.id.tv_name_address).text = address.name
            findViewById<TextView>(R.id.tv_phone_address).text = address.phoneNumber
            var detailAddress :String = address.province+address.city+address.region+address.detailAddress
            findViewById<TextView>(R.id.tv_detail_address).text = detailAddress
            addressId = ""+address.id
        }else if(requestCode ==101 && resultCode== 0 && data!= null){
            // Stores the pickup contact that pickup orders send and the screen shows.
            receiveMan = data.getStringExtra("name")
            receivePhone = data.getStringExtra("phone")
            findViewById<TextView>(R.id.tv_person).text = receiveMan
            findViewById<TextView>(R.id.tv_phone).text = receivePhone
        }else if(requestCode == 102&&resultCode == 0 && data!= null){
            // Stores the pickup point, hides the placeholder text and shows the selected-point
            // block.
            besId = data.getStringExtra("id")
             besName = data.getStringExtra("besName")
             besAddress = data.getStringExtra("address")
            findViewById<TextView>(R.id.tv_name).text = besName
            findViewById<TextView>(R.id.tv_address).text = besAddress
            findViewById<TextView>(R.id.tv_usual_address).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lin_address_select).visibility = View.VISIBLE

        }
    }

    override fun onClick(v: View?) {
        // v is dereferenced with !!, as each registered view passes itself here.
        when(v!!.id){
            R.id.lin_manage_address ->{
                // Opens address management with request 100; onActivityResult handles the reply.
                val intent = Intent()
                intent.setClass(this,ManageAdressActivity::class.java)
                startActivityForResult(intent, 100)
            }
            R.id.tv_count_add ->{
               // Reads the count shown on screen rather than the field, then asks the presenter to
               // recalculate with one more item. The screen changes only when
               // onChangeQuantitySuccess runs; for example, tv_Count 3 sends a request for 4.
               count = findViewById<TextView>(R.id.tv_Count).text.toString().toInt()
                count++
                val moneyCountData = MoneyCountData(productsList!![0].productId,count,""+productsList!![0].productSkuId,
                    addressId,orderType,"","")
                mPresenter.changeQuantity(moneyCountData)
            }
            R.id.tv_count_clear ->{
                // Quantity never goes below 1: at 1 the request is still sent with 1, which
                // refreshes the amounts without changing the count.
                count = findViewById<TextView>(R.id.tv_Count).text.toString().toInt()
                if(count !=1){
                    count--
                }
                val moneyCountData = MoneyCountData(productsList!![0].productId,count,""+productsList!![0].productSkuId,
                    addressId,orderType,"","")
                mPresenter.changeQuantity(moneyCountData)
            }
            R.id.tv_sub_order ->{
                // Delivery branch builds the order with the address id and 0 in the delivery-type
                // position; a blank SKU id is sent as null rather than as text.
                if("0"==deliverType){
                    if(TextUtils.isEmpty(productsList!![0].productSkuId)){
                        val orderData = OrderData(productsList!![0].productId,count,null,addressId,orderType,groupId,"","","0","","","")
                        mPresenter.omsOrderCreate(orderData)
                    }else{
                        val orderData = OrderData(productsList!![0].productId,count,productsList!![0].productSkuId,addressId,orderType,groupId,"","","0","","","")
                        mPresenter.omsOrderCreate(orderData)
                    }
                }else{
                    // Pickup branch checks pickup point, contact and time in that order, showing a
                    // toast and returning at the first one missing.
                    if (TextUtils.isEmpty(besId)){
                        ToastUtil.showLong("请选择自提点")
                        return
                    }
                    if(TextUtils.isEmpty(receiveMan)){
                        ToastUtil.showLong("请选择提货人")
                        return
                    }
                    val tv_time = findViewById<TextView>(R.id.tv_time).text.toString()
                    if(TextUtils.isEmpty(tv_time)){
                        ToastUtil.showLong("请选择提货时间")
                        return
                    }
                    // Slices the slot out of the tv_time text built by the popup's confirm button.
                    // dayStr is five date characters plus " (今天) ", 11 characters in all, followed
                    // by one space and an 11-character slot, so characters 11 to 22 are that space
                    // and the slot, for example " 14:00-15:00".
                    val tv_hour = tv_time.subSequence(11,23).toString()
                    // The day word in the label picks the date: today from getMonthDateString, 明天
                    // and 后天 from getYMDBeforeDays with -1 and -2. The first ten characters of
                    // that date string are joined to the sliced slot to form the pickup time. A
                    // label with none of the three words creates no order.
                    if(tv_time.contains("今天")){
                        val date = TimeUtils.getMonthDateString(Date())
                        val data = date.substring(0,10)
                        if(TextUtils.isEmpty(productsList!![0].productSkuId)){
                            // Pickup orders send an empty address id, the pickup point id, 1 in
                            // the delivery-type position, the built time, and the contact's name
                            // and phone; the !! on receivePhone requires request 101 to have
                            // returned a phone extra.
                            val orderData = OrderData(productsList!![0].productId,count,null,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }else{
                            val orderData = OrderData(productsList!![0].productId,count,productsList!![0].productSkuId,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }
                    }else if(tv_time.contains("明天")){
                        val date = TimeUtils.getYMDBeforeDays(-1)
                        val data = date.substring(0,10)
                        if(TextUtils.isEmpty(productsList!![0].productSkuId)){
                            val orderData = OrderData(productsList!![0].productId,count,null,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }else{
                            val orderData = OrderData(productsList!![0].productId,count,productsList!![0].productSkuId,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }
                    }else if(tv_time.contains("后天")){
                        val date = TimeUtils.getYMDBeforeDays(-2)
                        val data = date.substring(0,10)
                        if(TextUtils.isEmpty(productsList!![0].productSkuId)){
                            val orderData = OrderData(productsList!![0].productId,count,null,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }else{
                            val orderData = OrderData(productsList!![0].productId,count,productsList!![0].productSkuId,""
                                ,orderType,groupId,"",besId!!,"1",data+tv_hour,receiveMan!!,receivePhone!!)
                            mPresenter.omsOrderCreate(orderData)
                        }
                    }
                }

            }
            R.id.lin_address_lift -> {
                // Opens the pickup point list with request 102.
                val intent = Intent()
                intent.setClass(this,LiftAddressActivity::class.java)
                startActivityForResult(intent, 102)

            }
            R.id.lin_person_lift ->{
                // Opens the contact list with request 101.
                val intent = Intent()
                intent.setClass(this,ContactListActivity::class.java)
                startActivityForResult(intent, 101)

            }
            R.id.lin_time_lift ->{
                // Builds and shows a fresh time popup on every tap.
                initBottom()
            }
            else ->{

            }
        }
    }

    //变更数量请求数据
    fun onChangeQuantitySuccess(data: CalcAmount) {

        // Uses the count field, already changed by the click, for both count texts, and stores
        // data so the delivery listener can rebuild the total from it. Unlike initData, the
        // promotion and credit rows are shown again when values return.
        findViewById<TextView>(R.id.tv_money_totle).text = "共"+count.toString()+ "件,应付"+data.payAmount
        calcAmount = data
        findViewById<TextView>(R.id.tv_preferential).text = data.promotionInfo
        findViewById<TextView>(R.id.tv_preferential).visibility = if(TextUtils.isEmpty(data.promotionInfo)) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_Count).text = count.toString()
        findViewById<TextView>(R.id.tv_count_bottom).text = "×"+count.toString()
        if(!TextUtils.isEmpty(data.credit)&& "0"!=data.credit){
            findViewById<TextView>(R.id.tv_credit).text = data.credit
            findViewById<LinearLayout>(R.id.lin_credit).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.lin_credit).visibility = View.GONE

        }
    }

    //生成订单成功，跳转支付
    fun onCreatOrderySuccess(data: CreatOrderData) {
       // Opens the payment screen with type 0, the calculated pay amount, orderTh and the list of
       // order ids; the ArrayList travels through the Serializable overload of putExtra.
       val intent = Intent()
        intent.setClass(this,PayByBalanceActivity::class.java)
        intent.putExtra("type","0")
        intent.putExtra("payAmount",""+data.calcTotal.payAmount)
        intent.putExtra("orderTh",""+data.orderTh)
        // orderIdList is emptied first, so it holds only the ids of this order.
        orderIdList.clear()
        for (list in data.orderlist){
            orderIdList.add(""+list.order.id)
        }
        intent.putExtra("orderId",orderIdList as Serializable)
        startActivity(intent)
    }

    /**
     * Builds a new bottom popup, fills it with today's remaining slots, and wires slot taps, the
     * day tabs, cancel and confirm. Taps only change dayStr and hourStr; only the confirm button
     * writes tv_time, so cancelling keeps the earlier choice. Each call replaces the popup and
     * view fields.
     */
    fun initBottom(){
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_bottom_time)
            .setFocusable(false)//是否获取焦点
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.5f) // 控制亮度
            .create()
        // These views are looked up in the popup's content view, not in the activity layout.
        bottomRecycler = popWindow!!.popupWindow.contentView.findViewById(R.id.rv_time)
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        bottomAdapter = TimeBottomAdapter(R.layout.item_time_bottom)
        bottomAdapter!!.setNewData(getTimeList(0))
        bottomRecycler!!.adapter = bottomAdapter
        // A slot tap moves the adapter's selection, rebuilds hourStr as start-end, for example
        // 15:00-16:00, and redraws the list so the highlight moves.
        bottomAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                bottomAdapter!!.selectPosition=position
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime+
                        "-"+bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
                bottomAdapter!!.notifyDataSetChanged()

            }
        }


        tvToday = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_today)
        tvNextday = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_nextday)
        tvThreeday = popWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_threeday)
        lineToday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_today)
        lineNextday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_nextday)
        lineThreeday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_threeday)
        parentToday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_today)
        parentNextday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_nextday)
        parentThreeday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_threeday)
        linCancle = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_cancle)
        tvSub = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_sub)
        // Tab labels are characters 5 to 9 of each TimeUtils date string plus the day word. The
        // submit click searches for that word, and its slice at 11 depends on the label's length.
        tvToday!!.text = TimeUtils.getMonthDateString(Date()).substring(5,10)+" (今天) "
        tvNextday!!.text = TimeUtils.getYMDBeforeDays(-1).substring(5,10)+" (明天) "
        tvThreeday!!.text = TimeUtils.getYMDBeforeDays(-2).substring(5,10)+" (后天) "
        // The popup opens with today's tab as the chosen day.
        dayStr =tvToday!!.text.toString()
        // Seeds hourStr from the adapter's current selection. Confirming without tapping a slot
        // then still writes a full day and slot. With no slot left today, the popup opens on 明天 below.
        if (bottomAdapter!!.data.isNotEmpty()) {
            hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime+
                    "-"+bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
        }
        // Cancel only dismisses; dayStr and hourStr keep their values but are not written to the
        // screen.
        linCancle!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popWindow!!.dissmiss()
            }
        })
        tvSub!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Writes the day and slot with one space between; the submit click parses this
                // exact layout.
                findViewById<TextView>(R.id.tv_time).text = dayStr+" "+hourStr
                popWindow!!.dissmiss()
            }
        })
        tvToday!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With no slot left today, 今天 keeps the day and slot shown
                if (getTimeList(0).isEmpty()) return
                // Highlights this tab, restores the other two, reloads today's slots and resets
                // the selection to the first, so dayStr and hourStr name the shown day and slot.
                tvToday!!.setTextColor(Color.parseColor("#FE424A"))
                tvNextday!!.setTextColor(Color.parseColor("#666666"))
                tvThreeday!!.setTextColor(Color.parseColor("#666666"))
                lineToday!!.visibility = View.VISIBLE
                lineNextday!!.visibility = View.INVISIBLE
                lineThreeday!!.visibility = View.INVISIBLE
                parentToday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentNextday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentThreeday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                bottomAdapter!!.setNewData(getTimeList(0))
                bottomAdapter!!.selectPosition=0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr= tvToday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime+
                        "-"+bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime


            }
        })
        tvNextday!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // 明天 tab runs the same steps as 今天, with the full list starting at 08:00.
                tvNextday!!.setTextColor(Color.parseColor("#FE424A"))
                tvToday!!.setTextColor(Color.parseColor("#666666"))
                tvThreeday!!.setTextColor(Color.parseColor("#666666"))
                lineToday!!.visibility = View.INVISIBLE
                lineNextday!!.visibility = View.VISIBLE
                lineThreeday!!.visibility = View.INVISIBLE
                parentNextday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentToday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentThreeday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.selectPosition=0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr= tvNextday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime+
                        "-"+bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            }
        })
        tvThreeday!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // 后天 tab loads the same full list from 08:00 as 明天, then highlights itself and
                // resets the selection to the first slot.
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.notifyDataSetChanged()
                tvThreeday!!.setTextColor(Color.parseColor("#FE424A"))
                tvNextday!!.setTextColor(Color.parseColor("#666666"))
                tvToday!!.setTextColor(Color.parseColor("#666666"))
                lineToday!!.visibility = View.INVISIBLE
                lineNextday!!.visibility = View.INVISIBLE
                lineThreeday!!.visibility = View.VISIBLE
                parentThreeday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentNextday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentToday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.selectPosition=0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr= tvThreeday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime+
                        "-"+bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            }
        })
        // When no slot is left today, a simulated tap on 明天 switches the tab, list, dayStr and
        // hourStr before the popup is shown.
        if (bottomAdapter!!.data.isEmpty()) {
            tvNextday!!.performClick()
        }
        // Shows the popup anchored at the bottom of the root layout.
        popWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.lin_parent), Gravity.BOTTOM, 0, 0)

    }

    /**
     * Builds one-hour slots ending at 20:00-21:00. Flag 0 starts at the current hour, read from
     * characters 11 and 12 of getSpecificDateString; any other flag starts at 8. For example, hour
     * 14 yields seven slots, 14:00-15:00 through 20:00-21:00; flag 1 yields thirteen, from
     * 08:00-09:00. From hour 21 on the range is empty, and so is the list.
     */
    fun getTimeList(flag : Int):ArrayList<BottomTime>{
        var hour = 0
        if(flag==0){
            val date = TimeUtils.getSpecificDateString(Date())
            hour = date.subSequence(11,13).toString().toInt()
        }else{
            hour=8
        }
        val timeList = ArrayList<BottomTime>()
        for (i in hour..20){
            var bottomTime :BottomTime?=null
            // Below 9 both ends get a leading 0; at 9 only the start does, giving 09:00-10:00;
            // from 10 on neither does.
            if(i<9) {
                bottomTime = BottomTime("0"+i.toString()+":00","0"+(i+1).toString()+":00")
            }else if(i==9){
                bottomTime = BottomTime("0"+i.toString()+":00",(i+1).toString()+":00")
            }else{
                bottomTime = BottomTime(i.toString()+":00",(i+1).toString()+":00")
            }
            timeList.add(bottomTime)
        }
        return timeList
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //点击返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the popup when it is showing and otherwise finishes the screen;
            // popWindow is null until the time picker is first opened.
            if(popWindow!=null){
                if(popWindow!!.popupWindow.isShowing){
                    popWindow!!.dissmiss()
                }else{
                    finish()
                }
            }else{
                finish()
            }

            // Returns false in both cases without calling super.
            return false
        }
        return false
    }


}
