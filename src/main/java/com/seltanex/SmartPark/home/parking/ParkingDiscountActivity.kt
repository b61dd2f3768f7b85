/*
 * Looks up the parking fee for a typed or picked plate and settles it either as the user's own
 * order (balance with pay password, Alipay or WeChat Pay) or as a discounted order from the Sj
 * panel. A plate search goes through the presenter, whose callbacks fill the views and store the
 * last query in dataParkingNewData, needPay, codeNewData, qrsStr and the shared WxPayInfo fields.
 * The submit buttons and pay dialogs read these stored values, so they depend on a prior
 * successful search. Alipay runs on a worker thread and hands its result to mHandler on the main
 * thread; a 300 ms RxJava interval then reads that result once and opens a success or error page.
 * The radio group switches between the MyOrder panel and the Sj panel, where a typed discount is
 * subtracted from the fee.
 */
package com.seltanex.SmartPark.home.parking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.allen.library.SuperButton
import com.blankj.utilcode.util.TimeUtils
import com.example.zhouwei.library.CustomPopWindow
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AliPayResult
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.bean.HasAddCarItem
import com.seltanex.SmartPark.bean.ParkingNewData
import com.seltanex.SmartPark.bean.ParkingNewDataWrap3
import com.seltanex.SmartPark.bean.WeChatPayReq
import com.seltanex.SmartPark.mine.recharge.PayResult
import com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity
import com.seltanex.SmartPark.mine.recharge.PayResultSuccessActivity
import com.seltanex.SmartPark.mine.recharge.RechargeActivity
import com.seltanex.SmartPark.mine.setting.ResetPayPassWordActivity
import com.seltanex.SmartPark.ui.PayPasswordView
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.KeyboardUtil
import com.seltanex.SmartPark.util.RsaAndroidUtil
import com.seltanex.SmartPark.util.ToastUtil
import com.seltanex.SmartPark.wxapi.WXPayUtil
import com.seltanex.SmartPark.wxapi.WxPayInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 停车减免页面
 */
class ParkingDiscountActivity : BaseActivity<ParkingDiscountPresenter>(), View.OnClickListener {

    /**
     * Plate drop-down built in initBottom; onClick and onHasAddCarSuccess dereference it and its
     * adapter, so initBottom must have run first.
     */
    private var popWindow: CustomPopWindow? = null
    /**
     * Pay-way popup, rebuilt on every showDialogPayWay call; the pay button checks isShowing so a
     * second tap while it is open does nothing.
     */
    private var popMoneyWindow: CustomPopWindow? = null
    /**
     * Plate strings of the bound cars, rebuilt from scratch on each onHasAddCarSuccess and handed
     * to bottomAdapter as its data.
     */
    private var carList = ArrayList<String>()
    private var bottomRecycler: RecyclerView? = null
    private var bottomAdapter: BottomListAdapter? = null
    /**
     * Custom plate keyboard, created lazily on the first touch of the plate field; it stays null
     * until then, which is why every back handler checks for null.
     */
    private var keyboardUtil: KeyboardUtil? = null
    /**
     * qrs value of the last query; a value of 6 makes the pay button call zreoConfirm instead of
     * opening the pay-way popup.
     */
    private var qrsStr: Int = 0
    /**
     * Set to 1 on the first tick of the Alipay polling so the result page is opened only once;
     * nothing in this class sets it back to 0.
     */
    private var jumpFlag = 0  // 0-未跳转  1-已跳转
    /**
     * Record of the last successful fee query; null until onQueryfeeSuccess runs, and the pay
     * paths and the discount watcher dereference it with !!.
     */
    var dataParkingNewData: ParkingNewData? = null
    /**
     * puid of the last query, sent with a balance payment as the code argument.
     */
    var codeNewData: String = "0"
    /**
     * Fee of the shown panel in yuan as text, from nmon / 100.0; for example nmon 1250 gives
     * "12.5" and nmon 0 gives "0.0". Alipay, WeChat and the Sj submit read it.
     */
    var needPay: String = "0"
    /**
     * Bound car items; linDown only checks whether the list is empty before opening the drop-down.
     */
    private val mData: MutableList<HasAddCarItem> = mutableListOf()
    /**
     * Password sheet created anew each time openPayPasswordDialog runs; the password callback
     * dismisses it.
     */
    private var dialogPayPassWord: BottomSheetDialog? = null
    /**
     * Watcher on the Sj discount field, kept so the previous one can be removed before a new one
     * is added, otherwise each tab switch would stack another watcher.
     */
    private var yhMoneyWatcher: TextWatcher? = null

