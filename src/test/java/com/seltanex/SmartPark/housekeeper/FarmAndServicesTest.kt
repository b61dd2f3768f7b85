/*
 * Drives the farm-camera, life-service and entry-record screens under Robolectric. Each test opens
 * a screen, waits on TestHost.idleUntil for the asynchronous load, and then reads row texts,
 * toasts and started intents. Screens that fetch data are opened after signInFresh. The sample
 * service lists are opened without it and checked against fixed rows. Call buttons end in the dial
 * helper, which confirms the call dialog and returns the dialer URI. A tap on an online camera
 * leads through the orchard list to the live-view screen, and that screen's play and stop are also
 * checked alone.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sdk.PlayView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MonitoringItem
import com.seltanex.SmartPark.housekeeper.inoutrecord.InOutRecordActivity
import com.seltanex.SmartPark.housekeeper.monitor.AgricultureActivity
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.housekeeper.monitor.MonitoringDialogActivity
import com.seltanex.SmartPark.housekeeper.monitor.OrchardMonitoringActivity
import com.seltanex.SmartPark.uniview.UniViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Farm cameras, life-service providers, sample service lists, entry records. */
@RunWith(RobolectricTestRunner::class)
class FarmAndServicesTest {

    @Before
    fun setUp() {
        // Every test starts from the same backend set up here, so records written by one test are
        // not assumed by another.
        TestHost.backend()
    }

    /**
     * Expects a call dialog already shown by the previous click. It confirms the dialog, then pops
     * the one activity the confirm started and checks that it is a dial intent. For example, it
     * returns "tel:0755-86002002" for the clinic row. The !! fails the test if the intent carries
     * no number.
     */
    private fun dial(screen: BaseActivity<*>): String {
        tap(shownDialog(screen.supportFragmentManager), "电话咨询")
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        return dial.dataString!!
    }

    @Test
    fun farmCamerasAreListedAndAnOfflineOneSaysSo() {
        signInFresh()
        val farm = open(AgricultureActivity::class.java)
        val kinds = rows(farm.findViewById(R.id.recyclerViewAgriculture))
        // Two kinds are expected. Index 0 is the orchard and index 1 is the garden, as the clicks
        // below rely on.
        assertEquals(2, kinds.size)

        kinds[1].performClick()   // 我的菜园
        val garden = follow(farm, OrchardMonitoringActivity::class.java)
        assertTrue(texts(garden.findViewById(R.id.toolBarOrchardMonitoring)).contains("菜园监控"))
        val gardenList = garden.findViewById<RecyclerView>(R.id.recyclerViewOrchardMonitoring)
        // The camera list fills asynchronously, so the wait ends only once exactly one row is
        // bound.
        assertTrue(TestHost.idleUntil { gardenList.adapter?.itemCount == 1 })
        val offline = rows(gardenList)[0]
        assertEquals("菜园一号摄像头", offline.text(R.id.tvPositionMonitoringItem))
        assertEquals("不在线", offline.text(R.id.tvStatusMonitoringItem))
        offline.performClick()
        // An offline camera never leaves the list; tapping it only raises this toast.
        assertEquals("设备不在线,无法观看该摄像头", ShadowToast.getTextOfLatestToast())

        kinds[0].performClick()   // 我的果园: its camera is online, so the app logs in to the camera cloud
        val orchard = follow(farm, OrchardMonitoringActivity::class.java)
        val orchardList = orchard.findViewById<RecyclerView>(R.id.recyclerViewOrchardMonitoring)
        assertTrue(TestHost.idleUntil { orchardList.adapter?.itemCount == 1 })
        val online = rows(orchardList)[0]
        assertEquals(listOf("果园一号摄像头", "在线", "CAM051"),
            listOf(R.id.tvPositionMonitoringItem, R.id.tvStatusMonitoringItem, R.id.tvNameMonitoringItem).map { online.text(it) })
        assertTrue(texts(online).contains("监控中"))
        online.performClick()
        // The loading dialog must already show right after the tap, while the cloud login is still
        // running.
        assertTrue(orchard.dialogLoading!!.isShowing)
        // the cloud and the camera accept the login: live view opens with the camera's handle
        val live = follow(orchard, UniViewActivity::class.java)
        // A missing extra reads as 0, so a non-zero value proves a real handle was passed on.
        assertTrue(live.intent.getLongExtra("cloudID", 0L) != 0L)
        // The dialog on the orchard screen is dismissed once the live view has been started.
        assertTrue(TestHost.idleUntil { !orchard.dialogLoading!!.isShowing })
    }

