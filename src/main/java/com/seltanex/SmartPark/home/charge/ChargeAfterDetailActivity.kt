/*
 * Shows an order after charging has started and lets the user stop it. In onCreate it reads a
 * CellChargeBack from the "cellChargeBack" intent extra and fills the order number and charging
 * way into the layout set in onCreateActivity. The stop button opens a confirmation dialog.
 * Confirming asks ChargeAfterDetailPresenter to cut power for that order's code, order number and
 * line. The presenter then calls onShutDownSuccess, which shows a toast and closes the screen.
 */
package com.seltanex.SmartPark.home.charge

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CellChargeBack
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_charge_after_detail.*

/***
 * 开始充电后的详情页
 */
class ChargeAfterDetailActivity : BaseActivity<ChargeAfterDetailPresenter>(),
    View.OnClickListener {

    // Set once in onCreate and read again by the stop dialog, so it is non-null for the rest of
    // the activity's life.
    private var cellChargeBack: CellChargeBack? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        this.setContentView(R.layout.activity_charge_after_detail)
    }

    override fun setPresenter(): ChargeAfterDetailPresenter {
        return ChargeAfterDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarChargeAfterDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        superBtnStopCharge.setOnClickListener(this)

        // Throws if the activity was started without the "cellChargeBack" extra.
        cellChargeBack = intent.getParcelableExtra<CellChargeBack>("cellChargeBack")!!

        tvCodeContent.text = cellChargeBack!!.orderNum
        // Type 1 shows card charging, type 2 shows scan charging, and any other value leaves the
        // field blank.
        val ways = when (cellChargeBack!!.type) {
            1 -> {
                "刷卡充电"
            }
            2 -> {
                "扫码充电"
            }
            else -> {
                ""
            }
        }
        tvWayContent.text = ways
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.superBtnStopCharge -> {
                // Confirming sends the shutdown request with lineNum turned into a string. The
                // cancel listener is empty, so cancelling leaves the charge running and the screen
                // open.
                DialogUtil.showUsualMsgDialog(
                    this,
                    "是否停止充电",
                    "确定",
                    "取消",
                    View.OnClickListener {
                        mPresenter.requestToShutDown(
                            true,
                            cellChargeBack!!.code,
                            cellChargeBack!!.orderNum,
                            cellChargeBack!!.lineNum.toString()
                        )
                    }, View.OnClickListener {

                    }
                )
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarChargeAfterDetailWrap)
            .init()
    }

    // The presenter calls this from its _onSuccess hook. It is the overload that tells the user
    // and closes the page.
    fun onShutDownSuccess() {
        ToastUtil.showLong("断电成功!")
        finish()
    }

    // The presenter calls this overload from onSuccess with the response payload, and it does
    // nothing with it.
    fun onShutDownSuccess(data: Any) {
    }

}
