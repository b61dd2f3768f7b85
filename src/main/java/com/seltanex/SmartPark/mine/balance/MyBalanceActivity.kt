/*
 * Shows the balance screen. MyBalancePresenter fetches the balance each time the screen resumes,
 * and the returned cardBalance is written into tvBalanceNum. Four views send their clicks to one
 * onClick handler. Depending on the view, it closes the screen, opens the usage rules in
 * WebViewActivity, opens the recharge history, or starts a recharge. Recharging first checks
 * mSp.isLogin.
 */
package com.seltanex.SmartPark.mine.balance

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.bean.CellCharging
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mine.recharge.MyRechargeRecordActivity
import com.seltanex.SmartPark.mine.recharge.RechargeActivity
import com.seltanex.SmartPark.util.PreferenceManager
import kotlinx.android.synthetic.main.activity_my_balance.*

@Suppress("DEPRECATION")
class MyBalanceActivity : BaseActivity<MyBalancePresenter>(),View.OnClickListener {

    // Obtained once when the activity object is built, and used only to record the balance type
    // after a successful fetch.
    private val preferenceManager: PreferenceManager = App.getPreferenceManager()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_balance)
    }

    override fun setPresenter(): MyBalancePresenter {
        return MyBalancePresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //返回
            R.id.linLeft -> {
                finish()
            }

            //使用准则
            R.id.tvRight -> {
                val intent = Intent(this,WebViewActivity::class.java)
                intent.putExtra("web_path","http://www.parkapp.example/logincon.html")
                intent.putExtra("web_title","余额使用准则")
                startActivity(intent)
            }

            //余额充值记录
            R.id.linBottom -> {
                goToPage(MyRechargeRecordActivity::class.java)
            }

            //余额充值
            R.id.superTvRecharge -> {
                // When mSp.isLogin is false, the user goes to LoginActivity and this screen is
                // finished, so leaving the login screen does not come back here.
                if (mSp.isLogin){
                    goToPage(RechargeActivity::class.java)
                }else{
                    goToPage(LoginActivity::class.java)
                    finish()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        linLeft.setOnClickListener { finish() }
        //返回
        linLeft.setOnClickListener(this)
        //使用准则
        tvRight.setOnClickListener(this)
        //余额充值记录
        linBottom.setOnClickListener(this)
        //余额充值
        superTvRecharge.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the amount is fetched again after
        // returning from the recharge screen. Passing true asks the observer to show loading.
        mPresenter.requestGetBalance(true)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarMyBalanceWrap)
            .init()
    }

    fun onGetBalanceSuccess(data: CellCharging) {
        // Stores the fixed value cardBalance as the balance type before showing the card balance
        // string as the server returned it.
        preferenceManager.saveBalanceType("cardBalance")
        tvBalanceNum.text = data.cardBalance
    }
}
