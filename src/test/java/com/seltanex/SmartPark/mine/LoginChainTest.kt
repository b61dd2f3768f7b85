package com.seltanex.SmartPark.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.mine.MineTesting.await
import com.seltanex.SmartPark.mine.MineTesting.click
import com.seltanex.SmartPark.mine.MineTesting.freshPhone
import com.seltanex.SmartPark.mine.MineTesting.minePage
import com.seltanex.SmartPark.mine.MineTesting.pickInDialog
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.type
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.mine.login.ForgetPassWordActivity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mine.login.PwdLoginActivity
import com.seltanex.SmartPark.mine.registered.RegisteredActivity
import com.seltanex.SmartPark.standin.StandInServer
import com.seltanex.SmartPark.wxapi.WxBindPhoneActivity
import com.seltanex.SmartPark.wxapi.WxLoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The login chain (SMS code, password, WeChat and binding, register, forgotten password). */
@RunWith(RobolectricTestRunner::class)
class LoginChainTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * A getter, so every use reads App.getPreferenceManager() afresh.
     */
    private val sp get() = App.getPreferenceManager()

    /** Asks a code for [phone] on [activity] by tapping [button] and returns the code the server sent. */
    private fun code(activity: Activity, button: Int, phone: String): String {
        click(activity, button)
        assertTrue(idleUntil { StandInServer.lastSmsCode(phone) != null })
        return StandInServer.lastSmsCode(phone)
    }

    @Test
    fun smsCodeLoginGoesBackToTheMinePageWhichLoadsTheCommunities() {
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.tvLogin).performClick()
        // The login tap starts LoginActivity for a result; asked.intent is kept so that result can
        // be delivered back to main later.
        val asked = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, asked.intent).setup().get()
        val phone = freshPhone()
        type(login, R.id.editLoginUser, phone)
        type(login, R.id.editLoginCodeWord, code(login, R.id.tv_send, phone))
        // The send button stays unclickable while its countdown runs.
        assertTrue(idleUntil { !login.findViewById<View>(R.id.tv_send).isClickable }) // the countdown runs
        click(login, R.id.btnLogin)
        assertTrue(idleUntil { login.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(sp.isLogin)
        assertEquals(phone, sp.userPhone)
        assertEquals(MineTesting.user(phone).get("ownerId").asString, sp.ownerId)

        // Once main gets RESULT_OK it loads the user's communities and offers them in a dialog.
        // Picking row 1 chooses the second offer, which sets the shown name and quartersId 102.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        val offered = pickInDialog(1)
        assertTrue(offered[0].contains("阳光花园") && offered[1].contains("翠湖苑"))
        assertEquals("翠湖苑", mine.requireView().findViewById<android.widget.TextView>(R.id.tvCommunityName).text.toString())
        assertEquals("102", sp.quartersId)
    }

    @Test
    fun smsLoginChecksPhoneAndCode() {
        // Built with no caller Intent, so only the screen's own checks are exercised.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.tv_send)
        assertEquals("请输入正确的电话号码!", ShadowToast.getTextOfLatestToast())
        // A 7-digit number passes the empty check but fails the 11-digit check. That message only
        // appears after await, and the send button stays clickable because no countdown started.
        type(login, R.id.editLoginUser, "1380000")
        click(login, R.id.tv_send)
        await(login)
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<View>(R.id.tv_send).isClickable)
        val phone = freshPhone()
        type(login, R.id.editLoginUser, phone)
        click(login, R.id.btnLogin)
        assertEquals("用户名或验证码不能为空!", ShadowToast.getTextOfLatestToast())
        val sent = code(login, R.id.tv_send, phone)
        // Chooses a code sure to differ from the one sent: "111111" if "000000" was sent,
        // otherwise "000000".
        type(login, R.id.editLoginCodeWord, if (sent == "000000") "111111" else "000000")
        click(login, R.id.btnLogin)
        await(login)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // A refused login leaves no session and keeps the login screen open.
        assertFalse(sp.isLogin)
        assertFalse(login.isFinishing)
    }

    @Test
    fun passwordLoginFinishedAfterTheSmsScreenReachesItsCaller() {
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvOrder).performClick()
        val asked = shadowOf(main).nextStartedActivityForResult
        val sms = Robolectric.buildActivity(LoginActivity::class.java, asked.intent).setup().get()
        // The code-login link finishes the SMS screen and starts PwdLoginActivity with
        // FLAG_ACTIVITY_FORWARD_RESULT, so the password screen's result goes to main.
        click(sms, R.id.tv_code_login)
        assertTrue(sms.isFinishing)
        val next = shadowOf(sms).nextStartedActivity
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
        val pwd = Robolectric.buildActivity(PwdLoginActivity::class.java, next).setup().get()
        type(pwd, R.id.editLoginUser, "13800000004")
        type(pwd, R.id.editLoginPassWord, "123456")
        click(pwd, R.id.btnLogin)
        assertTrue(idleUntil { pwd.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).resultCode)
        assertEquals("李女士", sp.nickName)
        assertEquals("翠湖苑", sp.communityName) // the community of her room
        // the system hands PwdLoginActivity's result to the page that asked LoginActivity for it
        shadowOf(main).receiveResult(asked.intent, shadowOf(pwd).resultCode, null)
        val community = mine.requireView().findViewById<android.widget.TextView>(R.id.tvCommunityName)
        assertTrue(idleUntil { community.text.toString() == "翠湖苑" }) // her one community: no picker
    }

    @Test
    fun passwordLoginShowsEmptyFieldsAndTheBackendsRefusal() {
        // Without a password, the empty-field toast shows; a wrong password then waits for the
        // backend's refusal.
        val pwd = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        type(pwd, R.id.editLoginUser, "13800000001")
        click(pwd, R.id.btnLogin)
        assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast())
        type(pwd, R.id.editLoginPassWord, "654321")
        click(pwd, R.id.btnLogin)
        await(pwd)
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(sp.isLogin)
        // the links replace this screen
        click(pwd, R.id.tvLoginForgetPassWord)
        assertEquals(ForgetPassWordActivity::class.java.name, shadowOf(pwd).nextStartedActivity.component!!.className)
        assertTrue(pwd.isFinishing)
    }

    @Test
    fun wechatLoginOfAnUnboundAccountBindsAPhone() {
        // no WeChat app here: the SDK refuses the authorization request and the screen stays
        val screen = Robolectric.buildActivity(PwdLoginActivity::class.java).setup()
        val pwd = screen.get()
        click(pwd, R.id.linWx)
        // The WeChat SDK's own log shows the failed send; no screen is started and the login
        // screen stays.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.contains("sendReq failed") })
        assertFalse(pwd.isFinishing)
        assertNull(shadowOf(pwd).nextStartedActivity)

        // what WXEntryActivity keeps of an authorized WeChat user; PwdLoginActivity logs in with it when it resumes
        val wxid = "wx-" + freshPhone()
        WxLoginInfo.wxid = wxid
        WxLoginInfo.nickName = "微信用户"
        WxLoginInfo.headimgurl = "http://127.0.0.1/head.png"
        WxLoginInfo.sex = "女"
        // wxLoginType 1 marks a pending WeChat login. The pause/resume below makes
        // PwdLoginActivity act on it, and it is set back to 0, so the login is used once.
        WxLoginInfo.wxLoginType = 1
        screen.pause().resume()
        assertEquals(0, WxLoginInfo.wxLoginType)
        assertTrue(idleUntil { pwd.isFinishing })
        // An unbound wxid leads to WxBindPhoneActivity; follow waits until it is started.
        val bind = MineTesting.follow(pwd, WxBindPhoneActivity::class.java)
        val phone = freshPhone()
        // Binding without a phone is refused by the local check before any request.
        click(bind, R.id.btnWxBind)
        assertEquals("请输入正确的电话号码!", ShadowToast.getTextOfLatestToast())
        type(bind, R.id.editWxBindPhone, phone)
        type(bind, R.id.editWxBindVerificationCode, code(bind, R.id.tvWxBindVerificationCode, phone))
        click(bind, R.id.btnWxBind)
        assertTrue(idleUntil { bind.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        assertTrue(sp.isLogin)
        assertEquals(phone, sp.userPhone)
        assertEquals("微信用户", sp.nickName)
        val stored = user(phone)
        assertEquals(wxid, stored.get("wxid").asString)
        assertEquals("女", stored.get("sex").asString)

        // the next WeChat login of that account logs straight in
        sp.clear()
        WxLoginInfo.wxLoginType = 1
        val again = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        assertTrue(idleUntil { again.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        assertEquals(phone, sp.userPhone)
    }

    @Test
    fun registeringLogsTheNewUserIn() {
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.tvRegister).performClick()
        val reg = MineTesting.follow(main, RegisteredActivity::class.java)
        // The agreement link opens WebViewActivity, which loads its page; the register link passes
        // a different page as web_path.
        click(reg, R.id.tvRegisterAgree)
        val agreement = shadowOf(reg).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, agreement.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, agreement).setup().get()
        assertEquals("http://www.parkapp.example/qwe.html", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        click(reg, R.id.tvRegister)
        assertEquals("http://www.parkapp.example/secretinfo.html", shadowOf(reg).nextStartedActivity.getStringExtra("web_path"))

        val phone = freshPhone()
        // Ten digits, one short, so the code request is refused locally.
        type(reg, R.id.editRegisterPhone, phone.dropLast(1))
        click(reg, R.id.tvRegisterVerificationCode)
        assertEquals("请输入正确的11位电话号码!", ShadowToast.getTextOfLatestToast())
        type(reg, R.id.editRegisterPhone, phone)
        type(reg, R.id.editRegisterVerificationCode, code(reg, R.id.tvRegisterVerificationCode, phone))
        type(reg, R.id.editRegisterPassword, "abc123")
        // The register button stays unclickable until the agreement icon is ticked.
        assertFalse(reg.findViewById<View>(R.id.btnRegister).isClickable) // the agreement is not ticked yet
        click(reg, R.id.ivRegisterAgree)
        click(reg, R.id.btnRegister)
        assertTrue(idleUntil { reg.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(reg).nextStartedActivity.component!!.className)
        assertEquals("abc123", user(phone).get("password").asString)
        assertTrue(sp.isLogin)
        assertEquals(phone, sp.userPhone)
        // The new user is stored with the typed password and logged in with quartersId 101.
        assertEquals("101", sp.quartersId)
    }

    @Test
    fun registeringChecksCodeAndPasswordLength() {
        val reg = Robolectric.buildActivity(RegisteredActivity::class.java).setup().get()
        // The agreement is ticked first so the register button is clickable and the field checks
        // can run.
        click(reg, R.id.ivRegisterAgree)
        type(reg, R.id.editRegisterPhone, freshPhone())
        click(reg, R.id.btnRegister)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        type(reg, R.id.editRegisterVerificationCode, "123456")
        // Five characters fails the six-character minimum.
        type(reg, R.id.editRegisterPassword, "12345")
        click(reg, R.id.btnRegister)
        assertEquals("密码最少为6位!", ShadowToast.getTextOfLatestToast())
        // an 11-digit phone already registered: the backend refuses
        type(reg, R.id.editRegisterPhone, "13800000001")
        code(reg, R.id.tvRegisterVerificationCode, "13800000001")
        type(reg, R.id.editRegisterVerificationCode, StandInServer.lastSmsCode("13800000001"))
        type(reg, R.id.editRegisterPassword, "123456")
        click(reg, R.id.btnRegister)
        await(reg)
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast())
        assertFalse(sp.isLogin)
    }

    @Test
    fun forgottenPasswordIsResetAndTheUserLoggedInWithTheNewOne() {
        val phone = freshPhone()
        // The user exists with old123, so the reset must replace a stored password.
        StandInServer.addUser(phone, "old123")
        val pwd = Robolectric.buildActivity(PwdLoginActivity::class.java).setup().get()
        click(pwd, R.id.tvLoginForgetPassWord)
        val reset = MineTesting.follow(pwd, ForgetPassWordActivity::class.java)
        type(reset, R.id.editPhoneForgetPassWord, phone)
        type(reset, R.id.editVerificationCodeForgetPassWord, code(reset, R.id.tvGetVerificationCodeForgetPassWord, phone))
        type(reset, R.id.editPwd1ForgetPassWord, "new456")
        // A confirmation that differs by one character is refused before any request.
        type(reset, R.id.editPwd2ForgetPassWord, "new457")
        click(reset, R.id.btnSureForgetPassWordLine)
        assertEquals("两次输入的密码必须一致!", ShadowToast.getTextOfLatestToast())
        type(reset, R.id.editPwd2ForgetPassWord, "new456")
        click(reset, R.id.btnSureForgetPassWordLine)
        assertTrue(idleUntil { reset.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)
        assertEquals("new456", user(phone).get("password").asString)
        assertTrue(sp.isLogin)
        assertEquals(phone, sp.userPhone)
    }

    @Test
    fun forgottenPasswordChecksEachFieldInTurn() {
        val reset = Robolectric.buildActivity(ForgetPassWordActivity::class.java).setup().get()
        // With every field empty, the checks report phone, then code, then password, one missing
        // field per tap.
        click(reset, R.id.btnSureForgetPassWordLine)
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast())
        type(reset, R.id.editPhoneForgetPassWord, "13800000001")
        click(reset, R.id.btnSureForgetPassWordLine)
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast())
        type(reset, R.id.editVerificationCodeForgetPassWord, "000000")
        click(reset, R.id.btnSureForgetPassWordLine)
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast())
        // a code that was never sent: the backend refuses and the password stays
        type(reset, R.id.editPhoneForgetPassWord, freshPhone().also { StandInServer.addUser(it, "keep12") })
        type(reset, R.id.editPwd1ForgetPassWord, "abcdef")
        type(reset, R.id.editPwd2ForgetPassWord, "abcdef")
        click(reset, R.id.btnSureForgetPassWordLine)
        await(reset)
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(reset.isFinishing)
    }
}