    /**
     * Removes the title bar and sets the layout; requestWindowFeature has to come before
     * setContentView, as Android requires.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去掉标题栏
        setContentView(R.layout.activity_parking_discount)
    }

    override fun setPresenter(): ParkingDiscountPresenter = ParkingDiscountPresenter()

    /**
     * Wires the back handling, click listeners and plate keyboard, asks the presenter for the
     * bound plates and builds the drop-down; the annotation limits it to API 26 and up.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        // A back tap only hides the custom keyboard when it is showing, so it takes a second tap
        // to close the screen.
        findViewById<ToolBarLinearLayout>(R.id.toolBarParkingDiscount).setOnLeftBackClickListener(
            object : ToolBarLinearLayout.LeftBackClickListener {
                override fun onLeftBackClickListener() {
                    if (null != keyboardUtil && keyboardUtil!!.isShow()) {
                        keyboardUtil!!.hideKeyboard()
                    } else {
                        finish()
                    }
                }
            }
        )

        findViewById<LinearLayout>(R.id.linSearch).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linDown).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linRecharge).setOnClickListener(this)
        findViewById<SuperButton>(R.id.superBtnSubmitPaySj).setOnClickListener(this)
        findViewById<SuperButton>(R.id.superBtnSubmitPay).setOnClickListener(this)

        // The offer detail block starts hidden and nothing in this class shows it again.
        val constParkingOfferDetail = findViewById<ConstraintLayout>(R.id.constParkingOfferDetail)
        constParkingOfferDetail.visibility = View.GONE

        //微信注册
        iwxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        // Bound plates come back through onHasAddCarSuccess, which fills the drop-down adapter.
        mPresenter.requestSelectCarForCarShop(false)

        // The first touch builds the keyboard for the plate field and suppresses the system input
        // method; later touches only show it again.
        findViewById<EditText>(R.id.editTextInput).setOnTouchListener { _, _ ->
            if (null == keyboardUtil) {
                // 初始化自定义键盘
                keyboardUtil =
                    KeyboardUtil(this@ParkingDiscountActivity, findViewById<EditText>(R.id.editTextInput))

                keyboardUtil!!.hideSoftInputMethod()
                keyboardUtil!!.showKeyboard()
            } else {
                keyboardUtil!!.showKeyboard()
            }
            // Returning false leaves the touch to the EditText, so cursor placement and focus
            // still work.
            return@setOnTouchListener false
        }
        // onHasAddCarSuccess dereferences bottomAdapter, so the drop-down has to exist before that
        // callback arrives.
        initBottom()
    }

    /**
     * Back mirrors the toolbar: hide the keyboard if shown, otherwise finish. Both branches and
     * every other key return false, so the event is never reported as consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != keyboardUtil && keyboardUtil!!.isShow()) {
                keyboardUtil!!.hideKeyboard()
            } else {
                finish()
            }
            return false
        }
        return false
    }

    /**
     * Builds a non-focusable drop-down listing the bound plates; tapping a row copies that plate
     * into the input field and closes the list.
     */
    fun initBottom() {
        popWindow = CustomPopWindow.PopupWindowBuilder(this@ParkingDiscountActivity)
            .setView(R.layout.layout_down_bottom)
            .setFocusable(false)
            .create()

        bottomRecycler = popWindow!!.popupWindow.contentView.findViewById(R.id.recyclerParkingNo)
        bottomRecycler!!.layoutManager = LinearLayoutManager(this@ParkingDiscountActivity)
        bottomAdapter = BottomListAdapter(R.layout.item_bottom_parking, this@ParkingDiscountActivity)
        bottomRecycler!!.adapter = bottomAdapter

        bottomAdapter!!.setOnItemClickListener { adapter, view, position ->
            val mList = bottomAdapter!!.data as ArrayList<String>
            val editTextInput = findViewById<EditText>(R.id.editTextInput)
            editTextInput.setText(mList[position])
            popWindow!!.dissmiss()
        }
    }

