/*
 * Shows one charging order passed in through the Intent and can ask for that charge to be stopped.
 * onCreate reads the "chargeDetailItem" parcel and the "from" string, then fills the text fields.
 * Only when "from" matches the in-progress label does it show the stop button. Confirming the
 * dialog sends the shutdown through ChargingDetailPresenter, which calls back onShutDownSuccess.
 */
package com.seltanex.SmartPark.home.charge

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.allen.library.SuperButton
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ChargingItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil

class ChargingDetailActivity : BaseActivity<ChargingDetailPresenter>(), View.OnClickListener {


    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_charging_detail)
    }

    override fun setPresenter(): ChargingDetailPresenter {
        return ChargingDetailPresenter()
    }

    /**
     * Set in onCreate from the Intent, and read later by the stop-charge click. It must be set
     * before any click.
     */
    private lateinit var chargingItem : ChargingItem

    /**
     * Origin label from the "from" extra. It decides whether stopping a charge is offered.
     */
    private var fromType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        findViewById<ToolBarLinearLayout>(R.id.toolBarChargeDetail).setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // The extra is required. If it is missing, !! throws. If it is not a ChargingItem, the
        // cast throws.
        chargingItem  = intent.getParcelableExtra<Parcelable>("chargeDetailItem")!! as ChargingItem
        fromType = intent.getStringExtra("from")
        // The button is shown and wired only in this case. On other screens it keeps its layout
        // visibility and has no listener.
        if (fromType == "充电中") {
            findViewById<SuperButton>(R.id.superBtnStopCharge).visibility = View.VISIBLE
            findViewById<SuperButton>(R.id.superBtnStopCharge).setOnClickListener(this)
        }
        // The amount is shown with the currency suffix added, e.g. 12.5 becomes "12.5元".
        findViewById<TextView>(R.id.tvOrderMoneyContent).text = "${chargingItem.amount}元"
        findViewById<TextView>(R.id.tvStartTimeContent).text = chargingItem.startTime
        findViewById<TextView>(R.id.tvEndTimeContent).text = chargingItem.endTime
        findViewById<TextView>(R.id.tvCodeContent).text = chargingItem.orderNum
        // Type 1 and type 2 map to two fixed labels. Any other value, e.g. 0, leaves the field
        // empty.
        val type = when(chargingItem.type){
            1 -> "刷卡充电"
            2 -> "扫码充电"
            else -> ""
        }
        findViewById<TextView>(R.id.tvWayContent).text = type
    }



    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.superBtnStopCharge -> {
                // The confirm listener sends the shutdown request. The cancel listener does
                // nothing beyond what DialogUtil does on a click.
                DialogUtil.showUsualMsgDialog(this, "是否停止充电", "确定", "取消",object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The request passes the item's code, order number and line number.
                        // lineNum is turned into a string because the API takes strings.
                        mPresenter.requestToShutDown(true,chargingItem.code,chargingItem.orderNum,chargingItem.lineNum.toString())
                    }
                }, View.OnClickListener {  })
            }
        }
    }

    /**
     * Called by the presenter after a successful shutdown response. It shows a toast and closes
     * this screen.
     */
    fun onShutDownSuccess() {
        ToastUtil.showLong("断电成功!")
        finish()
    }

    /**
     * Pads the status bar using the toolbar wrapper, so the toolbar sits below it.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarChargeDetailWrap)).init()
    }

    fun onShutDownSuccess(data: Any) {
    }
}