    @Test
    fun liveViewScreenPlaysAndStopsTheChosenCamera() {
        // The screen is opened directly with a hand-built item and cloud handle, so no sign-in or
        // cloud login is involved.
        val camera = MonitoringItem("51", "UNV-51", "", "", "果园一号摄像头", "CAM051", "阳光果园", "22.60", "113.90", "1", "", 1)
        val live = open(UniViewActivity::class.java, Intent().putExtra("item", camera).putExtra("cloudID", 7L))
        val view = live.findViewById<PlayView>(R.id.playView)
        assertEquals(1, view.m_dwWinIndex)
        // the stream opens: drawing is on and the loading dialog goes
        assertTrue(TestHost.idleUntil { view.m_bCanDrawFrame && !live.dialogLoading!!.isShowing })
        live.findViewById<View>(R.id.btnStop).performClick()
        // Stop turns drawing off at once, with no idle wait, and leaves no loading dialog behind.
        assertFalse(view.m_bCanDrawFrame)
        assertFalse(live.dialogLoading!!.isShowing)
    }

    @Test
    fun providersOfALifeServiceCategoryOpenTheirDetailAndPhone() {
        signInFresh()
        // HouseItemId picks the row layout. Id "2" gives doctor rows, "1" gives car-repair rows
        // with a call button, and "3" gives old-age rows, as the three screens below show.
        val clinics = open(HouseItemActivity::class.java, Intent().putExtra("HouseItemName", "门诊电话").putExtra("HouseItemId", "2"))
        assertTrue(texts(clinics.findViewById(R.id.toolBarHouseItemActivity)).contains("门诊电话"))
        val list = clinics.findViewById<RecyclerView>(R.id.recyclerViewHouseItemActivity)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        // pulled up on the only page, the list stays as it is
        val shown = list.adapter
        clinics.findViewById<SmartRefreshLayout>(R.id.refreshLayoutHouseItemActivity).autoLoadMore()
        // Load-more replaces the adapter even when no new rows arrive, so the wait is on a new
        // adapter instance rather than on a row count.
        assertTrue(TestHost.idleUntil { list.adapter !== shown })
        assertEquals(1, list.adapter!!.itemCount)
        val row = rows(list)[0]
        assertEquals(listOf("王医生", "全科", "阳光花园3栋底商"),
            listOf(R.id.tvDoctorName, R.id.tvDoctorSelection, R.id.tvAddressContent).map { row.text(it) })
        row.findViewById<View>(R.id.ivDoctorPhone).performClick()
        assertEquals("tel:0755-86002002", dial(clinics))
        row.performClick()
        val doctor = follow(clinics, DoctorDetailActivity::class.java)
        // The detail screen shows the same address as the tapped row, which means it was given
        // that row's data.
        assertEquals("阳光花园3栋底商", doctor.findViewById<android.widget.TextView>(R.id.tvAddress).text.toString())
        assertEquals("常见病、慢病随访", doctor.findViewById<android.widget.TextView>(R.id.tvExperience).text.toString())
        doctor.findViewById<View>(R.id.btnDoctorDetail).performClick()
        assertEquals("tel:0755-86002002", dial(doctor))

        val garages = open(HouseItemActivity::class.java, Intent().putExtra("HouseItemName", "修车").putExtra("HouseItemId", "1"))
        val shops = garages.findViewById<RecyclerView>(R.id.recyclerViewHouseItemActivity)
        assertTrue(TestHost.idleUntil { shops.adapter?.itemCount == 1 })
        assertEquals("车之家汽修", rows(shops)[0].text(R.id.tvNameCarPairItem))
        rows(shops)[0].findViewById<View>(R.id.btnCarPairItem).performClick()
        assertEquals("tel:0755-86002001", dial(garages))

        val elderly = open(HouseItemActivity::class.java, Intent().putExtra("HouseItemName", "养老").putExtra("HouseItemId", "3"))
        val homes = elderly.findViewById<RecyclerView>(R.id.recyclerViewHouseItemActivity)
        assertTrue(TestHost.idleUntil { homes.adapter?.itemCount == 1 })
        assertEquals("颐年养老服务中心", rows(homes)[0].text(R.id.tvNameOldAgeItem))
        assertEquals("价格面议", rows(homes)[0].text(R.id.tvPriceOldAgeItem))
        rows(homes)[0].performClick()
        // Only the screen change is checked for the old-age provider; its detail contents are not
        // read.
        follow(elderly, OldAgeDetailActivity::class.java)
    }

