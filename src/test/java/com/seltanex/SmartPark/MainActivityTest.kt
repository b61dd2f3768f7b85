/*
 * Drives MainActivity under Robolectric against StandInServer, which setUp starts before each
 * test, and covers the bottom tabs, the unread badge, the work done on resume with and without a
 * login, push-token registration, activity results, and the links that open the app. Tests that
 * need a login first sign in a new user through signInFresh, then start the activity through
 * start(), which also checks that the manifest routes the intent to MainActivity. Requests are
 * observed through the HttpLogInfo tag that ShadowLog keeps. Tests clear it before the step they
 * measure, and sent and answered look for the lines that name a path. Answers arrive off the main
 * thread, so each wait runs the main looper through TestHost.idleUntil or settle.
 */
package com.seltanex.SmartPark

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonParser
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.home.HomeFragment
import com.seltanex.SmartPark.home.MainMallFragment
import com.seltanex.SmartPark.home.uhome.GroupDetailActivity
import com.seltanex.SmartPark.home.uhome.ProductsDetailActivity
import com.seltanex.SmartPark.housekeeper.HousekeeperFragment
import com.seltanex.SmartPark.mine.MineFragment
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.standin.StandInServer
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** MainActivity's own jobs, each started as the launcher or a link starts the app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs before each test, so that the base URL property is set and StandInServer is running
     * before the activity or Api.instance sends anything.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    /** Resolves the Activity that [intent] starts through the manifest, as AppStart does, and starts it. */
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityController<MainActivity> {
        // The application from Robolectric, whose package manager reads the app's merged manifest.
        val context = RuntimeEnvironment.getApplication()
        // Limits resolution to this package, so the match found below can only be one of the app's
        // own activities.
        intent.setPackage(context.packageName)
        // queryIntentActivities returns the manifest entries whose filters match the action,
        // category and data. first() throws when nothing matches, which fails the test before any
        // activity is built.
        val target = context.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        // Fails when the manifest would hand this launcher or link intent to any activity other
        // than MainActivity.
        assertEquals(MainActivity::class.java.name, target)
        // setup() runs create, start, postCreate, resume and visible, so the work MainActivity
        // does on resume has already begun when the controller is returned.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * A browsable VIEW intent for the URI, the form in which every link and push test here reaches
     * MainActivity.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)

    /** A new user of the stand-in, signed in through the app. */
    private fun signInFresh(): String {
        // Builds a number from 135 and the last eight digits of nanoTime, zero-padded, so each
        // call registers a new account on the shared server. For example, nanoTime 12345678901234
        // gives 78901234 and the phone 13578901234.
        val phone = "135" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // The account must exist on the server before the login screen submits it.
        StandInServer.addUser(phone, "123456")
        // Returns only once isLogin and quartersId are saved, so the activity started afterwards
        // sees a complete login.
        TestHost.signIn(phone, "123456")
        return phone
    }

    /** The requests the app sent since the last ShadowLog.clear(), as logged by its HttpLogger. */
    private fun sent(path: String) = ShadowLog.getLogsForTag("HttpLogInfo").count { it.msg.startsWith("--> ") && it.msg.contains(path) }

    /**
     * True once a response line for the path is logged, whatever status that line carries. It
     * means the call came back, not that it succeeded.
     */
    private fun answered(path: String) = ShadowLog.getLogsForTag("HttpLogInfo").any { it.msg.startsWith("<-- ") && it.msg.contains(path) }

    /** The next started Activity that is not the overlay-permission screen MainActivity asks for first. */
    private fun nextScreen(activity: Activity): Intent? {
        while (true) {
            // nextStartedActivity removes each started intent in the order it was started, and
            // gives null once none are left.
            val next = shadowOf(activity).nextStartedActivity ?: return null
            // Skips the overlay-permission request and keeps popping, so callers get the first
            // real screen MainActivity opened.
            if (next.action != android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION) return next
        }
    }

    /** The tab fragments that fragmentMain shows. */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.filter { it.id == R.id.fragmentMain && it.isVisible }

    /**
     * The dialog of the DialogFragment added under the tag circleDialog, or null when no such
     * fragment is in the manager.
     */
    private fun circleDialog(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentByTag("circleDialog") as androidx.fragment.app.DialogFragment?)?.dialog

    /**
     * Clicks the four bottom items in order. For each one it waits for the content that tab loads
     * from the backend, and checks that fragmentMain shows only that tab's fragment and that only
     * its bottom item is selected.
     */
    @Test
    fun bottomTabsSwitchFragmentMainAndShowBackendContent() {
        signInFresh()
        val activity = start().get()
        val tabs = listOf(R.id.linHomeMainBottom, R.id.linKeeperMainBottom, R.id.linLifeMainBottom, R.id.linMineMainBottom)

        // The bottom items whose isSelected flag is set. Exactly one is expected after each click.
        fun selectedTab() = tabs.filter { activity.findViewById<View>(it).isSelected }

        // 0: home, with the community news from the backend
        val firstHot = JsonParser.parseString(StandInServer.records("hots")).asJsonArray.map { it.asJsonObject["title"].asString }
        // Waits until the first news row shows one of the titles StandInServer holds under hots.
        // While the include is not inflated yet, the null-safe chain yields the string "null",
        // which is not in the list, so the wait continues.
        assertTrue(TestHost.idleUntil { activity.findViewById<View>(R.id.include_item_1)
            ?.findViewById<TextView>(R.id.tvTitleTwoItem)?.text.toString() in firstHot })
        // At launch, HomeFragment is the only visible fragment in fragmentMain.
        assertEquals(listOf(HomeFragment::class.java), shown(activity).map { it.javaClass })
        assertEquals(listOf(R.id.linHomeMainBottom), selectedTab())

        // 1: housekeeper, which checks the user with the backend
        ShadowLog.clear()
        activity.findViewById<View>(R.id.linKeeperMainBottom).performClick()
        // ShadowLog was cleared just before the click, so a checkUser response here can only come
        // from the housekeeper tab.
        assertTrue(TestHost.idleUntil { answered("/thirdOrderprise/checkUser") })
        assertEquals(listOf(HousekeeperFragment::class.java), shown(activity).map { it.javaClass })
        // isShown requires the view and all its parents to be visible, so this also shows that the
        // housekeeper content is on screen.
        assertTrue(activity.findViewById<View>(R.id.linCardApply).isShown)
        assertEquals(listOf(R.id.linKeeperMainBottom), selectedTab())

        // 2: mall, its category tabs from the backend
        activity.findViewById<View>(R.id.linLifeMainBottom).performClick()
        // tabCount > 1 is checked first so that getTitleView(1) is never asked for before the
        // second category tab exists.
        assertTrue(TestHost.idleUntil {
            val tab = activity.findViewById<CommonTabLayout>(R.id.tabLayout)
            tab != null && tab.tabCount > 1 && tab.getTitleView(1).text == "生鲜果蔬"
        })
        // single() also fails if a fragment from an earlier tab is still visible next to the mall.
        assertEquals(MainMallFragment::class.java, shown(activity).single().javaClass)
        assertEquals(listOf(R.id.linLifeMainBottom), selectedTab())

        // 3: mine, with the user's unread count from the backend
        activity.findViewById<View>(R.id.linMineMainBottom).performClick()
        // A new user has two unread notices, so the label shows 2 once the Mine tab's request has
        // answered.
        assertTrue(TestHost.idleUntil { activity.findViewById<TextView>(R.id.tv_newsdata)?.text == "2" })
        assertEquals(MineFragment::class.java, shown(activity).single().javaClass)
        // The name shown is the nickname that the login saved in the preferences.
        assertEquals(App.getPreferenceManager().nickName, activity.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals(listOf(R.id.linMineMainBottom), selectedTab())

        // back to home: the same fragment is shown again, not a new one
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }
        activity.findViewById<View>(R.id.linHomeMainBottom).performClick()
        // settle is used because no response is awaited here, only the fragment transaction on the
        // main looper.
        TestHost.settle(300)
        assertEquals(home, shown(activity).single())
    }

    /**
     * The badge lin_bj is shown and hidden from the server's unread state, which is read again on
     * every resume.
     */
    @Test
    fun unreadBadgeFollowsTheBackend() {
        signInFresh()
        val controller = start()
        val badge = controller.get().findViewById<View>(R.id.lin_bj)
        // a new user has the two notices unread
        assertTrue(TestHost.idleUntil { badge.visibility == View.VISIBLE })

        // the user reads them (as the message screen does); the next resume hides the badge
        val api = Api.instance
        // Fetches both notices through the app's own Api, which marks them read on the server.
        // blockingFirst makes the server state change before the resume below.
        for (id in listOf("91", "92")) api.getMsgContentById(id).blockingFirst()
        // Pausing and resuming reruns the resume check, which is when the badge is updated.
        controller.pause().resume()
        assertTrue(TestHost.idleUntil { badge.visibility == View.GONE })
    }

    /**
     * Without signInFresh nobody is logged in, and resume must skip both backend checks and the
     * service start.
     */
    @Test
    fun loggedOutResumeAsksNothing() {
        // Cleared first so that only this start's requests are counted.
        ShadowLog.clear()
        val activity = start().get()
        TestHost.settle(500)
        assertEquals(0, sent("/app/checkPhone") + sent("/app/message/havNewMsg"))
        // A null nextStartedService means no service, such as MyMqttService, was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lin_bj).visibility)
    }

    @Test
    fun loginStartsMqttAndSingleSignOnEndsAnOldLogin() {
        val phone = signInFresh()
        val controller = start()
        val activity = controller.get()
        TestHost.settle(500)
        // logged in: the intercom service is started and the login is still the valid one
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // The logged-in resume starts MyMqttService, and it is the first service started in this
        // test.
        assertEquals(MyMqttService::class.java.name, service?.component?.className)
        assertTrue(App.getPreferenceManager().isLogin)
        // No circleDialog yet, because the token from this device's login is still the current
        // one.
        assertNull(circleDialog(activity))

        // the same phone logs in on another device: this device's token ends
        Api.instance.login(phone, "123456", "Android", phone).blockingFirst()
        // This resume's check gets the ended token, which clears isLogin and shows circleDialog.
        controller.pause().resume()
        assertTrue(TestHost.idleUntil { circleDialog(activity)?.isShowing == true })
        assertFalse(App.getPreferenceManager().isLogin)
        val dialog = circleDialog(activity)!!
        val texts = ArrayList<TextView>()
        // Gathers every TextView in the dialog's view tree depth-first, so the message and the
        // button can be found by their text.
        fun collect(v: View) {
            if (v is TextView) texts.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        assertTrue(texts.any { it.text == "您的账号已在其他设备登录，请重新登录" })
        // Clicking the re-login button must lead to LoginActivity.
        texts.first { it.text == "去重新登录" }.performClick()
        assertEquals(LoginActivity::class.java.name, nextScreen(activity)?.component?.className)
    }

    /**
     * For each manufacturer name in the list, one start must try that maker's push registration
     * exactly once, and no token may reach the backend.
     */
    @Test
    fun pushTokenRegistrationRunsOncePerLoginOnEachMaker() {
        val phone = signInFresh()
        val owner = App.getPreferenceManager().ownerId
        // each maker's registration is tried with its SDK; the stand-ins answer as a phone without
        // the maker's push service, so no token is sent
        for ((maker, trace) in listOf("HUAWEI" to "tokenE", "OPPO" to "注册失败", "Xiaomi" to "MiPushClient",
                "vivo" to "PushClient", "Meizu" to "MeizuPushManager")) {
            // Build.MANUFACTURER decides which maker's registration MainActivity tries.
            ShadowBuild.setManufacturer(maker)
            ShadowLog.clear()
            val controller = start()
            // Each maker's SDK logs under its own tag once registration is tried. The maker name
            // is the assert message, so a failure names the maker.
            assertTrue(maker, TestHost.idleUntil { ShadowLog.getLogsForTag(trace).isNotEmpty() })
            // A second resume on the same login must not register again.
            controller.pause().resume()
            TestHost.settle(300)
            // The phone-model tag is logged once per registration, so a single entry after two
            // resumes shows it ran once.
            assertEquals(maker, 1, ShadowLog.getLogsForTag("手机型号").size)
            // The logged model is five asterisks followed by the manufacturer name.
            assertEquals("*****$maker", ShadowLog.getLogsForTag("手机型号")[0].msg)
            // Destroyed so that the next maker gets a new MainActivity.
            controller.pause().stop().destroy()
        }
        // No maker's registration produced a token, so none was reported.
        assertEquals(0, sent("/app/reportPushToken"))
        // The owner id is matched in quotes, so a longer id that contains it does not count.
        assertFalse(StandInServer.records("pushTokens").contains("\"$owner\""))

        // logging out and in again on the same screen registers again
        ShadowBuild.setManufacturer("OPPO")
        val controller = start()
        // Cleared after the start, so the single model entry counted at the end comes from the
        // registration after the second login, not from this start.
        ShadowLog.clear()
        // Clearing isLogin and resuming counts as a logout. The sign-in and the next resume then
        // count as a new login, which must register once more.
        App.getPreferenceManager().saveIsLogin(false)
        controller.pause().resume()
        TestHost.signIn(phone, "123456")
        controller.pause().resume()
        assertTrue(TestHost.idleUntil { ShadowLog.getLogsForTag("注册失败").isNotEmpty() })
        assertEquals(1, ShadowLog.getLogsForTag("手机型号").size)
    }

    @Test
    fun xiaomiAndMeizuRegisterResultsReachTheBackend() {
        signInFresh()
        val owner = App.getPreferenceManager().ownerId
        val context = RuntimeEnvironment.getApplication()
        // what each maker's push service broadcasts to the receiver that the app declares
        context.sendBroadcast(Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.packageName)
            .putExtra("message", MiPushCommandMessage(MiPushClient.COMMAND_REGISTER, 0, listOf("mi$owner"))))
        // The Meizu register feedback carries the package name as a category as well as the target
        // package.
        context.sendBroadcast(Intent(MzPushMessageReceiver.ACTION_REGISTER_FEEDBACK).setPackage(context.packageName)
            .addCategory(context.packageName).putExtra("status", RegisterStatus("mz$owner")))
        // The (type, token) pairs the server saved for this owner. It is a set, so the order in
        // which the two broadcasts are handled does not matter.
        fun tokens() = JsonParser.parseString(StandInServer.records("pushTokens")).asJsonArray.map { it.asJsonObject }
            .filter { it["owner"].asString == owner }.map { it["type"].asString to it["token"].asString }.toSet()
        assertTrue(TestHost.idleUntil { tokens().size == 2 })
        // Each broadcast's token is saved with its own type value, and nothing else is saved for
        // this owner.
        assertEquals(setOf("02" to "mi$owner", "05" to "mz$owner"), tokens())
    }

    @Test
    fun loginResultReloadsTheCommunityList() {
        signInFresh()
        val activity = start().get()
        TestHost.settle(500)
        ShadowLog.clear()
        // Request 100 with RESULT_CANCELED and request 200 with RESULT_OK are both ignored, so no
        // changeQuarters request follows.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_CANCELED, null)
        shadowOf(activity).callOnActivityResult(200, Activity.RESULT_OK, null)
        TestHost.settle(300)
        assertEquals(0, sent("/app/changeQuarters"))
        // Only request 100 with RESULT_OK reloads the community list.
        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_OK, null)
        // The loading dialog shows right away, before any answer arrives.
        assertTrue(activity.dialogLoading!!.isShowing)
        // The dialog is dismissed once the changeQuarters answer is in.
        assertTrue(TestHost.idleUntil { answered("/app/changeQuarters") && !activity.dialogLoading!!.isShowing })
        // Exactly one request, so the reload is not sent twice.
        assertEquals(1, sent("/app/changeQuarters"))
    }

    @Test
    fun sharedLinksOpenTheGroupOrTheProduct() {
        // type=2 opens GroupDetailActivity with the link's id passed as groupId.
        val group = nextScreen(start(link("ujiaandroidsmart://share?type=2&id=7")).get())
        assertEquals(GroupDetailActivity::class.java.name, group?.component?.className)
        assertEquals("7", group?.getStringExtra("groupId"))

        // Both type=1 and a link without a type open ProductsDetailActivity, with the id as
        // productsId and no groupId.
        for (uri in listOf("ujiaandroidsmart://share?type=1&id=3", "ujiaandroidsmart://share?id=3")) {
            val product = nextScreen(start(link(uri)).get())
            assertEquals(ProductsDetailActivity::class.java.name, product?.component?.className)
            assertEquals("3", product?.getStringExtra("productsId"))
            assertNull(product?.getStringExtra("groupId"))
        }
    }

    @Test
    fun productPushOpensTheProductItNames() {
        // most makers hand the payload over as the "message" extra
        val extra = nextScreen(start(link("product://push").putExtra("message", "{\"productId\":\"2\"}")).get())
        assertEquals(ProductsDetailActivity::class.java.name, extra?.component?.className)
        assertEquals("2", extra?.getStringExtra("productsId"))
        // the product page shows that product from the backend
        val page = Robolectric.buildActivity(ProductsDetailActivity::class.java, extra).setup().get()
        assertTrue(TestHost.idleUntil { page.findViewById<TextView>(R.id.tv_content_products)?.text == "智利车厘子 2斤" })

        // OPPO and Meizu put it in the link's "message" parameter
        for (maker in listOf("OPPO", "Meizu")) {
            ShadowBuild.setManufacturer(maker)
            // For these two manufacturers the payload is read from the link's URL-encoded message
            // query parameter instead of the extra.
            val query = nextScreen(start(link("product://push?message=" + Uri.encode("{\"productId\":\"1\"}"))).get())
            assertEquals(maker, "1", query?.getStringExtra("productsId"))
        }

        // no payload: nothing opens
        ShadowBuild.setManufacturer("Google")
        // With any other manufacturer and neither an extra nor a query, MainActivity opens no
        // screen.
        assertNull(nextScreen(start(link("product://push")).get()))
    }

    @Test
    fun callPushChecksTheCallWithTheBackend() {
        val call = "{\"type\":\"call\",\"callLogId\":\"c77\",\"callNo\":\"8100077\"}"
        ShadowLog.clear()
        // A call payload with type call, callLogId c77 and callNo 8100077, passed as the message
        // extra.
        start(link("yunzhixun://push").putExtra("message", call))
        // the stand-in has no ringing call c77: its answer is toasted
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "通话已结束" })
        // Exactly one checkPush request per call push.
        assertEquals(1, sent("/app/checkPush"))
        // The request body logged is the form body built from the payload's callLogId and callNo.
        assertTrue(ShadowLog.getLogsForTag("HttpLogInfo").any { it.msg == "callLogId=c77&callNo=8100077" })

        // on Meizu the call comes in the link itself
        ShadowBuild.setManufacturer("Meizu")
        ShadowLog.clear()
        // The same JSON sent in the link's message query, with c78 as the id so that this request
        // can be told apart from the first.
        start(link("yunzhixun://push?message=" + Uri.encode(call.replace("c77", "c78"))))
        assertTrue(TestHost.idleUntil { answered("/app/checkPush") })
        // The c78 body shows that the id was read from the query.
        assertTrue(ShadowLog.getLogsForTag("HttpLogInfo").any { it.msg.startsWith("callLogId=c78&") })

        // another type of push is not a call: nothing is asked
        ShadowBuild.setManufacturer("Google")
        ShadowLog.clear()
        // The same payload with type msg is not handled as a call, so no checkPush request is
        // sent.
        start(link("yunzhixun://push").putExtra("message", call.replace("\"call\"", "\"msg\"")))
        TestHost.settle(500)
        assertEquals(0, sent("/app/checkPush"))
    }
}
