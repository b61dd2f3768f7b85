/*
 * Drives the Mine tab and the screens reached from it under Robolectric, against the in-process
 * backend, and checks both what the screens show and what the backend then stores. A typical test
 * signs in through MineTesting.signInFresh, opens MainActivity on the Mine tab with minePage, taps
 * views by id, then builds the next screen from the Intent that the tap started, using follow.
 * Server answers arrive asynchronously, so any check on their effects waits with idleUntil, settle
 * or await. Toasts for empty or mismatched input are asserted right after the click. The
 * preferences read through sp and the JSON that StandInServer returns for users and records are
 * the state compared against the UI.
 */
package com.seltanex.SmartPark.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperTextView
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.home.uhome.ReviewResultsActivity
import com.seltanex.SmartPark.home.uhome.TenantsActivity
import com.seltanex.SmartPark.home.uhome.TenantsData
import com.seltanex.SmartPark.mine.MineTesting.await
import com.seltanex.SmartPark.mine.MineTesting.click
import com.seltanex.SmartPark.mine.MineTesting.follow
import com.seltanex.SmartPark.mine.MineTesting.freshPhone
import com.seltanex.SmartPark.mine.MineTesting.minePage
import com.seltanex.SmartPark.mine.MineTesting.pickInDialog
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.type
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.mine.setting.ChangePayPassWordActivity
import com.seltanex.SmartPark.mine.setting.NickChangeActivity
import com.seltanex.SmartPark.mine.setting.PhoneChangeActivity
import com.seltanex.SmartPark.mine.setting.ResetPayPassWordActivity
import com.seltanex.SmartPark.mine.setting.RestPassWordActivity
import com.seltanex.SmartPark.mine.setting.SettingPayPassWordActivity
import com.seltanex.SmartPark.mine.setting.SettingsActivity
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Mine page, settings, about us and feedback, messages, my address. */
@RunWith(RobolectricTestRunner::class)
class MinePageTest {

    /**
     * Runs before every test. signInFresh also calls TestHost.backend itself, but the signed-out
     * test and the seeded-user paths depend only on this call.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * A getter, so the preference manager is fetched on each use instead of once when the test
     * instance is built.
     */
    private val sp get() = App.getPreferenceManager()

    /**
     * Reads the right-hand text of a SuperTextView as its child at index 1, cast to TextView. This
     * relies on that child order inside the library view. The masked phone and the nickname on the
     * settings screen are read this way.
     */
    private fun right(activity: Activity, id: Int) = (activity.findViewById<SuperTextView>(id).getChildAt(1) as TextView).text.toString()

    /**
     * Only the most recent toast is kept, so each check has to follow the click that should raise
     * it. The result is null if no toast has been shown yet.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Asks a code for [phone] by tapping [button] and returns the code the server sent. */
    private fun code(activity: Activity, button: Int, phone: String): String {
        // Taps the send-code button, then waits until the server has recorded a code for that
        // phone. A second request for the same phone makes this return the newer code.
        click(activity, button)
        assertTrue(idleUntil { StandInServer.lastSmsCode(phone) != null })
        return StandInServer.lastSmsCode(phone)
    }

