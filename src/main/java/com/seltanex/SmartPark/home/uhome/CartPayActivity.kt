/*
 * Runs the checkout step for cart items, where the buyer submits one order either for delivery to
 * an address or for pickup at a chosen point. initData fills the screen from intent extras, and
 * the AutoButton toggle switches deliverType, the amount shown and the adapter flag between the
 * two modes. Picker screens send back an address, a pickup person or a pickup point through
 * onActivityResult into the fields below, and initBottom's popup, fed by getTimeList, writes the
 * pickup day and slot into tv_time. Submit checks that state and passes a CreatOrderCatrBean to
 * the presenter. onCreatCartOrderSuccess then takes the created order data and opens
 * PayByBalanceActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddressData
import com.seltanex.SmartPark.bean.BottomTime
import com.seltanex.SmartPark.bean.CreatOrderCatrBean
import com.seltanex.SmartPark.bean.CreatOrderData
import com.seltanex.SmartPark.bean.SubCartOrderMemberReceiveAddress
import com.seltanex.SmartPark.ui.AutoButton
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.TimeUtils
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_cart_pay.*

import java.io.Serializable
import java.util.Date

/**
 * One onClick handles the taps for submit, address, pickup point, pickup person and pickup time;
 * views inside the time popup get their own lambda listeners instead.
 */
