/*
 * Drives a sign-up screen: it reads the phone, code and password fields and hands them to
 * RegisteredPresenter, which validates them and calls back into the on…Fail and on…Success methods
 * here. The register button starts disabled and is enabled only while the agreement image is
 * checked, tracked in hasClick. Tapping the code label builds a 60-second countdown, which starts
 * only once the presenter reports that the code request succeeded, and which onDestroy cancels.
 * After registering, the presenter logs in and then fetches the quarter list, and that last
 * callback opens MainActivity and closes this screen.
 */
package com.seltanex.SmartPark.mine.registered

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_registered.*

class RegisteredActivity : BaseActivity<RegisteredPresenter>() {

    // Whether the agreement image is checked; it starts false so the register button begins
    // disabled, and every toggle keeps the button in step with it.
    private var hasClick : Boolean = false
    // Rebuilt on each code tap; onGetCodeSuccess relies on it having been set there before the
    // presenter's request succeeds.
    var mCountDownTimerUtils : CountDownTimerUtils? = null
    private var mobile : String = ""
    private var code : String = ""
    private var password : String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_registered)
        initImmersionBar()

        toolBarRegistered.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        tvRegisterVerificationCode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mobile = editRegisterPhone.text.toString()
                mPresenter.requestGetCode(true, mobile)
                // 60000 ms in total with 1000 ms ticks makes a 60-second countdown on this label;
                // it is only built here and started later in onGetCodeSuccess.
                mCountDownTimerUtils = CountDownTimerUtils(tvRegisterVerificationCode, 60000, 1000)
            }
        })

        // Set before the initial state below: setting a click listener makes a view clickable again.
        btnRegister.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mobile = editRegisterPhone.text.toString()
                code = editRegisterVerificationCode.text.toString()
                password = editRegisterPassword.text.toString()
                mPresenter.requestRegister(true, mobile, code, password)
            }
        })

        // hasClick is always false at this point in onCreate, so this branch selects the disabled
        // background and leaves the button unclickable until the agreement is checked.
        if(hasClick){
            btnRegister.setBackgroundResource(R.drawable.shape_registered_bg)
            btnRegister.isClickable = true
        }else{
            btnRegister.setBackgroundResource(R.drawable.shape_registered_no_click_bg)
            btnRegister.isClickable = false
        }

        ivRegisterAgree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Toggles the agreement state and keeps the image, the flag and the register
                // button's background and clickability matched: unchecking disables register,
                // checking enables it.
                if(hasClick){
                    ivRegisterAgree.setImageResource(R.drawable.choose_normal)
                    hasClick = false
                    btnRegister.setBackgroundResource(R.drawable.shape_registered_no_click_bg)
                    btnRegister.isClickable = false
                }else{
                    ivRegisterAgree.setImageResource(R.drawable.choose_press)
                    hasClick = true
                    btnRegister.setBackgroundResource(R.drawable.shape_registered_bg)
                    btnRegister.isClickable = true
                }
            }
        })

        tvRegisterAgree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens a page in WebViewActivity through the "web_path" and "web_title" extras,
                // with an empty title.
                val intent = Intent(this@RegisteredActivity, WebViewActivity::class.java)
                intent.putExtra("web_path", "http://www.parkapp.example/qwe.html")
                intent.putExtra("web_title", "")
                startActivity(intent)
            }
        })

        tvRegister.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Same WebViewActivity launch as the agreement label, pointing at a different
                // page.
                val intent = Intent(this@RegisteredActivity, WebViewActivity::class.java)
                intent.putExtra("web_path", "http://www.parkapp.example/secretinfo.html")
                intent.putExtra("web_title", "")
                startActivity(intent)
            }
        })

    }

    override fun setPresenter(): RegisteredPresenter {
        return RegisteredPresenter()
    }

    fun onGetCodeSuccess(data: Any) {
        // Starts the countdown built by the code tap, and makes the label unclickable so no second
        // code can be requested from here while it runs.
        mCountDownTimerUtils!!.start()
        tvRegisterVerificationCode.isClickable = false
    }

    // Only shows a toast; the presenter then logs in with the same credentials, so navigation
    // waits until onQuarterListSuccess.
    fun onRegisterSuccess() {
        ToastUtil.showLong("注册成功!")
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarRegisteredWrap).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any countdown created by a code tap so that it stops along with the screen.
        if(mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.cancel()
        }
    }

    // Called by the presenter when the phone is empty or not exactly 11 characters long, before
    // any request is sent.
    fun onPhoneFail(){
        showOneTitle("提示", "请输入正确的11位电话号码!")
    }

    fun onCodeFail(){
        showOneTitle("提示", "请输入验证码")
    }

    fun onPassWordFail(){
        showOneTitle("提示", "密码最少为6位!")
    }

    // Reached after the automatic login that follows registration; loading the quarter list is the
    // last step before leaving the screen.
    fun onLoginSuccess() {
        mPresenter.requestQuarterList(true)
    }

    // data is not read here, because the presenter has already stored its first entry; this only
    // starts MainActivity and removes this screen from the back stack.
    fun onQuarterListSuccess(data: List<CommunityItem>) {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

}
