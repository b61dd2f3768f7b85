/*
 * Shows the user's credit total and runs a two-step exchange of credit into balance through
 * IntegralPresenter. Creation requests the credit total, and tapping the transfer icon asks for
 * the allowed amount; that reply is stored in mTranMoney and shown in a dialog built by
 * showDialog. Confirming in the dialog sends the exchange, and on success the activity shows a
 * toast, dismisses the dialog and finishes. The detail text opens IntegralDetailActivity.
 */
package com.seltanex.SmartPark.mine.integral

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CreditData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

class IntegralActivity : BaseActivity<IntegralPresenter>() , View.OnClickListener{

    /**
     * Rebuilt on each showDialog call and null until the first allowance reply; both the back-key
     * handler and onExchangeCreditToBalance read it.
     */
    private var mDialog: Dialog? = null
    /**
     * Allowance text from the latest allowCreditToBalance reply, and empty until that reply
     * arrives.
     */
    private var mTranMoney: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_integral)
        initImmersionBar()
        findViewById<ToolBarLinearLayout>(R.id.toolBarIntegral).setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        findViewById<TextView>(R.id.tv_detail_integral).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_transfer).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The credit total is requested once per creation, and its reply is written to tv_credit
        // by onGetUserCredit.
        mPresenter.getUserCredit()
    }

    override fun setPresenter(): IntegralPresenter = IntegralPresenter()

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_detail_integral ->{
                val intent = Intent()
                intent.setClass(this@IntegralActivity, IntegralDetailActivity::class.java)
                startActivity(intent)
            }
            R.id.iv_transfer ->{
                // No dialog opens on the tap itself; it appears only once the allowance reply
                // reaches onAllowCreditToBalance.
                mPresenter.allowCreditToBalance()
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(this.findViewById<FrameLayout>(R.id.toolIntegral)).init()
    }

    fun showDialog() {
        mDialog = Dialog(this, R.style.custom_dialog2)
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.setContentView(R.layout.layout_dialog_detail)
        val tvCancel: TextView = mDialog!!.findViewById<TextView>(R.id.tv_cancel)
        val tvTransferSub: TextView = mDialog!!.findViewById<TextView>(R.id.tv_transfer_sub)
        // The allowance text goes into the view whose id is tv_cancel.
        tvCancel.text = mTranMoney
        tvTransferSub.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The dialog stays open after confirming and is closed only by
                // onExchangeCreditToBalance.
                mPresenter.exchangeCreditToBalance()
            }
        })
        mDialog!!.show()
    }

    fun onGetUserCredit(data: CreditData){
        findViewById<TextView>(R.id.tv_credit).text = data.credit
    }

    fun onAllowCreditToBalance(data: String) {
        mTranMoney = data
        showDialog()
    }

    fun onExchangeCreditToBalance() {
        ToastUtil.showLong("置换成功")
        // mDialog is set here because the exchange can only be sent from the button that
        // showDialog creates.
        mDialog!!.dismiss()
        finish()
    }

    // Back key closes an open dialog first, otherwise finishes the activity
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDialog != null) {
                if (mDialog!!.isShowing()) {
                    mDialog!!.dismiss()
                    return false
                }
            }
            finish()
        }
        return false
    }
}