class CartPayActivity : BaseActivity<CartPayPresenter>(), View.OnClickListener {
    /**
     * Created in initData; the mode toggle listeners dereference it with !!, which works because
     * those listeners fire only on user taps after initData has finished.
     */
    private var mAdapter: CartPayAdapter? = null
    /**
     * Replaced by the "productList" extra in initData and passed to the adapter unchanged.
     */
    private var cartList: ArrayList<MallCartItemBean>? = ArrayList()
    /**
     * Id of the chosen delivery address as a string; empty until one comes from the "address"
     * extra or from request 100. Only delivery orders send it.
     */
    private var addressId: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_cart_pay)
    }

    override fun setPresenter(): CartPayPresenter {
        return CartPayPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // initData reads views through the synthetic accessors, so the content view must already
        // be set when it runs.
        initData()
    }

    fun initData() {
        toolBarCartPay.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // With no "isMention" extra, the field keeps its default "1", so the screen then offers
        // delivery only.
        isMention = intent.getStringExtra("isMention") ?: isMention
        cartList = intent.getParcelableArrayListExtra("productList")
        val addressList = intent.getParcelableArrayListExtra<Parcelable>("address")
        val money = intent.getStringExtra("money")
        moneyZT = intent.getStringExtra("moneyZT")
        val totol = intent.getStringExtra("totol")
        credit = intent.getStringExtra("credit")
        // "1" hides the mode toggle, leaving delivery as the only choice. Both branches start in
        // delivery mode, with the address panel shown and the pickup panel hidden, which matches
        // deliverType's initial "0".
        if ("1" == isMention) {
            lin_auto.visibility = View.GONE
            ToastUtil.showShort("您选择的部分产品暂不支持自提！")
            lin_manage_address.visibility = View.VISIBLE
            lin_lift.visibility = View.GONE
        } else {
            lin_auto.visibility = View.VISIBLE
            lin_manage_address.visibility = View.VISIBLE
            lin_lift.visibility = View.GONE
        }
        // Switches to pickup: hides the address panel, shows the pickup panel, sets deliverType
        // "1", shows the pickup amount moneyZT, and redraws the list with adapter flag 1.
        auto.setHydropowerListener(object : AutoButton.HydropowerListener {
            override fun hydropower() {
                lin_manage_address.visibility = View.GONE
                lin_lift.visibility = View.VISIBLE
                deliverType = "1"
                tv_money_bottom.text = "共" + totol + "件，应付￥ " + moneyZT
                mAdapter!!.setFlag(1)
                mAdapter!!.notifyDataSetChanged()
            }
        })
        // Switches back to delivery, restoring the address panel, deliverType "0", the delivery
        // amount money and adapter flag 0.
        auto.setSoftFloorListener(object : AutoButton.SoftFloorListener {
            override fun softFloor() {
                lin_manage_address.visibility = View.VISIBLE
                lin_lift.visibility = View.GONE
                deliverType = "0"
                tv_money_bottom.text = "共" + totol + "件，应付￥ " + money
                mAdapter!!.setFlag(0)
                mAdapter!!.notifyDataSetChanged()

            }
        })

        // Only the first entry of the address list is used. It is cast to
        // SubCartOrderMemberReceiveAddress, while addresses returned for request 100 are read as
        // AddressData.
        if (addressList == null || addressList.size == 0) {
            lin_address.visibility = View.GONE
            tv_add_address.visibility = View.VISIBLE
        } else {
            lin_address.visibility = View.VISIBLE
            tv_add_address.visibility = View.GONE
            val addressData = addressList[0] as SubCartOrderMemberReceiveAddress?
            addressId = addressData!!.id.toString() + ""
            tv_name_address.text = addressData.name
            tv_phone_address.text = addressData.phoneNumber
            tv_detail_address.text = addressData.province + addressData.city + addressData.region + addressData.detailAddress
        }
        rv_mall_cart.layoutManager = LinearLayoutManager(this)
        mAdapter = CartPayAdapter(R.layout.item_cart_pay, this)
        rv_mall_cart.adapter = mAdapter
        mAdapter!!.setNewData(cartList)
        lin_manage_address.setOnClickListener(this)
        // The credit row stays only when credit is neither empty nor "0", and it shows the raw
        // string.
        if (TextUtils.isEmpty(credit) || "0" == credit) {
            lin_credit.visibility = View.GONE
        } else {
            tv_credit.text = credit
        }
        // With totol "3" and money "99.00" this reads "共3件，应付￥ 99.00". The screen opens on the
        // delivery amount because it opens in delivery mode.
        tv_money_bottom.text = "共" + totol + "件，应付￥ " + money
        // This is the activity's tv_sub. The popup holds a view with the same id, but initBottom
        // gives that view its own listener.
        tv_sub.setOnClickListener(this)
        lin_address_lift.setOnClickListener(this)
        lin_person_lift.setOnClickListener(this)
        lin_time_lift.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_sub -> {

                // A delivery order carries only addressId and type "0". addressId is "" when no
                // address was passed in or picked.
                if ("0" == deliverType) {
                    //软装
                    val creatCartOrderBean = CreatOrderCatrBean(addressId, "", "0", "", "","")
                    mPresenter.omsOrderCartCreate(creatCartOrderBean)
                } else {
                    // Pickup requires the point, then the person, then the time. The first one
                    // missing shows a toast and stops the submit.
                    if (TextUtils.isEmpty(besId)) {
                        ToastUtil.showLong("请选择自提点")
                        return
                    }
                    if (TextUtils.isEmpty(receiveMan)) {
                        ToastUtil.showLong("请选择提货人")
                        return
                    }
                    if (TextUtils.isEmpty(tv_time.text.toString())) {
                        ToastUtil.showLong("请选择提货时间")
                        return
                    }
                    val time = tv_time.text.toString()
                    // tv_time holds dayStr + " " + hourStr. The day label is 5 date characters + "
                    // (" + 2 characters + ") " = 11 characters, so index 11 is the joining space.
                    // subSequence(11, 23) therefore gives " 08:00-09:00" for that slot.
                    val hour = time.subSequence(11, 23)
                    // The date is recomputed at submit time with the same TimeUtils calls the
                    // popup used for its labels. Its first 10 characters, followed by the space
                    // and the slot, form the pickup time. If none of the three day words match,
                    // nothing is sent. However, tv_time only gets text from the popup's confirm,
                    // and dayStr is always one of the three labels.
                    if (time.contains("今天")) {
                        val currentDay = TimeUtils.getMonthDateString(Date())
                        val fifthDay = currentDay.substring(0, 10)
                        val creatOrderBean = CreatOrderCatrBean("", besId!!, "1", fifthDay + hour, receiveMan!!, receivePhone!!)
                        mPresenter.omsOrderCartCreate(creatOrderBean)
                    } else if (time.contains("明天")) {
                        val currentDay = TimeUtils.getYMDBeforeDays(-1)
                        val fifthDay = currentDay.substring(0, 10)
                        val creatOrderBean = CreatOrderCatrBean("", besId!!, "1", fifthDay + hour, receiveMan!!, receivePhone!!)
                        mPresenter.omsOrderCartCreate(creatOrderBean)
                    } else if (time.contains("后天")) {
                        val currentDay = TimeUtils.getYMDBeforeDays(-2)
                        val fifthDay = currentDay.substring(0, 10)
                        val creatOrderBean = CreatOrderCatrBean("", besId!!, "1", fifthDay + hour, receiveMan!!, receivePhone!!)
                        mPresenter.omsOrderCartCreate(creatOrderBean)
                    }
                }
            }
            // Request codes 100 (address), 102 (pickup point) and 101 (pickup person) are matched
            // in onActivityResult.
            R.id.lin_manage_address -> {
                val intent = Intent()
                intent.setClass(this, ManageAdressActivity::class.java)
                startActivityForResult(intent, 100)
            }
            R.id.lin_address_lift -> {
                val intent2 = Intent()
                intent2.setClass(this, LiftAddressActivity::class.java)
                startActivityForResult(intent2, 102)
            }

            R.id.lin_person_lift -> {
                val intent3 = Intent()
                intent3.setClass(this, ContactListActivity::class.java)
                startActivityForResult(intent3, 101)
            }
            R.id.lin_time_lift -> {
                // Each tap builds a new popup and resets the day and slot choice to its defaults.
                initBottom()
            }
        }
    }

    override fun initImmersionBar() {
        // titleBar offsets the toolbar so it sits below the status bar.
        ImmersionBar.with(this).titleBar(toolCartPay).init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result counts only with resultCode 0, the numeric value of Activity.RESULT_CANCELED,
        // and with non-null data. Any other combination leaves the screen unchanged.
        if (requestCode == 100 && resultCode == 0 && data != null) {
            lin_address.visibility = View.VISIBLE
            tv_add_address.visibility = View.GONE
            // The returned address replaces the shown one and sets the addressId sent in delivery
            // orders.
            val address = data.getParcelableExtra<Parcelable>("address") as AddressData?
            tv_name_address.text = address!!.name
            tv_phone_address.text = address.phoneNumber
            val detailAddress =
                address.province + address.city + address.region + address.detailAddress
            tv_detail_address.text = detailAddress
            addressId = address.id.toString() + ""
        } else if (requestCode == 101 && resultCode == 0 && data != null) {
            // These fill the two fields that the pickup submit requires to be non-empty.
            receiveMan = data.getStringExtra("name")
            receivePhone = data.getStringExtra("phone")
            tv_person.text = receiveMan
            tv_phone.text = receivePhone
        } else if (requestCode == 102 && resultCode == 0 && data != null) {
            // besId is the point sent in pickup orders. Showing the selected-point block also
            // hides tv_usual_address.
            besId = data.getStringExtra("id")
            besName = data.getStringExtra("besName")
            besAddress = data.getStringExtra("address")
            tv_name.text = besName
            tv_address.text = besAddress
            tv_usual_address.visibility = View.GONE
            lin_address_select.visibility = View.VISIBLE
        }
    }

    /**
     * Order ids passed to the payment screen. The list is rebuilt on every success so ids from an
     * earlier call are not carried over.
     */
    private var orderIdList: ArrayList<String> = ArrayList()

    fun onCreatCartOrderSuccess(data: CreatOrderData) {
        val intent1 = Intent()
        intent1.setClass(this, PayByBalanceActivity::class.java)
        // The "" appends turn the numeric values into the String extras the next screen reads.
        intent1.putExtra("orderTh", data.orderTh.toString() + "")
        intent1.putExtra("type", "0")
        intent1.putExtra("payAmount", data.calcTotal.payAmount.toString() + "")
        orderIdList = ArrayList()
        for (data1 in data.orderlist) {
            orderIdList.add(data1.order.id.toString() + "")
        }
        // The cast selects the Serializable overload of putExtra; ArrayList itself is
        // Serializable.
        intent1.putExtra("orderId", orderIdList as Serializable)
        startActivity(intent1)
    }

    /**
     * Filled from the "credit" extra; controls whether the credit row is shown.
     */
    private var credit: String? = ""
    private var receiveMan: String? = ""
    private var receivePhone: String? = ""
    /**
     * Set only by request 102; an empty value blocks the pickup submit.
     */
    private var besId: String? = ""
    private var besName: String? = ""
    private var besAddress: String? = ""

    /**
     * Rebuilt on each time-row tap; onKeyDown checks it to close the popup before leaving.
     */
    private var popWindow: CustomPopWindow? = null

    /**
     * These refer to views inside the current popup and are looked up again each time initBottom
     * runs.
     */
    private var tvToday: TextView? = null
    private var tvNextday: TextView? = null
    private var tvThreeday: TextView? = null
    private var tvSub: TextView? = null
    private var linCancle: LinearLayout? = null

    private var lineToday: LinearLayout? = null
    private var lineNextday: LinearLayout? = null
    private var lineThreeday: LinearLayout? = null
    private var parentToday: LinearLayout? = null
    private var parentNextday: LinearLayout? = null
    private var parentThreeday: LinearLayout? = null
    private var bottomAdapter: TimeBottomAdapter? = null;
    private var bottomRecycler: RecyclerView? = null
    /**
     * Text of the chosen day label, such as "MM-dd (今天) " with its trailing space. The
     * 11-character length is what the submit parse relies on.
     */
    private var dayStr = ""
    /**
     * Chosen slot as "start-end", for example "08:00-09:00".
     */
    private var hourStr = ""
    private var isMention = "1"
    private var deliverType = "0" //0-软装 1-提货
    /**
     * Amount shown in pickup mode, from the "moneyZT" extra.
     */
    private var moneyZT: String? = ""

    fun initBottom() {
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_bottom_time)
            .setFocusable(false)
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f)
            .create()

        bottomRecycler = popWindow!!.popupWindow.contentView.findViewById(R.id.rv_time)
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        bottomAdapter = TimeBottomAdapter(R.layout.item_time_bottom)
        bottomAdapter!!.setNewData(getTimeList(0))
        bottomRecycler!!.adapter = bottomAdapter
        // Picking a row changes only the slot, not the day. The redraw lets the adapter mark the
        // new selectPosition.
        bottomAdapter!!.setOnItemClickListener { adapter, view, position ->
            bottomAdapter!!.selectPosition = position
            hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime + "-" +
                    bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            bottomAdapter!!.notifyDataSetChanged()
        }
        tvToday = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_today)
        tvNextday = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_nextday)
        tvThreeday = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_threeday)
        lineToday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_today)
        lineNextday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_nextday)
        lineThreeday = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_threeday)
        parentToday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_today)
        parentNextday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_nextday)
        parentThreeday = popWindow!!.popupWindow.contentView.findViewById(R.id.parent_threeday)
        linCancle = popWindow!!.popupWindow.contentView.findViewById(R.id.lin_cancle)
        tvSub = popWindow!!.popupWindow.contentView.findViewById(R.id.tv_sub)

        val currentDay = TimeUtils.getMonthDateString(Date())
        // Characters 5 to 9 of the date string form the label's date part; the full 10-character
        // prefix is used again at submit.
        val fifthDay = currentDay.substring(5, 10)
        tvToday!!.text = fifthDay + " (" + "今天" + ") "

        val currentDay1 = TimeUtils.getYMDBeforeDays(-1)
        val fifthDay1 = currentDay1.substring(5, 10)
        tvNextday!!.text = fifthDay1 + " (" + "明天" + ") "

        val currentDay2 = TimeUtils.getYMDBeforeDays(-2)
        val fifthDay2 = currentDay2.substring(5, 10)
        tvThreeday!!.text = fifthDay2 + " (" + "后天" + ") "
        // Both parts are filled in up front, so confirming without any tap uses today and the
        // adapter's current selectPosition. With no slot left today, the popup opens on 明天 below.
        dayStr = tvToday!!.text.toString()
        if (bottomAdapter!!.data.isNotEmpty()) {
            hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime + "-" +
                    bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
        }

        // Cancel closes the popup without touching tv_time, so an earlier choice stays.
        linCancle!!.setOnClickListener {
            popWindow!!.dissmiss()
        }
        tvSub!!.setOnClickListener {
            // This is the only place tv_time gets its text, combining the current dayStr and
            // hourStr.
            tv_time.text = dayStr + " " + hourStr
            popWindow!!.dissmiss()
        }

        // Today's handler highlights its tab (red text, visible underline, white background), dims
        // the other two, reloads today's remaining slots and selects the first.
        tvToday!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no slot left today, 今天 keeps the day and slot shown
                if (getTimeList(0).isEmpty()) return
                tvToday!!.setTextColor(Color.parseColor("#FE424A"))
                tvNextday!!.setTextColor(Color.parseColor("#666666"))
                tvThreeday!!.setTextColor(Color.parseColor("#666666"))

                lineToday!!.setVisibility(View.VISIBLE)
                lineNextday!!.setVisibility(View.INVISIBLE)
                lineThreeday!!.setVisibility(View.INVISIBLE)

                parentToday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentNextday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentThreeday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                // selectPosition is reset to 0 before hourStr is read, so hourStr is always the
                // first slot of the new list.
                bottomAdapter!!.setNewData(getTimeList(0))
                bottomAdapter!!.selectPosition = 0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr = tvToday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime + "-" +
                        bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            }
        })

        // Tomorrow's slots come from getTimeList(1), starting at 08:00 regardless of the current
        // time.
        tvNextday!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvNextday!!.setTextColor(Color.parseColor("#FE424A"))
                tvToday!!.setTextColor(Color.parseColor("#666666"))
                tvThreeday!!.setTextColor(Color.parseColor("#666666"))
                lineToday!!.setVisibility(View.INVISIBLE)
                lineNextday!!.setVisibility(View.VISIBLE)
                lineThreeday!!.setVisibility(View.INVISIBLE)
                parentNextday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentToday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentThreeday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.selectPosition = 0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr = tvNextday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime + "-" +
                        bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            }
        })

        // The day after tomorrow uses the same getTimeList(1) list as tomorrow; only the label and
        // the computed date differ.
        tvThreeday!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.notifyDataSetChanged()
                tvThreeday!!.setTextColor(Color.parseColor("#FE424A"))
                tvNextday!!.setTextColor(Color.parseColor("#666666"))
                tvToday!!.setTextColor(Color.parseColor("#666666"))
                lineToday!!.setVisibility(View.INVISIBLE)
                lineNextday!!.setVisibility(View.INVISIBLE)
                lineThreeday!!.setVisibility(View.VISIBLE)
                parentThreeday!!.setBackgroundColor(Color.parseColor("#ffffff"))
                parentNextday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                parentToday!!.setBackgroundColor(Color.parseColor("#FAFAFA"))
                bottomAdapter!!.setNewData(getTimeList(1))
                bottomAdapter!!.selectPosition = 0
                bottomAdapter!!.notifyDataSetChanged()
                dayStr = tvThreeday!!.text.toString()
                hourStr = bottomAdapter!!.data[bottomAdapter!!.selectPosition].startTime + "-" +
                        bottomAdapter!!.data[bottomAdapter!!.selectPosition].endTime
            }
        })

        if (bottomAdapter!!.data.isEmpty()) {
            // performClick runs tomorrow's handler at once, so dayStr and hourStr already point to
            // tomorrow's first slot before the popup appears.
            tvNextday!!.performClick()
        }
        // Anchored to the bottom of lin_parent, full width, with the background dimmed to 0.5
        // alpha.
        popWindow!!.showAtLocation(lin_parent, Gravity.BOTTOM, 0, 0)
    }

    // Hourly slots up to 21:00, starting at the current hour for today or at 08:00 otherwise
    fun getTimeList(flag: Int): ArrayList<BottomTime> {
        var hour2: String
        var list = ArrayList<BottomTime>()

        if (flag == 0) {
            // Characters 11 and 12 of the date-time string are the hour. parseInt reads "08" as 8.
            hour2 = TimeUtils.getSpecificDateString(Date()).subSequence(11, 13).toString()
        } else {
            hour2 = "8"
        }
        // At hour 19 this gives 19:00-20:00 and 20:00-21:00. From hour 21 on, the range 21..20 is
        // empty, which both initBottom and the today handler check for.
        for (i in Integer.parseInt(hour2)..20) {
            var bt: BottomTime? = null
            // Zero-padding: i=8 gives "08:00"-"09:00", i=9 gives "09:00"-"10:00", and i=12 gives
            // "12:00"-"13:00". Every i falls into one branch, so bt is never null at the add.
            if (i < 9) {
                bt = BottomTime("0$i:00", "0${i + 1}:00")
            } else if (i == 9) {
                bt = BottomTime("0$i:00", "${i + 1}:00")
            } else if (i > 9) {
                bt = BottomTime("$i:00", "${i + 1}:00")
            }
            list.add(bt!!)
        }
        return list
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes an open time popup and stays on the screen; otherwise it finishes the
        // activity. Other keys are not handled here and return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow != null && popWindow!!.popupWindow.isShowing) {
                popWindow!!.dissmiss()
                return false
            }
            finish()
        }
        return false
    }

}