    @Test
    fun myPageShowsTheProfileSwitchesCommunityAndTheShopApplication() {
        // The default nickname is 用户 plus the phone's last four digits. For example, the fifth
        // fresh phone, 13970000005, gives 用户0005, which is checked below.
        val phone = signInFresh()
        val (main, mine) = minePage()
        val root = mine.requireView()
        val badge = root.findViewById<TextView>(R.id.tv_newsdata)
        // The unread count is fetched after the page opens, so the test waits for the badge to
        // appear before reading it.
        assertTrue(idleUntil { badge.visibility == View.VISIBLE })
        assertEquals("2", badge.text.toString()) // both notices of the seed are unread
        assertEquals("用户" + phone.takeLast(4), root.findViewById<TextView>(R.id.tvUserName).text.toString())
        val community = root.findViewById<TextView>(R.id.tvCommunityName)
        assertEquals("阳光花园", community.text.toString())

        // The spinner opens a list dialog. pickInDialog(1) taps the second item and returns the
        // labels it read before the tap, so index 1 is the label that was chosen.
        root.findViewById<View>(R.id.linSpinner).performClick()
        assertTrue(pickInDialog(1)[1].contains("翠湖苑"))
        assertEquals("翠湖苑", community.text.toString())
        // Choosing a community also stores its quarters id in the preferences, not only the label
        // shown.
        assertEquals("102", sp.quartersId)

        // no shop application yet: the header leads to the application
        root.findViewById<View>(R.id.consTop).performClick()
        // nextStartedActivity removes the Intent it returns, so each started screen can be checked
        // only once.
        assertEquals(TenantsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // once the shop applied (in the mall's pages), the header shows the review state
        Api.instance.getCode(phone).blockingFirst()
        Api.instance.savebes(TenantsData().apply {
            realName = "王五"; this.phone = phone; idno = "110101199001011234"; setPassword("123456"); setShopname("五金店")
            code = StandInServer.lastSmsCode(phone)
        }).blockingFirst()
        // Switching to Home and back to Mine lets the page pick up the new application state.
        // settle(500) runs the looper before the header is tapped again.
        main.findViewById<View>(R.id.linHomeMainBottom).performClick()
        main.findViewById<View>(R.id.linMineMainBottom).performClick()
        TestHost.settle(500)
        root.findViewById<View>(R.id.consTop).performClick()
        val review = shadowOf(main).nextStartedActivity
        assertEquals(ReviewResultsActivity::class.java.name, review.component!!.className)
        // The review screen receives the application state as the string extras status and check,
        // with the values shown here.
        assertEquals("0", review.getStringExtra("status"))
        assertEquals("1", review.getStringExtra("check"))
    }

    @Test
    fun settingsChangeAvatarSexAndNicknameAndLogOut() {
        val phone = signInFresh()
        val (main, mine) = minePage()
        // The right toolbar item opens settings. Passing its Intent to buildActivity gives
        // SettingsActivity the same extras it would get in the app.
        mine.requireView().findViewById<View>(R.id.toolBarLinRight).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val screen = settings.get()
        // The phone is masked as its first three digits, four asterisks and its last four digits.
        // For example, 13970000005 shows as 139****0005.
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), right(screen, R.id.superTvTelephone))

        click(screen, R.id.linTopSettings)
        // pickInDialog(0) taps the first entry, which asks for an image. pick then returns the
        // generated PNG path as the result of that request.
        assertEquals(listOf("相册", "拍照", "取消"), pickInDialog(0))
        MineTesting.pick(screen, MineTesting.photo("avatar"))
        // There are two waits: first the server stores a non-empty headUrl after the upload, then
        // the preference userPic takes the same value.
        assertTrue(idleUntil { user(phone).get("headUrl").asString.isNotEmpty() })
        assertTrue(idleUntil { sp.userPic == user(phone).get("headUrl").asString })

        click(screen, R.id.superTvSex)
        // Index 1 of the sex dialog is 女. Both the preference and the server's user record are
        // expected to hold it afterwards.
        pickInDialog(1)
        assertTrue(idleUntil { right(screen, R.id.superTvSex) == "女" })
        assertEquals("女", sp.sex)
        assertEquals("女", user(phone).get("sex").asString)

        click(screen, R.id.superTvNickName)
        val nick = follow(screen, NickChangeActivity::class.java)
        // The nickname field opens filled with the current nickname.
        assertEquals("用户" + phone.takeLast(4), text(nick, R.id.editTextNickChange))
        type(nick, R.id.editTextNickChange, "")
        click(nick, R.id.superBtnSaveNickName)
        // The empty nickname is refused on the screen itself, with no wait, and the screen stays
        // open.
        assertEquals("昵称不能为空!", toast())
        type(nick, R.id.editTextNickChange, "小王")
        click(nick, R.id.superBtnSaveNickName)
        assertTrue(idleUntil { nick.isFinishing })
        assertEquals("昵称修改成功!", toast())
        assertEquals("小王", user(phone).get("nickName").asString)
        // The settings screen shows the new nickname only after this round through pause, stop,
        // restart, start and resume.
        settings.pause().stop().restart().start().resume()
        assertEquals("小王", right(screen, R.id.superTvNickName))

