/*
 * Lets the user choose a charging port and a duration after a scan, then creates a charge order.
 * The code taken from the scan is sent through ChangeChargeInterfacePresenter to load the ports
 * into a four-column grid, and tapping a free port stores and highlights it. Confirming sends the
 * port's code, line id and hours. On success, ChargeAfterDetailActivity opens with the returned
 * order and this page closes; a failed port load shows its message and also closes the page.
 */
package com.seltanex.SmartPark.home.charge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.StringNullAdapter
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CellChargeBack
import com.seltanex.SmartPark.bean.CellChargingInterface
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.GridSpacingItemDecoration
import com.seltanex.SmartPark.util.ToastUtil

/**
 *  更改充电口页面
 */
class ChangeChargeInterfaceActivity : BaseActivity<ChangeChargeInterfacePresenter>(), View.OnClickListener{

    private var scannerCode = ""
    /**
     * Chosen port. It stays null until a port whose state is neither 2 nor 3 is tapped, and
     * confirming is refused while it is null.
     */
    private var lineItem : CellChargingInterface ?= null
    /**
     * Duration in hours, as text taken from the leading digits of the checked radio label; it
     * stays "0" until a label is checked.
     */
    private var scannerTime = "0"
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_change_charge_interface)
        scannerCode = intent.getStringExtra("scannerCode")!!
        // The raw scan text is replaced by its "code" value.
        scannerCode = StringNullAdapter().getValueByName(scannerCode,"code")
    }

    override fun setPresenter(): ChangeChargeInterfacePresenter {
        return ChangeChargeInterfacePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        findViewById<ToolBarLinearLayout>(R.id.toolBarChangeChargeInterface).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        findViewById<RecyclerView>(R.id.recyclerViewChangeChargeInterface).layoutManager = GridLayoutManager(this, 4)

        findViewById<LinearLayout>(R.id.ivLeftChangeChargeInterfaceWrap).setOnClickListener(this)
        findViewById<Button>(R.id.btnChangeChargeInterface).setOnClickListener(this)

        findViewById<RadioGroup>(R.id.linLayoutChangeChargeInterface)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
                override fun onCheckedChanged(view: RadioGroup?, checkedId: Int) {
                    var rb = view?.findViewById(checkedId) as RadioButton
                    var str = rb.text.toString()
                    // Two-digit labels keep two characters and the rest keep one, so "12小时" gives
                    // "12" and a label like "4小时" gives "4". Any new label with two or more digits
                    // must be added to this check, or it is cut to its first digit.
                    if (str == "10小时" || str == "12小时" || str == "16小时") {
                        scannerTime = str.substring(0,2)
                    } else {
                        scannerTime = str.subSequence(0,1).toString()
                    }
                }
            })

        mPresenter.requestScannerCode(true, scannerCode)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivLeftChangeChargeInterfaceWrap -> {
                finish()
            }
            R.id.btnChangeChargeInterface -> {
                if (lineItem != null) {
                    mPresenter.requestCreateOrder(true, lineItem!!.code, lineItem!!.lineId.toString(), scannerTime)
                } else {
                    showOneContent("请选择充电口!")
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarChangeChargeInterfaceWrap)).init()
    }

    fun onScannerCodeSuccess(data: List<CellChargingInterface>) {
        // The click listener indexes the same list the adapter is built from, so a grid position
        // maps straight to its port.
        var adapterChargeInterface = ChargeInterfaceAdapter(R.layout.item_charge_interface, data)
        var divider = resources.getDimensionPixelSize(R.dimen.w48_0)
        findViewById<RecyclerView>(R.id.recyclerViewChangeChargeInterface).addItemDecoration(GridSpacingItemDecoration(4, divider, true, 0))
        findViewById<RecyclerView>(R.id.recyclerViewChangeChargeInterface).adapter = adapterChargeInterface

        // 充电口Item点击事件
        adapterChargeInterface.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                var state = data.get(position).state
                // Ports in state 2 or 3 cannot be chosen; the alert describes them as in use or
                // faulty, and any earlier choice stays selected.
                if (state == 2 || state == 3) {
                    showOneTitle("充电提醒", "充电口使用中或者故障,请选择其它充电口")
                } else {
                    lineItem = data.get(position)
                    // The chosen index is stored on the adapter, and a full refresh redraws every
                    // cell so the earlier choice also updates.
                    adapterChargeInterface.thisPosition = position
                    adapterChargeInterface.notifyDataSetChanged()
                }
            }
        })
    }

    fun onCreateCellChargeOrderSuccess(data: CellChargeBack) {
        var intent = Intent(this, ChargeAfterDetailActivity::class.java)
        // The order result is passed as an extra, and finishing afterwards keeps the back button
        // from returning to port selection.
        intent.putExtra("cellChargeBack", data)
        startActivity(intent)
        finish()
    }

    fun onCreateCellChargeOrderNoTime() {
        showOneContent("请选择充电时长!")
    }

    fun onCreateCellChargeOrderNoLine() {
        showOneContent("请选择充电口!")
    }

    fun onScannerCodeFailed(msg:String) {
        ToastUtil.showLong(msg)
        finish()
    }
}
