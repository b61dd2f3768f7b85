/*
 * Shows the user's charging balance, name and avatar, and sends taps to the recharge, record,
 * login or scan pages. The balance is requested from CellChargingPresenter on every resume, and
 * the presenter calls back onGetBalanceSuccess, which updates the label and stores the card
 * number. Starting a charge opens ScannerCodeActivity when the user is logged in; otherwise it
 * opens login and closes this page.
 */
package com.seltanex.SmartPark.home.charge

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mine.recharge.RechargeActivity
import com.seltanex.SmartPark.ui.CircleImageView
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import com.seltanex.SmartPark.util.PreferenceManager

import android.content.Intent

/**
 *  片区充电页面
 */
class CellChargingActivity : BaseActivity<CellChargingPresenter>(), View.OnClickListener{

    /**
     * Card number from the latest balance response; it stays empty until onGetBalanceSuccess runs.
     */
    private var cardNum = ""
    private var uid = ""
    /**
     * The app-wide preference manager, which onGetBalanceSuccess writes the balance type through.
     */
    private var preferenceManager: PreferenceManager = App.getPreferenceManager()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_cell_charging)
    }

    override fun setPresenter(): CellChargingPresenter {
        return CellChargingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        uid = mSp.userId
        initImmersionBar()
        findViewById<RelativeLayout>(R.id.relRecordCellCharging).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relBalanceCellCharging).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relBalanceCellBalance).setOnClickListener(this)
        findViewById<Button>(R.id.btnCellCharging).setOnClickListener(this)
        findViewById<TextView>(R.id.tvAuthorNameCellCharging).text = mSp.nickName
        ImageUtil.setImage(mSp.userPic, findViewById<CircleImageView>(R.id.ivAvatarCellCharging))

        findViewById<ToolBarLinearLayout>(R.id.toolBarParkingDiscount).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Requested here rather than in onCreate so the balance is fetched again, with loading
        // shown, each time the page comes back to the foreground, such as after a recharge.
        mPresenter.requestGetBalance(true)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.relBalanceCellBalance -> {
                goToPage(RechargeActivity::class.java)
            }
            R.id.relRecordCellCharging -> {
                goToPage(CellChargingRecordActivity::class.java)
            }
            R.id.relBalanceCellCharging -> {

            }
            R.id.btnCellCharging -> {
                if (mSp.isLogin) {
                    var intent = Intent(this, ScannerCodeActivity::class.java)
                    intent.putExtra("intentFlag", "1")
                    startActivity(intent)
                } else {
                    goToPage(LoginActivity::class.java)
                    // Finishing removes this page from the back stack, so it is not left behind
                    // the login page.
                    finish()
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.topCellCharging)).init()
    }

    /**
     * Records "chargeBalance" as the balance type in preferences, then shows the amount after a ￥
     * sign (a balance of 12.5 displays as ￥12.5) and keeps the card number.
     */
    fun onGetBalanceSuccess(data: CellCharging) {
        preferenceManager.saveBalanceType("chargeBalance")
        findViewById<TextView>(R.id.tvBalanceCharging).text = "￥" + data.chargeBalance.toString()
        cardNum = data.cardNum
    }
}
