/*
 * Two-step phone number change. The user first requests and submits a code for the old number in
 * the constOld form; once PhoneChangePresenter confirms it, the constNew form is shown for the new
 * number and its code. Each get-code button has its own CountDownTimerUtils, which is built on
 * click and started only when the presenter reports that the code request succeeded. Both timers
 * are cancelled in onDestroy. A successful change stores the new number in mSp and closes the
 * screen.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_phone_change.*

class PhoneChangeActivity : BaseActivity<PhoneChangePresenter>(), View.OnClickListener {
    // Timer for the old-number get-code button; it is null until that button is clicked and is
    // replaced by a new instance on every click, and the next field does the same for the
    // new-number button.
    var mCountDownTimerUtils: CountDownTimerUtils? = null
    var mCountDownTimerUtilsNew: CountDownTimerUtils? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_phone_change)
    }

    override fun setPresenter(): PhoneChangePresenter {
        return PhoneChangePresenter()
    }


    override fun onClick(v: View?) {
        when {
            v!!.id == R.id.superBtnGetCode -> {
                mPresenter.requestGetCode(true, editTextOldPhone.text.toString())
                // The timer is only built here; onGetCodeSuccess starts it, so it runs only after
                // the code request succeeds.
                mCountDownTimerUtils = CountDownTimerUtils(superBtnGetCode, 60000, 1000)
            }
            v.id == R.id.superBtnSubmit -> {
                // Sends the old number with the typed code; the presenter checks only the number
                // for emptiness.
                mPresenter.requestOldCode(true, editTextOldPhone.text.toString(), editTextCode.text.toString())
            }
            v.id == R.id.superBtnNewGetCode -> {
                mPresenter.requestGetCodeNew(true, editTextNewPhone.text.toString())
                mCountDownTimerUtilsNew = CountDownTimerUtils(superBtnNewGetCode, 60000, 1000)
            }
            v.id == R.id.superBtnNewSubmit -> {
                // The presenter checks both fields; an empty value in either one shows the
                // phone-number error.
                mPresenter.requestChangePhone(true, editTextNewPhone.text.toString(), editTextNewCode.text.toString())
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarPhoneChange.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        superBtnGetCode.setOnClickListener(this)
        superBtnSubmit.setOnClickListener(this)
        superBtnNewGetCode.setOnClickListener(this)
        superBtnNewSubmit.setOnClickListener(this)
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .titleBar(toolBarPhoneChangeWrap)
            .init()

    }

    fun onNickNameNull() {
        ToastUtil.showLong("昵称不能为空!")
    }

    fun onNickNameSuccess(data: Any) {
        ToastUtil.showLong("昵称修改成功!")
        mSp.saveNickName(data.toString())
        this@PhoneChangeActivity.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips a timer whose button was never clicked.
        mCountDownTimerUtils?.cancel()
        mCountDownTimerUtilsNew?.cancel()
    }

    fun onGetCodeSuccess(data: Any) {
        // The !! relies on onClick having assigned mCountDownTimerUtils after calling
        // requestGetCode, so this callback must arrive after that assignment.
        mCountDownTimerUtils!!.start()
    }

    fun onGetCodeNewSuccess(data: Any) {
        mCountDownTimerUtilsNew!!.start()
    }

    // Old phone verified: switch from the old-phone form to the new-phone form
    fun onOldCodeSuccess(data: Any) {
        constOld.visibility = View.GONE
        constNew.visibility = View.VISIBLE
    }

    fun onOldCodePhoneFail() {
        showOneTitle("电话号码不正确", "请输入正确的电话号码!")
    }

    fun onNewCodePhoneFail() {
        showOneTitle("电话号码不正确", "请输入正确的电话号码!")
    }

    // phone is the new number the presenter submitted; it is saved so the stored value matches the
    // change.
    fun onChangePhoneSuccess(phone: String) {
        ToastUtil.showLong("手机号修改成功!")
        mSp.saveUserPhone(phone)
        this@PhoneChangeActivity.finish()
    }
}
