/*
 * Drives the Home tab's two "more" entries end to end under Robolectric. Each test builds
 * MainActivity through HomeTesting.home, clicks an entry, builds the started Activity with follow,
 * then waits with TestHost.idleUntil for the backend's answers before checking list rows, toasts
 * and intents. The hot-topics test runs logged out. The life-service test signs in a fresh user
 * first, because a like is tied to a user and is judged by counting the backend's "likes" records
 * before and after the click.
 */
package com.seltanex.SmartPark.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.HomeTesting.rowText
import com.seltanex.SmartPark.home.lifeservice.LifeServiceActivity
import com.seltanex.SmartPark.home.lifeservice.LifeServiceDetailActivity
import com.seltanex.SmartPark.home.lifeservice.LifeServiceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Community hot topics and life services, reached from the Home tab's "更多". */
@RunWith(RobolectricTestRunner::class)
class CommunityAndLifeServiceTest {

    /**
     * TestHost.backend runs before each test, so every test starts from the backend that helper
     * prepares.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    @Test
    fun hotTopicsListLoadsMoreAndOpensAnArticle() {
        // home returns the Activity and its HomeFragment; nobody logs in here, so the list and
        // detail load for a logged-out app.
        val (main, home) = home()
        home.requireView().findViewById<View>(R.id.linRightMore).performClick()
        val hots = follow(main, CommunityHotsActivity::class.java)
        val list = hots.findViewById<RecyclerView>(R.id.recyclerViewCommunityHots)
        // The list fills asynchronously; waiting for exactly two rows also fixes the size of the
        // first page the later load-more must not change.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        assertEquals("电动车充电桩已投入使用", rowText(list, 0, R.id.tvTitleTwoItem))

        // the next page is empty: the end of the list is said
        hots.findViewById<SmartRefreshLayout>(R.id.refreshLayoutCommunityHots).autoLoadMore()
        // The toast is the only sign that the empty page was handled; the unchanged count of 2
        // shows nothing was appended or cleared.
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "没有更多数据了!" })
        assertEquals(2, list.adapter!!.itemCount)

        // row lays the list out first, since a RecyclerView that was never laid out has no view
        // holder to click.
        row(list, 0).performClick()
        val detail = follow(hots, CommunityHotsDetailActivity::class.java)
        val text = detail.findViewById<TextView>(R.id.tvCommunityHotsDetail)
        assertTrue(TestHost.idleUntil { text.text.contains("地下车库B区新增4个充电口") })
    }

    @Test
    fun lifeServicesByCategoryDetailCallAndLike() {
        val (main, home) = home { HomeTesting.signInFresh("13610000004") }
        home.requireView().findViewById<View>(R.id.relRightMoreThree).performClick()
        val services = follow(main, LifeServiceActivity::class.java)
        val tabs = services.findViewById<SlidingTabLayout>(R.id.tabLayoutLifeService)
        // The tabs are built from the categories the backend returns, so their count is awaited
        // rather than read at once.
        assertTrue(TestHost.idleUntil { tabs.tabCount == 2 })
        assertEquals("维修服务", tabs.getTitleView(1).text.toString())
        // The first LifeServiceFragment in the manager is taken as the first tab's page; its list
        // loads on its own and is awaited separately.
        val first = services.supportFragmentManager.fragments.first { it is LifeServiceFragment }.requireView()
        val list = first.findViewById<RecyclerView>(R.id.recyclerViewLifeServiceFragment)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        assertEquals("月嫂育儿", rowText(list, 1, R.id.tvTitleLifeServiceFragmentItem))

        row(list, 0).performClick()
        val detail = follow(services, LifeServiceDetailActivity::class.java)
        assertEquals("联系人:洁净家政", detail.findViewById<TextView>(R.id.tvContactsLifeServiceDetail).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tvServiceTip).text.contains("两小时日常保洁"))

        // call: the dialog's "电话咨询" opens the dialer with the provider's number
        detail.findViewById<View>(R.id.lifeServiceDetailCall).performClick()
        // Waits for the call dialog to exist before its views are searched for the option text.
        TestHost.idleUntil { ShadowDialog.getLatestDialog() != null }
        HomeTesting.withText(ShadowDialog.getLatestDialog().window!!.decorView, "电话咨询")!!.performClick()
        // Robolectric records the dial intent instead of opening a dialer, so the action and the
        // tel: URI can be read back from the shadow.
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0755-86001001", dial.dataString)

        // like: counted once for this user
        val likes = records("likes").count { it.text("itemId") == "11" }
        detail.findViewById<View>(R.id.lifeServiceZan).performClick()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "点赞成功" })
        assertEquals(likes + 1, records("likes").count { it.text("itemId") == "11" })
    }
}