        click(screen, R.id.btnLoginOut)
        // Logging out finishes settings at once and clears isLogin. The Mine page shows the login
        // block only after a tab switch.
        assertTrue(screen.isFinishing)
        assertFalse(sp.isLogin)
        main.findViewById<View>(R.id.linHomeMainBottom).performClick()
        main.findViewById<View>(R.id.linMineMainBottom).performClick()
        assertTrue(idleUntil { mine.requireView().findViewById<View>(R.id.constLoginRegister).visibility == View.VISIBLE })
    }

    @Test
    fun settingsResetTheLoginPasswordAndChangeThePhone() {
        val phone = signInFresh()
        // Settings is built from a plain Intent here, without going through the Mine page.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings, R.id.superTvPassword)
        val reset = follow(settings, RestPassWordActivity::class.java)
        type(reset, R.id.editPhonePassWord, phone)
        // The argument code(...) runs before type, so the code is requested and received before
        // the code field is filled.
        type(reset, R.id.editCodePassWord, code(reset, R.id.superBtnGetCode, phone))
        type(reset, R.id.editPassWordPassWord, "pw7777")
        type(reset, R.id.editPassWordAgainPassWord, "pw7778")
        click(reset, R.id.superBtnOk)
        // Passwords that differ by one character are rejected with no request, and the test
        // corrects only the repeat field.
        assertEquals("密码不能为空或者两次输入的密码不一致!", toast())
        type(reset, R.id.editPassWordAgainPassWord, "pw7777")
        click(reset, R.id.superBtnOk)
        assertTrue(idleUntil { reset.isFinishing })
        assertEquals("重置密码成功!", toast())
        assertEquals("pw7777", user(phone).get("password").asString)

        click(settings, R.id.superTvTelephone)
        val change = follow(settings, PhoneChangeActivity::class.java)
        type(change, R.id.editTextOldPhone, phone)
        type(change, R.id.editTextCode, code(change, R.id.superBtnGetCode, phone))
        click(change, R.id.superBtnSubmit)
        // The first step checks the old phone. The new-phone section becomes visible only once the
        // server accepts that code.
        assertTrue(idleUntil { change.findViewById<View>(R.id.constNew).visibility == View.VISIBLE })
        // freshPhone gives a number that no other test in this JVM uses, so changing to it cannot
        // clash with an existing user.
        val newPhone = freshPhone()
        type(change, R.id.editTextNewPhone, newPhone)
        type(change, R.id.editTextNewCode, code(change, R.id.superBtnNewGetCode, newPhone)) // the code goes to the new phone
        click(change, R.id.superBtnNewSubmit)
        assertTrue(idleUntil { change.isFinishing })
        assertEquals("手机号修改成功!", toast())
        assertEquals(newPhone, sp.userPhone)
        // After the change, the server's user is looked up by the new phone.
        assertEquals(newPhone, user(newPhone).get("mobile").asString)
    }

    @Test
    fun payPasswordIsSetChangedAndReset() {
        val phone = freshPhone()
        // Unlike signInFresh, this user gets only a login password, so the pay password is first
        // set through the reset screen.
        StandInServer.addUser(phone, "123456") // no pay password yet
        TestHost.signIn(phone, "123456")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings, R.id.superTvPayPassword)
        val menu = follow(settings, SettingPayPassWordActivity::class.java)

        click(menu, R.id.superTvResetPayPassWord)
        val set = follow(menu, ResetPayPassWordActivity::class.java)
        type(set, R.id.editTextPhoneContent, phone)
        type(set, R.id.editTextCodeContent, code(set, R.id.superBtnCode, phone))
        click(set, R.id.superBtnRestPassWord)
        // The code is filled in but the new pay password is empty, which is refused without a
        // request.
        assertEquals("支付密码不能为空!", toast())
        type(set, R.id.editTextNewPassWordContent, "111111")
        click(set, R.id.superBtnRestPassWord)
        assertTrue(idleUntil { set.isFinishing })
        assertEquals("111111", user(phone).get("payword").asString)

        click(menu, R.id.superTvChangePayPassWord)
        val change = follow(menu, ChangePayPassWordActivity::class.java)
        // The change screen has no phone field. The code goes to the logged-in phone, which is why
        // phone is still passed to read it.
        val sent = code(change, R.id.superBtnCode, phone) // sent to the logged-in phone
        type(change, R.id.editTextCodeContent, sent)
        type(change, R.id.editTextOldPassWordContent, "111111")
        type(change, R.id.editTextNewPassWordContent, "111111")
        click(change, R.id.superBtnChangePassWord)
        // Equal old and new passwords are refused on the screen, before any request.
        assertEquals("原密码与新密码一致,无需修改!", toast())
        type(change, R.id.editTextOldPassWordContent, "999999")
        type(change, R.id.editTextNewPassWordContent, "222222")
        click(change, R.id.superBtnChangePassWord)
        // A wrong old password is refused after a request, so await runs the looper until the
        // loading dialog closes before the toast is read.
        await(change)
        assertEquals("原支付密码错误", toast())
        type(change, R.id.editTextOldPassWordContent, "111111")
        // Only the old password is corrected here. The new field still holds 222222 from the
        // previous try.
        click(change, R.id.superBtnChangePassWord)
        assertTrue(idleUntil { change.isFinishing })
        assertEquals("222222", user(phone).get("payword").asString)

        // reset again with a new code, without the old one
        click(menu, R.id.superTvResetPayPassWord)
        val reset = follow(menu, ResetPayPassWordActivity::class.java)
        type(reset, R.id.editTextPhoneContent, phone)
        // With the phone filled but no code, the reset is refused before any request.
        click(reset, R.id.superBtnRestPassWord)
        assertEquals("验证码不能为空!", toast())
        type(reset, R.id.editTextCodeContent, code(reset, R.id.superBtnCode, phone))
        type(reset, R.id.editTextNewPassWordContent, "333333")
        click(reset, R.id.superBtnRestPassWord)
        assertTrue(idleUntil { reset.isFinishing })
        assertEquals("333333", user(phone).get("payword").asString)
    }

    @Test
    fun aboutUsChecksTheVersionAndFeedbackIsSent() {
        val phone = signInFresh()
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvAbout).performClick()
        val about = follow(main, AboutUsActivity::class.java)
        click(about, R.id.superTvVersionUpdate)
        // The version check answers asynchronously, so the test waits for its toast instead of
        // asserting it right away.
        assertTrue(idleUntil { toast() == "已是最新版本" })
        click(about, R.id.yinSixieyi)
        val page = shadowOf(about).nextStartedActivity
        // The privacy entry opens WebViewActivity and passes the page address in the web_path
        // extra.
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("http://www.parkapp.example/secretinfo.html", page.getStringExtra("web_path"))

        mine.requireView().findViewById<View>(R.id.superTvFeedback).performClick()
        val feedback = follow(main, FeedbackActivity::class.java)
        click(feedback, R.id.btnFeedBackCommit)
        // Empty feedback is refused with no request and the screen stays open.
        assertEquals("意见不能为空!", toast())
        type(feedback, R.id.editTextFeedBack, "电梯按钮坏了")
        click(feedback, R.id.btnFeedBackCommit)
        assertTrue(idleUntil { feedback.isFinishing })
        assertEquals("意见提交成功!", toast())
        // The latest feedback record holds the text and the mobile of the signed-in user.
        val sent = records("feedback").last()
        assertEquals("电梯按钮坏了", sent.get("content").asString)
        assertEquals(phone, sent.get("mobile").asString)
    }

    @Test
    fun aMessageOpenedIsMarkedReadAndShown() {
        signInFresh()
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvNews).performClick()
        val news = follow(main, MyNewsActivity::class.java)
        val list = news.findViewById<RecyclerView>(R.id.rvNews)
        // Both seeded messages must load before rows are read.
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        val first = row(list, 0)
        assertEquals("2024年上半年物业费可在物业前台缴纳。", first.findViewById<TextView>(R.id.tv_msg_news).text.toString())
        // A visible circle_read marks a message as unread.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.circle_read).visibility)
        first.performClick()
        // The row is laid out again through row after the click, and its dot is gone before the
        // detail screen is even built.
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.circle_read).visibility)
        val detail = follow(news, NewsDetailActivity::class.java)
        assertTrue(idleUntil { text(detail, R.id.tv_type1_msg).isNotEmpty() })
        assertEquals("缴费提醒", text(detail, R.id.tv_type1_name))
        assertEquals("2024年上半年物业费可在物业前台缴纳。", text(detail, R.id.tv_type1_msg))
        // For this message the second detail block stays hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.lin_type2_new1).visibility)
        // read on the server too: the Mine page counts one unread message left
        main.findViewById<View>(R.id.linHomeMainBottom).performClick()
        main.findViewById<View>(R.id.linMineMainBottom).performClick()
        // After a tab switch the Mine badge drops from 2 to 1, which shows the read state reached
        // the server.
        assertTrue(idleUntil { mine.requireView().findViewById<TextView>(R.id.tv_newsdata).text.toString() == "1" })
        // A new list screen loads again from the server. The opened message stays read and the
        // other one stays unread.
        val fresh = Robolectric.buildActivity(MyNewsActivity::class.java).setup().get()
        val again = fresh.findViewById<RecyclerView>(R.id.rvNews)
        assertTrue(idleUntil { again.adapter?.itemCount == 2 })
        assertEquals(View.GONE, row(again, 0).findViewById<View>(R.id.circle_read).visibility)
        assertEquals(View.VISIBLE, row(again, 1).findViewById<View>(R.id.circle_read).visibility)
    }

    @Test
    fun loggedOutMinePageSendsEachEntryToLoginClearsTheCacheAndMyAddressCloses() {
        // No sign-in here, so the Mine page shows the login block instead of the profile.
        val (main, mine) = minePage()
        val root = mine.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.constLoginRegister).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.constHasLogin).visibility)
        // Each of these seven entries must start LoginActivity for a result.
        // nextStartedActivityForResult removes each request, so every loop pass sees only its own
        // tap.
        for (id in listOf(R.id.superTvOrder, R.id.superTvHouse, R.id.superTvBalance, R.id.superTvNews, R.id.superCredit,
                R.id.consTop, R.id.toolBarLinRight)) {
            root.findViewById<View>(id).performClick()
            assertEquals(com.seltanex.SmartPark.mine.login.LoginActivity::class.java.name,
                shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
        }
        // 清理缓存: 取消 keeps the app's cache, 确定 empties it
        val cached = java.io.File(main.cacheDir, "page.tmp").apply { writeText("x") }
        // The cancel button is tried first because it must keep the file. Once the confirm button
        // deletes the file, the keep case could no longer be checked.
        for ((button, kept) in listOf(R.id.tvDialogNegative to true, R.id.tvDialogPositive to false)) {
            root.findViewById<View>(R.id.superTvClearCache).performClick()
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
            assertEquals(kept, cached.exists())
        }
        // My address (reached by its Intent only): the back arrow closes it
        val address = Robolectric.buildActivity(MyAddressActivity::class.java).setup().get()
        click(address, R.id.ivLeftMyAddress)
        assertTrue(address.isFinishing)
    }
}