    @Test
    fun sampleServiceListsOpenTheDetailOfTheTappedRow() {
        // These lists show built-in rows, so they need no sign-in and no wait before reading them.
        val doctors = open(DoctorActivity::class.java)
        assertEquals(listOf("张三", "外科", "上午：9：00-12：00 下午：14：00-16：00", "友爱街路口", "500米"),
            listOf(R.id.tvDoctorName, R.id.tvDoctorSelection, R.id.tvTime, R.id.tvAddressContent, R.id.tvDistanceContent)
                .map { rows(doctors.findViewById(R.id.recyclerViewDoctor))[0].text(it) })
        rows(doctors.findViewById(R.id.recyclerViewDoctor))[0].performClick()
        val doctor = follow(doctors, DoctorDetailActivity::class.java)
        assertEquals("友爱街路口", doctor.findViewById<android.widget.TextView>(R.id.tvAddress).text.toString())
        assertEquals("外科", doctor.findViewById<android.widget.TextView>(R.id.tvShanChang).text.toString())

        val kitchens = open(KitchenActivity::class.java)
        rows(kitchens.findViewById(R.id.recyclerViewPrivateKitchen))[0].findViewById<View>(R.id.btnKitchenItem).performClick()
        val kitchen = follow(kitchens, KitchenDetailActivity::class.java)
        assertEquals("张三", kitchen.findViewById<android.widget.TextView>(R.id.tvNameKitchenDetail).text.toString())

        val events = open(OfflineActivitiesActivity::class.java)
        rows(events.findViewById(R.id.recyclerViewOffline))[0].performClick()
        val event = follow(events, OfflineActivitiesDetailActivity::class.java)
        assertEquals("创意陶吧", event.findViewById<android.widget.TextView>(R.id.tvNameOfflineDetail).text.toString())

        val elderly = open(OldAgeActivity::class.java)
        rows(elderly.findViewById(R.id.recyclerViewOldAge))[0].findViewById<View>(R.id.btnOldAgeItem).performClick()
        follow(elderly, OldAgeDetailActivity::class.java)

        val repairs = open(CarRepairActivity::class.java, Intent().putExtra("typeId", "1"))
        // Car-repair type "1" shows ten built-in rows.
        assertEquals(10, repairs.findViewById<RecyclerView>(R.id.recyclerViewCarPair).adapter!!.itemCount)
    }

    @Test
    fun entryRecordsListTheUsersOpeningsAndTheMonitoringDialogWaits() {
        signInFresh()
        // Two door openings through the API give this user exactly two entry records for the list
        // to show.
        repeat(2) { assertEquals(0, Api.instance.openDoor("61").blockingFirst().code) }
        val screen = open(InOutRecordActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewInOut)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        // The first row must match the user's most recently written record, so the list is
        // expected newest first.
        val opened = records("inout").last { it.get("personGuid").asString == com.seltanex.SmartPark.App.getPreferenceManager().ownerId }
        assertEquals(listOf("name", "deviceName", "showTime").map { opened.get(it).asString },
            listOf(R.id.tvNameCarPairItem, R.id.tvAddressCarPairItem, R.id.tvDistanceCarPairItem).map { rows(list)[0].text(it) })
        assertEquals("1栋2单元门口机", rows(list)[0].text(R.id.tvAddressCarPairItem))

        // a load-more whose request fails still ends, and the rows stay
        com.seltanex.SmartPark.App.getPreferenceManager().saveAppLoginToken("expired")
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refreshLayoutInOut)
        refresh.autoLoadMore()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" })
        // RefreshState.None means the failed load-more still ended the refresh, rather than
        // leaving it spinning.
        assertTrue(TestHost.idleUntil { refresh.state == RefreshState.None })
        assertEquals(2, list.adapter!!.itemCount)

        val waiting = open(MonitoringDialogActivity::class.java)
        // This screen shows its loading dialog as soon as it opens, before any data arrives.
        assertTrue(waiting.dialogLoading!!.isShowing)
    }
}
