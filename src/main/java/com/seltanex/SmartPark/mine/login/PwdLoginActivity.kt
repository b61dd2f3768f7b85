/*
 * Shows the password login screen and routes its buttons. Account login goes through
 * PwdLoginPresenter, another button sends an IWXAPI authorization request, and two links open
 * registration or password reset. The presenter calls back into the public methods here. After a
 * login it fetches the quarter list, and onQuarterListSuccess closes the screen with RESULT_OK.
 * Authorization results are read in onResume from the shared WxLoginInfo fields and either log in
 * directly or lead to wxBind.
 */
package com.seltanex.SmartPark.mine.login

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.mine.registered.RegisteredActivity
import com.seltanex.SmartPark.util.ToastUtil
import com.seltanex.SmartPark.wxapi.WxBindPhoneActivity
import com.seltanex.SmartPark.wxapi.WxLoginInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_pwd_login.*

import android.content.Intent

class PwdLoginActivity : BaseActivity<PwdLoginPresenter>(),View.OnClickListener {

    /**
     * Created in onCreate, and the linWx branch dereferences it with !!, so clicks must not arrive
     * before onCreate has run.
     */
    private var iwxApi: IWXAPI? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pwd_login)
    }

    override fun setPresenter(): PwdLoginPresenter {
        return PwdLoginPresenter()
    }


    private var userName = ""
    private var password = ""
    private var type = "Android"
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.linWx ->{
                //构造授权请求参数
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                //发起授权请求
                iwxApi!!.sendReq(req)
            }
            R.id.tvRight ->{
                // Finishing after navigation removes this screen from the back stack.
                goToPage(RegisteredActivity::class.java)
                finish()
            }
            R.id.tvLoginForgetPassWord ->{
                goToPage(ForgetPassWordActivity::class.java)
                finish()
            }
            R.id.btnLogin ->{
                userName = editLoginUser.text.toString()
                password = editLoginPassWord.text.toString()
                // The presenter checks for empty fields and answers with onLoginError instead of
                // sending a request.
                mPresenter.requestLogin(true,userName,password,type,userName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        // The synthetic view fields used here need the layout from onCreateActivity to be set
        // already.
        linWx.setOnClickListener(this)
        tvLoginForgetPassWord.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        tvRight.setOnClickListener(this)

        iwxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
    }

    /**
     * 登录成功获取小区列表
     */
    fun onLoginSuccess() {
        mPresenter.requestQuarterList(true)
    }

    fun onLoginError() {
        showOneTitle("登录提示","用户名或密码不能为空!")
    }

    fun onLoginPassWordError() {
        ToastUtil.showLong("密码错误")
    }

    fun onQuarterListSuccess(data: List<CommunityItem>) {
        // The presenter has already saved the list, so only the result code is passed back to the
        // caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolBarLoginWrap)
                .init()
    }

    override fun onResume() {
        super.onResume()
        // Resetting wxLoginType to 0 after use stops later resumes from repeating the same wxLogin
        // call.
        if (WxLoginInfo.wxLoginType == 1){
            var wxid = WxLoginInfo.wxid
            mPresenter.wxLogin(wxid)
            WxLoginInfo.wxLoginType = 0
        }
    }

    fun wxBind(){
        var intent = Intent()
        intent.setClass(this,WxBindPhoneActivity::class.java)
        intent.putExtra("headimgurl",WxLoginInfo.headimgurl)
        intent.putExtra("nickName",WxLoginInfo.nickName)
        intent.putExtra("sex",WxLoginInfo.sex)
        intent.putExtra("wxid",WxLoginInfo.wxid)
        startActivity(intent)
        finish()
    }

}
