/*
 * Shows one trade record passed in by intent. It picks an icon from the record's iconType and
 * fills in the title, amount, pay way, time and order number. All setup happens in onCreate after
 * the base class's onCreate returns. The matching presenter has no methods of its own.
 */
package com.seltanex.SmartPark.mine.recharge

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.TradeRecord
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_trading_detail.*

class TradingDetailActivity : BaseActivity<TradingDetailPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_trading_detail)
    }

    override fun setPresenter(): TradingDetailPresenter {
        return TradingDetailPresenter()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarTradingDetail)
            .init()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        // The toolbar's back button closes the screen.
        toolTradingDetail.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()

            }
        })
        // Throws if the "detail" extra is missing or is not a TradeRecord, because the cast is
        // non-nullable.
        var record = intent.getParcelableExtra<Parcelable>("detail") as TradeRecord

        // The codes "01" to "04" each pick an icon; any other code keeps the layout's default
        // image.
        if ("01" == record.iconType) {
                iv_type.setImageResource(R.drawable.icon_ye_detail)

        }else if ("02" == record.iconType) {
            iv_type.setImageResource(R.drawable.icon_cd_detail)
        }else if ("03" == record.iconType) {
            iv_type.setImageResource(R.drawable.icon_park_detail)
        }else if ("04" == record.iconType) {
            iv_type.setImageResource(R.drawable.icon_sc_detail)
        }
        tv_title.text = record.title
        // The title fills both the header and the detail row.
        tv_title_detail.text = record.title
        tv_money.text = record.money
        tv_way.text = record.way
        tv_time.text = record.createTime
        tv_order.text = record.orderId
    }

    override fun onResume() {
        super.onResume()

    }

}