    /**
     * Stops the Alipay polling interval, which otherwise keeps ticking after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * Replaces the drop-down plates with the new result and records the items whose presence
     * enables the drop-down.
     */
    fun onHasAddCarSuccess(data: List<HasAddCarItem>) {
        carList.clear()
        for (item in data) {
            carList.add(item.plateNo)
        }
        bottomAdapter!!.setNewData(carList)
        mData.addAll(data)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.linDown -> {
                if (mData.size != 0) {
                    // Shown under the search bar, 10 px lower.
                    popWindow!!.showAsDropDown(findViewById<LinearLayout>(R.id.tvSearchParkingDiscount), 0, 10)
                } else {
                    ToastUtil.showLong("暂无绑定车辆")
                }
            }
            R.id.linSearch -> {
                val editTextInput = findViewById<EditText>(R.id.editTextInput)
                // Spaces are removed and letters upper-cased, so "ab 123" is searched as "AB123".
                val plateNo = replaceAll(editTextInput.text.toString())
                mPresenter.requestQueryfee(true, "2", plateNo)
            }
            R.id.linRecharge -> {
                goToPage(RechargeActivity::class.java)
            }
            R.id.superBtnSubmitPaySj -> {
                if ("0.0" != needPay) {
                    // The merchant order reuses the last query's plate and order id; a zero fee
                    // prints as "0.0" from nmon / 100.0, so that string is what gets compared. The
                    // typed discount is sent, or the whole fee when none is typed.
                    mPresenter.requestMyOrderSj(true, dataParkingNewData!!.num,
                        findViewById<EditText>(R.id.editTextYhSjContent).text.toString().ifEmpty { needPay },
                        dataParkingNewData!!.sid, "0")
                }
            }
            R.id.superBtnSubmitPay -> {
                // Rows with qrs 6 skip payment and confirm through the presenter with the car
                // sequence number and plate stored by the last query.
                if (qrsStr == 6) {
                    mPresenter.zreoConfirm(WxPayInfo.carSeqNo, WxPayInfo.plateNo)
                } else {
                    // While the pay-way popup is already open the tap is ignored.
                    if (null != popMoneyWindow && popMoneyWindow!!.popupWindow.isShowing) {

                    } else {
                        showDialogPayWay()
                    }
                }

            }
        }
    }

    /**
     * 去除车牌空格
     */
    fun replaceAll(str: String): String {
        // toUpperCase uses the device default locale.
        return str.replace(" ", "").toUpperCase()
    }

    /**
     * Pads the toolbar wrapper so it sits below the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolParkingDiscountWrap)).init()
    }

    /**
     * Shown when the presenter reports the bound-car or plate request as failed.
     */
    fun onSelectCarForCarShopError() {
        showOneTitle("提示", "请输入正确的车牌号!")
    }

    /**
     * 获取余额成功
     */
    fun onGetBalanceSuccess(data: CellCharging) {
        // The same balance goes into both panels. The password flag stored below is read by the
        // pay-way confirm: only "Y" opens the password sheet, anything else, including null before
        // this callback, leads to the reset page.
        val tvMyBalanceContent = findViewById<TextView>(R.id.tvMyBalanceContent)
        tvMyBalanceContent.text = data.cardBalance.toString()

        val tvMyBalanceSjContent = findViewById<TextView>(R.id.tvMyBalanceSjContent)
        tvMyBalanceSjContent.text = data.cardBalance.toString()

        // 密码
        isHavePwd = data.havePayWord
    }

    /**
     * 停车减免查询成功
     */
    fun onQueryfeeSuccess(mata: Any) {
        // A result has arrived, so the plate keyboard is no longer needed.
        if (null != keyboardUtil) {
            keyboardUtil!!.hideKeyboard()
        }

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroupParking)
        radioGroup.visibility = View.VISIBLE

        // Serialising the untyped response back to JSON and parsing it converts it into
        // ParkingNewDataWrap3; the record sits three levels deep, as read below.
        val gson = Gson()
        val data = gson.fromJson(gson.toJson(mata), ParkingNewDataWrap3::class.java)

        findViewById<RadioGroup>(R.id.radioGroupParking).visibility = View.VISIBLE

        // 获取余额
        mPresenter.requestGetBalance(true)

        // These values are stored for later steps: the pay paths, zreoConfirm and the password
        // payment read them instead of the views.
        dataParkingNewData = data.result.result.data
        codeNewData = dataParkingNewData!!.puid
        WxPayInfo.sid = dataParkingNewData!!.sid
        WxPayInfo.code = dataParkingNewData!!.puid
        WxPayInfo.plateNo = dataParkingNewData!!.num
        WxPayInfo.carSeqNo = dataParkingNewData!!.carSeqNo
        qrsStr = dataParkingNewData!!.qrs

        // qrs 5 hides the pay button but shows fee and balance rows and leaves the pay rows as
        // they were; qrs 0 hides the button and all fee rows; qrs 6 shows the button labelled for
        // release; any other value shows everything with the pay label.
        if (dataParkingNewData!!.qrs == 5) {
            findViewById<SuperButton>(R.id.superBtnSubmitPay).visibility = View.GONE
            findViewById<TextView>(R.id.tvParkingFyTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvParkingFyContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMyBalanceTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMyBalanceContent).visibility = View.VISIBLE
        } else if (dataParkingNewData!!.qrs == 0) {
            findViewById<SuperButton>(R.id.superBtnSubmitPay).visibility = View.GONE
            findViewById<TextView>(R.id.tvParkingFyTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvParkingFyContent).visibility = View.GONE
            findViewById<TextView>(R.id.tvMyBalanceTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvMyBalanceContent).visibility = View.GONE
            findViewById<TextView>(R.id.tvPayTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvPayContent).visibility = View.GONE
        } else if (dataParkingNewData!!.qrs == 6) { // 确认放行，无需支付
            findViewById<SuperButton>(R.id.superBtnSubmitPay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvParkingFyTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvParkingFyContent).visibility = View.GONE
            findViewById<TextView>(R.id.tvMyBalanceTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvMyBalanceContent).visibility = View.GONE
            findViewById<TextView>(R.id.tvPayTitle).visibility = View.GONE
            findViewById<TextView>(R.id.tvPayContent).visibility = View.GONE
            findViewById<SuperButton>(R.id.superBtnSubmitPay).setText("确认放行")
        } else {
            findViewById<SuperButton>(R.id.superBtnSubmitPay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvParkingFyTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvParkingFyContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMyBalanceTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMyBalanceContent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPayTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPayContent).visibility = View.VISIBLE
            findViewById<SuperButton>(R.id.superBtnSubmitPay).setText("确认支付")
        }

        when {
            // The panel shown first follows the radio button already checked. itime and ctime are
            // multiplied by 1000 because Date takes milliseconds, so 1600000000 becomes
            // 1600000000000.
            findViewById<RadioGroup>(R.id.radioGroupParking).checkedRadioButtonId == R.id.radioButtonParking1 -> {
                findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.GONE
                findViewById<TextView>(R.id.tvCarNumContent).text = dataParkingNewData!!.num
                findViewById<TextView>(R.id.tvParkingContent).text = dataParkingNewData!!.pname
                findViewById<TextView>(R.id.tvStartTimeContent).text =
                    TimeUtils.date2String(Date(dataParkingNewData!!.itime.toLong() * 1000))
                findViewById<TextView>(R.id.tvEndTimeContent).text =
                    TimeUtils.date2String(Date(dataParkingNewData!!.ctime.toLong() * 1000))
                findViewById<TextView>(R.id.tvParkingFyContent).text =
                    (dataParkingNewData!!.nmon / 100.0).toString()
                findViewById<TextView>(R.id.tvOrderContent).text = dataParkingNewData!!.sid
                // needPay holds the full fee, e.g. nmon 1250 gives "12.5", which Alipay, WeChat
                // and the popup label use.
                needPay = (dataParkingNewData!!.nmon / 100.0).toString()
                findViewById<TextView>(R.id.tvPayContent).text = needPay
            }
            else -> {
                findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCarNumSjContent).text = dataParkingNewData!!.num
                findViewById<TextView>(R.id.tvStartTimeSjContent).text =
                    TimeUtils.date2String(Date(dataParkingNewData!!.itime.toLong() * 1000))
                findViewById<TextView>(R.id.tvEndTimeSjContent).text =
                    TimeUtils.date2String(Date(dataParkingNewData!!.ctime.toLong() * 1000))
                findViewById<TextView>(R.id.tvParkingFySjContent).text =
                    (dataParkingNewData!!.nmon / 100.0).toString()
                findViewById<EditText>(R.id.editTextYhSjContent).setText("")
                needPay = (dataParkingNewData!!.nmon / 100.0).toString()
                findViewById<TextView>(R.id.tvPaySjContent).text = needPay
            }
        }

        // 监听器使用本次查询到的数据
        val dataTemp = dataParkingNewData!!
        // The listener captures dataTemp, so later tab switches show this query's values; the next
        // query replaces the listener with one holding its own record.
        findViewById<RadioGroup>(R.id.radioGroupParking).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButtonParking1 -> {
                    findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.VISIBLE
                    findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.GONE
                    findViewById<TextView>(R.id.tvParkingContent).text = dataTemp.pname
                    findViewById<TextView>(R.id.tvCarNumContent).text = dataTemp.num
                    findViewById<TextView>(R.id.tvStartTimeContent).text =
                        TimeUtils.date2String(Date(dataTemp.itime.toLong() * 1000))
                    findViewById<TextView>(R.id.tvEndTimeContent).text =
                        TimeUtils.date2String(Date(dataTemp.ctime.toLong() * 1000))
                    findViewById<TextView>(R.id.tvOrderContent).text = dataTemp.sid
                    findViewById<TextView>(R.id.tvParkingFyContent).text =
                        (dataTemp.nmon / 100.0).toString()
                    // Switching back to the first tab resets needPay to the full fee.
                    needPay = (dataTemp.nmon / 100.0).toString()
                    findViewById<TextView>(R.id.tvPayContent).text = needPay
                }
                else -> {
                    // The Sj panel opens only when mSp.type is "4"; otherwise a toast is shown and
                    // the first tab is forced back.
                    if ("4" == mSp.type) {
                        findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.GONE
                        findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvCarNumSjContent).text = dataTemp.num
                        findViewById<TextView>(R.id.tvStartTimeSjContent).text =
                            TimeUtils.date2String(Date(dataTemp.itime.toLong() * 1000))
                        findViewById<TextView>(R.id.tvEndTimeSjContent).text =
                            TimeUtils.date2String(Date(dataTemp.ctime.toLong() * 1000))
                        findViewById<TextView>(R.id.tvParkingFySjContent).text =
                            (dataTemp.nmon / 100.0).toString()
                        val etYhMoneySj = findViewById<EditText>(R.id.editTextYhSjContent)
                        // The old watcher is removed before the field is cleared and a new one is
                        // added, so only one watcher reacts to typing.
                        yhMoneyWatcher?.let { etYhMoneySj.removeTextChangedListener(it) }
                        etYhMoneySj.setText("")
                        val watcher = object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                // 输入为空或不是数字时不处理
                                val yhMoney = "$s".toDoubleOrNull() ?: return
                                // For a fee of 20.0: typing 5 shows 15.0; typing 20 shows 0.0
                                // through the equality test; typing 0 or 25 shows a toast and
                                // leaves the label unchanged. Only the label changes; needPay
                                // keeps the full fee.
                                val yhAfter = (dataParkingNewData!!.nmon / 100.0) - yhMoney
                                if (yhAfter > 0 || (dataParkingNewData!!.nmon / 100.0) == yhMoney) {
                                    if (yhMoney > 0) {
                                        findViewById<TextView>(R.id.tvPaySjContent).text = (yhAfter).toString()
                                    } else {
                                        ToastUtil.showLong("请重新输入优惠金额!")
                                    }
                                } else {
                                    ToastUtil.showLong("请重新输入优惠金额!")
                                }
                            }

                            override fun beforeTextChanged(
                                s: CharSequence,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                        }
                        yhMoneyWatcher = watcher
                        etYhMoneySj.addTextChangedListener(watcher)

                        // The payable label starts at the full fee until a valid discount is
                        // typed.
                        findViewById<TextView>(R.id.tvPaySjContent).text =
                            (dataTemp.nmon / 100.0).toString()

                    } else {
                        ToastUtil.showLong("商家减免不可用!")

                        // Checking the first button fires this listener again with that id, which
                        // also redraws the first panel.
                        findViewById<RadioButton>(R.id.radioButtonParking1).isChecked = true
                        findViewById<RadioButton>(R.id.radioButtonParking2).isChecked = false
                        findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.VISIBLE
                        findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * On a failed query both panels and the tab bar are hidden; the stored record of any earlier
     * query stays as it was.
     */
    fun onFailfee(t: Any) {
        findViewById<NestedScrollView>(R.id.scrollViewMyOrder).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.scrollViewSjOrder).visibility = View.GONE
        findViewById<RadioGroup>(R.id.radioGroupParking).visibility = View.GONE
    }

    /**
     * The Any overloads show a fixed message and the String overloads show the server's text;
     * Kotlin picks one from the caller's static argument type, and every variant closes the
     * screen.
     */
    fun onPayMyOrderSuccess(data: Any) {
        ToastUtil.showLong("操作完成")
        finish()
    }

    fun onPayMyOrderSuccessSj(data: String) {
        ToastUtil.showLong(data)
        finish()
    }

    fun onPayMyOrderSuccessSj(data: Any) {
        ToastUtil.showLong("操作完成")
        finish()
    }

    fun onPayMyOrderSuccess(data: String) {
        ToastUtil.showLong(data)
        finish()
    }

    // 打开支付密码弹框
    private fun openPayPasswordDialog() {
        // The amount is the full fee from nmon, fixed when the sheet opens, not needPay or a typed
        // discount.
        val money = (dataParkingNewData!!.nmon / 100.0).toString()
        dialogPayPassWord = BottomSheetDialog(this@ParkingDiscountActivity)
        val view = PayPasswordView(this@ParkingDiscountActivity, dialogPayPassWord!!, 0)
        view.setCallBack(object : PayPasswordView.CallBack {
            // The sheet is dismissed first, then the password is RSA-encrypted and sent with the
            // stored order values.
            override fun getPassWord(password: String) {
                dialogPayPassWord!!.dismiss()
                mPresenter.requestMyOrder(true,
                    WxPayInfo.carSeqNo, money,
                    codeNewData, dataParkingNewData!!.sid, WxPayInfo.plateNo,
                    RsaAndroidUtil.encrypt(password))
            }
        })
        dialogPayPassWord!!.setContentView(view)

        // The sheet only closes through the password callback or its own controls.
        dialogPayPassWord!!.setCanceledOnTouchOutside(false) //点击外部不消失
        dialogPayPassWord!!.show()
    }

    /**
     * "0" balance, "1" Alipay and "2" WeChat, set by the rows in the pay-way popup; it is not
     * reset when the popup is rebuilt, so the last choice stays in effect.
     */
    private var payType = "0"  // 默认-余额支付
    /**
     * Filled by onGetBalanceSuccess; null until the balance has loaded.
     */
    private var isHavePwd: String? = null  // 是否设置密码
    /**
     * 支付方式弹窗
     */
    private fun showDialogPayWay() {
        // 加载弹框
        popMoneyWindow = CustomPopWindow.PopupWindowBuilder(this@ParkingDiscountActivity)
            .setView(R.layout.dialog_pay)
            .setFocusable(false)
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.5f)
            .create()

        // Shown at the bottom of lin_parent with the background dimmed to half.
        popMoneyWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.lin_parent), Gravity.BOTTOM, 0, 0)

        val popupWindow = popMoneyWindow!!.popupWindow

        // 金额
        val tvMoneyNum = popupWindow.contentView.findViewById<TextView>(R.id.tvMoneyNum)
        // 余额支付
        val lin_PayYe = popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_PayYe)
        // 支付宝支付
        val lin_PayAli = popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_PayAli)
        // 微信支付
        val linPayWeChat = popupWindow.contentView.findViewById<LinearLayout>(R.id.linPayWeChat)
        // 余额支付Checked
        val iv_Ye = popupWindow.contentView.findViewById<ImageView>(R.id.iv_Ye)
        // 支付宝支付Checked
        val iv_AliPay = popupWindow.contentView.findViewById<ImageView>(R.id.iv_AliPay)
        // 微信支付Checked
        val iv_WeChat = popupWindow.contentView.findViewById<ImageView>(R.id.iv_WeChat)
        // 确认支付
        val tvDialogPay = popupWindow.contentView.findViewById<TextView>(R.id.tvDialogPay)

        // 余额支付
        lin_PayYe.setOnClickListener {
            payType = "0"
            iv_Ye.setImageResource(R.drawable.icon_selected_pay)
            iv_AliPay.setImageResource(R.drawable.icon_select_pay)
            iv_WeChat.setImageResource(R.drawable.icon_select_pay)
        }
        // 支付宝支付
        lin_PayAli.setOnClickListener {
            iv_Ye.setImageResource(R.drawable.icon_select_pay)
            iv_AliPay.setImageResource(R.drawable.icon_selected_pay)
            iv_WeChat.setImageResource(R.drawable.icon_select_pay)
            payType = "1"
        }
        // 微信支付
        linPayWeChat.setOnClickListener {
            iv_Ye.setImageResource(R.drawable.icon_select_pay)
            iv_AliPay.setImageResource(R.drawable.icon_select_pay)
            iv_WeChat.setImageResource(R.drawable.icon_selected_pay)
            payType = "2"
        }

        // 确认支付
        tvDialogPay.setOnClickListener {
            // Balance payment goes through the password sheet when a password exists; Alipay and
            // WeChat first ask the presenter for an order and continue in onPaySuccess or
            // onWeChatPaySuccess.
            if ("0" == payType) {
                if ("Y" == isHavePwd) {
                    // 输入密码
                    openPayPasswordDialog()
                } else {
                    // Without "Y", including before the balance has loaded, the user is sent to
                    // set a password instead.
                    goToPage(ResetPayPassWordActivity::class.java)
                }
            } else if ("1" == payType) {
                // 支付宝支付
                mPresenter.requestPay(
                    true, "停车支付-" + WxPayInfo.carSeqNo,
                    needPay, "2", "停车支付", "11")

            } else if ("2" == payType) {
                // 微信支付
                // 判断是否安装微信
                val b = WXPayUtil.isWxAppInstalled(this@ParkingDiscountActivity)
                // 传入的值是String类型的，最小单位是分，先转成BigDecimal，然后乘以100
                val decimal = BigDecimal(needPay)
                // BigDecimal avoids floating error: needPay "12.5" times 100 is 1250, sent as
                // "1250"; toInt drops any fraction left after the multiply.
                val decimal2 = BigDecimal(100)
                // When WeChat is not installed nothing is requested and no message is shown.
                if (b) {
                    val money = decimal.multiply(decimal2).toInt().toString()
                    mPresenter.requestWeChatPay(
                        true, "停车支付-" + WxPayInfo.carSeqNo,
                        money, "2", "11"
                    )
                }
            }

        }

        // The label is set after the listeners and shows needPay, e.g. "￥12.5".
        tvMoneyNum.text = "￥$needPay"
    }



    /**
     * Alipay polling subscription, started by getAliPay and disposed in onDestroy.
     */
    private var disposable: Disposable? = null

   // 微信
    private var weChatAppId = ""
    private var weChatTotalAmount = ""  // 支付金额
    private var weChatTimeStamp = ""  // 支付时间
    private var weChatSellerId = ""  // 商户收款账号
    /**
     * Created in onCreate; onWeChatPaySuccess sends the pay request through it.
     */
    private lateinit var iwxApi: IWXAPI

    /**
     * mHandler treats every message the same, so this value is only carried in msg.what.
     */
    private var SDK_PAY_FLAG: Int = 0
    /**
     * Written by mHandler on the main thread and read by the polling in getAliPay.
     */
    private var resultStatus: String = ""  // 支付状态
    private var resultInfo: String = ""  // 支付结果信息

    /**
     * 支付宝支付
     * @param data 支付宝返回的数据
     */
    fun onPaySuccess(data: Any) {
        // Only acts when Alipay was chosen. payV2 blocks until the Alipay flow ends, so it runs on
        // a new thread; its result map goes to mHandler and polling starts after the message is
        // queued.
        if ("1" == payType) {
            val payRunnable = Runnable {
                val alipay = PayTask(this@ParkingDiscountActivity)
                val result = alipay.payV2(data.toString(), true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
                getAliPay()
            }
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    /**
     * 微信支付
     * @param data 微信支付信息
     */
    fun onWeChatPaySuccess(data: WeChatPayReq) {
        // Builds the WeChat request from the server response; timeStamp is taken from codeURL and
        // packageValue is the fixed "Sign=WXPay" value.
        val request = PayReq()  // 微信支付请求参数封装
        request.appId = data.appid
        request.nonceStr = data.nonceStr
        request.packageValue = "Sign=WXPay"
        request.partnerId = data.mchId
        request.prepayId = data.prepayId
        request.timeStamp = data.codeURL
        request.sign = data.sign
        request.extData = "app data"

        weChatAppId = data.appid
        weChatTimeStamp = data.codeURL
        weChatSellerId = data.mchId
        // The amount and pay type are copied into the shared WxPayInfo before the request leaves.
        WxPayInfo.money = needPay
        WxPayInfo.payFor = "2"  // 支付类型-停车支付
        // WeChat receives the request; its result is not handled in this class.
        iwxApi.sendReq(request)  // 将上数据传到微信
    }

    /**
     * 支付宝支付Handler
     */
    private val mHandler = object : Handler(){
        // The no-argument Handler binds to the looper of the thread building the activity, so this
        // runs on the main thread. obj is the map returned by payV2.
        override fun handleMessage(msg: Message) {
            val payResult = PayResult(msg.obj as Map<String, String>)
            resultInfo = payResult.result  // 同步调用结果
            resultStatus = payResult.resultStatus
        }
    }

    /**
     * Confirmation done: toast and close the screen.
     */
    fun onConfrimSuccess(data: Any) {
        ToastUtil.showLong("操作完成")
        finish()
    }

    /**
     * Ticks every 300 ms on the main thread, but only the first tick acts. Status "9000" parses
     * resultInfo into AliPayResult and opens the success page with its fields; any other status,
     * including "" if no result has arrived yet, opens the error page. The screen closes either
     * way.
     */
    private fun getAliPay() {
        disposable = Observable.interval(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long>{
                override fun accept(t: Long?) {
                    if (jumpFlag == 0) {
                        jumpFlag = 1
                        if ("9000" == resultStatus) {
                            val aliPayResult: AliPayResult =
                                Gson().fromJson(resultInfo, AliPayResult::class.java)

                            val intent =
                                Intent(this@ParkingDiscountActivity, PayResultSuccessActivity::class.java)
                            intent.putExtra("app_id", aliPayResult.alipay_trade_app_pay_response.app_id)
                            intent.putExtra("total_amount", aliPayResult.alipay_trade_app_pay_response.total_amount)
                            intent.putExtra("pay_way", "支付宝")
                            intent.putExtra("pay_for", "2")
                            intent.putExtra("timestamp", aliPayResult.alipay_trade_app_pay_response.timestamp)
                            intent.putExtra("seller_id", aliPayResult.alipay_trade_app_pay_response.seller_id)
                            startActivity(intent)
                        } else {
                            goToPage(PayResultErrorActivity::class.java)
                        }
                        finish()
                    }
                }

            })
    }

}
