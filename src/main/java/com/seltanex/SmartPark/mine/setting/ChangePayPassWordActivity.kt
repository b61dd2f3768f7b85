/*
 * Lets the user change the pay password with an SMS code. The code button asks the presenter to
 * send a code to the stored user phone and creates a 60-second countdown, which starts only when
 * the presenter reports success. The change button passes the code, new and old password fields to
 * the presenter, which calls back one of the fail methods or onResetPayPassWordSuccess. The timer
 * is cancelled in onDestroy.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_change_pay_password.*

class ChangePayPassWordActivity:BaseActivity<ChangePayPassWordPresenter>(), View.OnClickListener {

    // Null until the code button is first clicked. It is assigned on each code request and started
    // only from onGetCodeSuccess.
    var mCountDownTimerUtils: CountDownTimerUtils? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_change_pay_password)
    }

    override fun setPresenter(): ChangePayPassWordPresenter {
        return ChangePayPassWordPresenter()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.superBtnCode -> {
                //获取验证码
                mPresenter.requestGetCode(true,mSp.userPhone)
                // 60000 ms in total with a tick every 1000 ms. The timer is only created here; it
                // starts when the code request succeeds.
                mCountDownTimerUtils  = CountDownTimerUtils(superBtnCode, 60000, 1000)

            }
            R.id.superBtnChangePassWord -> {
                //修改密码
                mPresenter.requestResetPayPassWord(true,mSp.userPhone,editTextCodeContent.text.toString(),editTextNewPassWordContent.text.toString(),editTextOldPassWordContent.text.toString())

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarChangePayPassWord.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        superBtnCode.setOnClickListener(this)
        superBtnChangePassWord.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarChangePayPassWordWrap).init()
    }

    fun onCodeFail(){
        showOneTitle("提示","验证码不能为空!")
    }

    fun onPassWordFail(){
        showOneTitle("提示","支付密码不能为空!")
    }


    fun onPassWordOldFail(){
        showOneTitle("提示","原支付密码不能为空!")
    }

    fun onPassWordNewOldFail(){
        showOneTitle("提示","原密码与新密码一致,无需修改!")
    }

    // The !! relies on the timer that onClick assigned for the same code request.
    fun onGetCodeSuccess(data: Any){
        //启动倒计时
        mCountDownTimerUtils!!.start()
    }

    fun onResetPayPassWordSuccess(data: Any){
        ToastUtils.showLong("修改支付密码成功!")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where no code was ever requested and the timer is still
        // null.
        mCountDownTimerUtils?.cancel()
    }
}
