/*
 * Checks the Home tab's dashboard against the backend: the banner, hot-topic items and service
 * tabs it loads, which tiles need login, the community chosen after logging in, and remote door
 * opening. Every test starts MainActivity logged out through HomeTesting.home, optionally logs in
 * through its callback, then taps views under the HomeFragment's root and reads the started
 * intents from the Activity's shadow. Results are checked both on screen and in the backend's
 * records, such as "visitors" and "doorLogs", counted before and after the action so earlier tests
 * do not matter.
 */
package com.seltanex.SmartPark.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.bean.HomeClassificationItem
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.lifeservice.LifeServiceDetailActivity
import com.seltanex.SmartPark.home.uhome.ProductsDetailActivity
import com.seltanex.SmartPark.home.visitormanagment.IamVisitorFragment
import com.seltanex.SmartPark.home.visitormanagment.VisitorManagementActivity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.standin.StandInServer
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Home tab: the dashboard, the community chosen after login, remote door opening. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    @Test
    fun dashboardShowsBannerHotTopicsAndServiceTabs() {
        val (main, home) = home()
        val root = home.requireView()
        val tabs = root.findViewById<SlidingTabLayout>(R.id.tabLayoutThree)
        val hot1 = root.findViewById<View>(R.id.include_item_1).findViewById<TextView>(R.id.tvTitleTwoItem)
        // Both conditions are awaited together because the tabs and the hot topics arrive through
        // separate requests that may finish in either order.
        assertTrue(TestHost.idleUntil { tabs.tabCount == 2 && hot1.text.isNotEmpty() })
        assertEquals("电动车充电桩已投入使用", hot1.text.toString())
        assertEquals("小区春季绿化养护通知",
            root.findViewById<View>(R.id.include_item_2).findViewById<TextView>(R.id.tvTitleTwoItem).text.toString())
        assertEquals(listOf("家政服务", "维修服务"), (0 until 2).map { tabs.getTitleView(it).text.toString() })

        // a banner click opens the product its adlink names
        val pager = root.findViewById<Banner>(R.id.topBanner).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)
        // Each page is clicked and its intent consumed at once, so the next nextStartedActivity
        // belongs to the next click. The product ids are compared as a set because the pager's
        // child order need not follow the ad order.
        val opened = (0 until pager.childCount).map {
            pager.getChildAt(it).performClick()
            val product = shadowOf(main).nextStartedActivity
            assertEquals(ProductsDetailActivity::class.java.name, product.component!!.className)
            product.getStringExtra("productsId")
        }
        assertEquals(setOf("1", "3"), opened.toSet())

        // the first service tab shows its services; a tile opens the service's detail
        val tile = root.findViewById<ViewPager>(R.id.viewPagerThree).findViewById<View>(R.id.ivLifeService1)
        // The tile gets its click listener only after the tab's services have loaded, so the
        // listener itself is the thing to wait for.
        assertTrue(TestHost.idleUntil { tile.hasOnClickListeners() })
        tile.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(LifeServiceDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen receives the whole item as a Parcelable under "item", not just an id,
        // so its title can be read from the intent.
        assertEquals("日常保洁", detail.getParcelableExtra<HomeClassificationItem>("item")!!.title)
    }

    @Test
    fun unopenedTileSaysSoAndProtectedTilesAskForLogin() {
        val (main, home) = home()
        val root = home.requireView()
        // This tile answers synchronously with a toast, so no wait is needed before reading it.
        root.findViewById<View>(R.id.ivTvSmartHome).performClick()
        assertEquals("暂无开通", ShadowToast.getTextOfLatestToast())
        for (id in listOf(R.id.ivTvOpenDoor, R.id.ivTvVisitor, R.id.ivTvParking, R.id.ivTvCharging, R.id.ivTvPropertyRepair)) {
            root.findViewById<View>(id).performClick()
            // Each protected tile starts LoginActivity for result; reading
            // nextStartedActivityForResult consumes it, so each pass of the loop sees only its own
            // tile's intent.
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        }
    }

    @Test
    fun communityChosenAfterLoginIsSavedAndUsedByTheVisitForm() {
        val phone = "13610000002"
        // The user is registered on the backend directly, not through the app, so the sign-in
        // below can succeed.
        StandInServer.addUser(phone, "123456")
        val (main, home) = home()
        home.requireView().findViewById<View>(R.id.ivTvOpenDoor).performClick()
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        TestHost.signIn(phone, "123456")
        // Signing in first and then delivering RESULT_OK to MainActivity stands for LoginActivity
        // finishing; the Home screen then asks for the community list in a dialog.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)

        // the community list from /app/changeQuarters; the second one is chosen
        assertTrue(TestHost.idleUntil { findList(ShadowDialog.getLatestDialog()?.window?.decorView) != null })
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals(2, list.adapter.count)
        // performItemClick needs a row view, made here from the adapter with no convertView.
        // Position 1 picks the second community, whose name and id are then read back from the
        // preference manager.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        val sp = App.getPreferenceManager()
        assertEquals("翠湖苑", sp.communityName)
        assertEquals("102", sp.quartersId)

        // a later request, the visit registered from the visitor tab, goes to the chosen community
        home.requireView().findViewById<View>(R.id.ivTvVisitor).performClick()
        val visitors = follow(main, VisitorManagementActivity::class.java)
        val form = visitors.supportFragmentManager.fragments.first { it is IamVisitorFragment }.requireView()
        form.findViewById<View>(R.id.btnVisitorPicUpload).performClick()
        // pick answers the image picker that the upload button started for result, handing back
        // the path of the PNG written by photo.
        HomeTesting.pick(visitors, HomeTesting.photo("face2"))
        // The face upload shows the loading dialog; the form is filled only after it closes.
        HomeTesting.awaitRequests(visitors)
        form.findViewById<EditText>(R.id.editTextNameContent).setText("李四")
        form.findViewById<EditText>(R.id.editTextMobileContent).setText(phone)
        form.findViewById<EditText>(R.id.editTextOwnerNameContent).setText("张三")
        form.findViewById<EditText>(R.id.editTextOwnerMobileContent).setText("13800000001")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(TestHost.idleUntil { records("visitors").any { it.text("stel") == phone } })
        // The last matching record is read because earlier tests may have left visitors with the
        // same phone; its deptId must equal the chosen quartersId, 102.
        assertEquals("102", records("visitors").last { it.text("stel") == phone }.text("deptId"))
    }

    @Test
    fun doorMachinesOfTheCommunityOpenRemotely() {
        val (_, home) = home { TestHost.signIn() }
        // Door logs for door 61 are counted first so the check after opening sees exactly one
        // more.
        val before = records("doorLogs").count { it.text("doorPhoneId") == "61" }
        home.requireView().findViewById<View>(R.id.ivTvOpenDoor).performClick()
        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvDialogUsual) != null })
        val dialog = ShadowDialog.getLatestDialog()
        val doors = dialog.findViewById<RecyclerView>(R.id.rvDialogUsual)
        assertEquals(2, doors.adapter!!.itemCount)
        assertEquals("1栋2单元门口机", HomeTesting.rowText(doors, 0, R.id.tvEntranceName))
        row(doors, 0).performClick()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "开门成功!" })
        // A successful open also closes the door list dialog.
        assertTrue(!dialog.isShowing)
        assertEquals(before + 1, records("doorLogs").count { it.text("doorPhoneId") == "61" })
    }

    @Test
    fun userWithoutDoorMachinesIsTold() {
        // A fresh user has no door machines, so the same tile answers with a toast instead of the
        // dialog.
        val (_, home) = home { HomeTesting.signInFresh("13610000003") }
        home.requireView().findViewById<View>(R.id.ivTvOpenDoor).performClick()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "暂无门禁机信息" })
    }

    /**
     * Depth-first search that returns the first ListView found, or null when v is null or no
     * ListView lies under it.
     */
    private fun findList(v: View?): ListView? {
        if (v is ListView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }
}
