/*
 * Exercises the parking hub's screens against the backend: choosing a usual lot, nearby lots on
 * the map, binding and deleting cars, looking a fee up and paying it by balance, the Alipay and
 * WeChat paths, and a merchant's waiver or discount. Most tests enter through hubController, which
 * signs a fresh user in from the Home tab and builds ParkingManagementActivity from the intent its
 * tile started; the others sign in with HomeTesting.signInFresh and build ParkingDiscountActivity
 * directly. The private helpers bind a plate, choose it from the drop-down and pay through the
 * popup, and every step waits for the loading dialog, a toast or the screen finishing before
 * asserting. RecordingAMap replaces some AMap methods so markers, listeners and the info window
 * can be read back.
 */
package com.seltanex.SmartPark.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.awaitRequests
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.rowText
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.HomeTesting.withText
import com.seltanex.SmartPark.home.parking.ParkingAddCarActivity
import com.seltanex.SmartPark.home.parking.ParkingBindCarActivity
import com.seltanex.SmartPark.home.parking.ParkingDiscountActivity
import com.seltanex.SmartPark.home.parking.ParkingManagementActivity
import com.seltanex.SmartPark.home.parking.ParkingNearbyActivity
import com.seltanex.SmartPark.home.parking.UsualParkingActivity
import com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The parking hub's jobs. The stand-in's cars in the lots used here: 粤B12345 (lot 1001, paid
 * by balance), 粤B13579 (lot 1001, its fee waived by the merchant, then released), 粤B24680 (lot 1002,
 * 2 yuan off from a merchant, left unpaid by Alipay / WeChat).
 */
@RunWith(RobolectricTestRunner::class)
class ParkingTest {

    /**
     * Each test also uses its own phone number, so its cars, usual lot and balance start from
     * nothing.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * The text of the most recent toast Robolectric recorded; it keeps the old value until another
     * toast is shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The parking hub opened from the Home tab by [phone] (a fresh user with [balance]). */
    private fun hub(phone: String, balance: Double = 0.0): ParkingManagementActivity = hubController(phone, balance).get()

    /**
     * The sign-in runs inside home's callback, so the app is already running when the user logs
     * in. The intent the Parking tile started is checked, then built with setup, and the
     * controller is returned so a test can pause and resume the hub.
     */
    private fun hubController(phone: String, balance: Double = 0.0): ActivityController<ParkingManagementActivity> {
        val (main, home) = home { HomeTesting.signInFresh(phone, balance) }
        home.requireView().findViewById<View>(R.id.ivTvParking).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ParkingManagementActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ParkingManagementActivity::class.java, intent).setup()
    }

    /** Binds [plate] to the signed-in user through the bind screen. */
    private fun bind(plate: String) {
        // Built without an intent: the bind screen acts for whichever user is signed in at that
        // moment.
        val bindCar = Robolectric.buildActivity(ParkingBindCarActivity::class.java).setup().get()
        bindCar.findViewById<EditText>(R.id.editBindCar).setText(plate)
        bindCar.findViewById<View>(R.id.superBtnBind).performClick()
        // The screen finishing is the sign that the backend accepted the plate.
        assertTrue(TestHost.idleUntil { bindCar.isFinishing })
    }

    /** Chooses [plate] from the bound cars' drop-down and looks its fee up. */
    private fun lookUp(screen: ParkingDiscountActivity, plate: String) {
        // the bound cars load without the loading dialog: tapped until the drop-down opens
        assertTrue(TestHost.idleUntil { screen.findViewById<View>(R.id.linDown).performClick()
            // The tap is repeated inside the wait because a tap made before the bound cars arrive
            // opens no drop-down.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val drop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerParkingNo)
        // first throws when no row shows the plate, so a plate that was never bound fails here
        // rather than at a later assertion.
        val at = (0 until drop.adapter!!.itemCount).first { rowText(drop, it, R.id.tv_car_no) == plate }
        row(drop, at).performClick()
        // Choosing a row must copy its plate into the input field the search reads.
        assertEquals(plate, screen.findViewById<EditText>(R.id.editTextInput).text.toString())
        screen.findViewById<View>(R.id.linSearch).performClick()
        // The fee lookup shows the loading dialog, so its closing means the result is on screen.
        awaitRequests(screen)
    }

    /** The merchant 13800000002 types [plate], looks its fee up and opens the merchant tab. */
    private fun merchantLooksUp(plate: String): ParkingDiscountActivity {
        // The merchant is signed in with no registration step here, unlike the drivers.
        TestHost.signIn("13800000002")
        val shop = Robolectric.buildActivity(ParkingDiscountActivity::class.java).setup().get()
        // Waits for the screen's opening requests before the plate is typed and searched.
        awaitRequests(shop)
        shop.findViewById<EditText>(R.id.editTextInput).setText(plate)
        shop.findViewById<View>(R.id.linSearch).performClick()
        awaitRequests(shop)
        // The second radio button switches to the merchant tab, which the callers then read and
        // submit.
        shop.findViewById<View>(R.id.radioButtonParking2).performClick()
        return shop
    }

    /**
     * Opens the pay popup, taps the way whose view id is given (lin_PayYe, lin_PayAli or
     * linPayWeChat), then confirms with tvDialogPay.
     */
    private fun payWay(screen: ParkingDiscountActivity, way: Int) {
        screen.findViewById<View>(R.id.superBtnSubmitPay).performClick()
        // The popup is taken as the application's latest PopupWindow, so it must be the one the
        // submit click just opened.
        val pay = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pay.findViewById<View>(way).performClick()
        pay.findViewById<View>(R.id.tvDialogPay).performClick()
    }

    /**
     * Reads the balance from the backend's user JSON, independent of what any screen shows.
     */
    private fun balance(phone: String) = JsonParser.parseString(StandInServer.user(phone)).asJsonObject.get("balance").asDouble

    @Test
    fun hubShowsTheUsualLotOnceOneIsChosen() {
        val controller = hubController("13610000008")
        val hub = controller.get()
        val name = hub.findViewById<TextView>(R.id.tvNameParkingManagement)
        // A new user has no usual lot, so the hub shows the placeholder and hides the linText
        // details.
        assertTrue(TestHost.idleUntil { name.text.toString() == "暂无停车场信息" })
        assertEquals(View.GONE, hub.findViewById<View>(R.id.linText).visibility)

        hub.findViewById<View>(R.id.ivUsualParking).performClick()
        val usual = follow(hub, UsualParkingActivity::class.java)
        val lots = usual.findViewById<RecyclerView>(R.id.recyclerViewParking)
        assertTrue(TestHost.idleUntil { lots.adapter?.itemCount == 2 })
        // Setting the second lot as usual moves it out of the list, which then holds one row.
        row(lots, 1).findViewById<View>(R.id.tv_set).performClick()
        assertTrue(TestHost.idleUntil { lots.adapter?.itemCount == 1 })

        // pause then resume runs the hub's reload, as when returning from the usual-lot screen.
        controller.pause().resume()   // back from the usual lot: the hub reloads on resume
        assertTrue(TestHost.idleUntil { name.text.toString() == "翠湖苑停车场" })
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.linText).visibility)
        assertEquals("总车位:80个", hub.findViewById<TextView>(R.id.tvParkingTotalNum).text.toString())
        assertEquals("49", hub.findViewById<TextView>(R.id.tvRemainingParkingNum).text.toString())
    }

    @Test
    fun usualLotIsChosenFromTheListAndShownAsUsual() {
        val hub = hub("13610000013")
        hub.findViewById<View>(R.id.ivUsualParking).performClick()
        val usual = follow(hub, UsualParkingActivity::class.java)
        val lots = usual.findViewById<RecyclerView>(R.id.recyclerViewParking)
        assertTrue(TestHost.idleUntil { lots.adapter?.itemCount == 2 })
        // The usual-lot header stays hidden while no lot is chosen.
        assertEquals(View.GONE, usual.findViewById<View>(R.id.linUsualParking).visibility)
        assertEquals("翠湖苑停车场", rowText(lots, 1, R.id.tv_pname))

        // The second row is 翠湖苑停车场, as checked just above, so it becomes the usual lot.
        row(lots, 1).findViewById<View>(R.id.tv_set).performClick()
        val header = usual.findViewById<TextView>(R.id.tv_usual_pname)
        assertTrue(TestHost.idleUntil { header.text.toString() == "翠湖苑停车场" })
        assertEquals(View.VISIBLE, usual.findViewById<View>(R.id.linUsualParking).visibility)
        assertEquals(1, lots.adapter!!.itemCount)
        assertEquals("阳光花园地下停车场", rowText(lots, 0, R.id.tv_pname))
        // The choice is saved on the backend too: usualParkId 1002 is the lot whose marker below
        // opens the 翠湖苑停车场 window.
        assertEquals("1002", JsonParser.parseString(StandInServer.user("13610000013")).asJsonObject.get("usualParkId").asString)
    }

    @Test
    @Config(shadows = [RecordingAMap::class])
    fun nearbyLotsAreMarkedOnTheMapAndALotShowsItsDetail() {
        // markers lives in a companion object, so it is cleared first to drop markers left by
        // earlier tests in the same JVM.
        RecordingAMap.markers.clear()
        val hub = hub("13610000009")
        hub.findViewById<View>(R.id.ivNearbyParkingManagement).performClick()
        follow(hub, ParkingNearbyActivity::class.java)

        // the location stand-in hands the screen its fix (the seed's first community)
        assertTrue(TestHost.idleUntil { RecordingAMap.markers.count { it.options.snippet.isNotEmpty() } == 2 })
        // setMyLocationStyle is only recorded by the shadow, so a non-null style shows the screen
        // asked for the location dot.
        assertTrue(RecordingAMap.locationStyle != null)
        val lot = RecordingAMap.markers.first { it.options.snippet == "1002" }
        assertEquals("南入口", lot.options.title)

        // Nothing is drawn to tap, so the listener the screen installed is called directly with
        // the marker.
        RecordingAMap.onMarkerClick!!.onMarkerClick(lot)
        assertTrue(TestHost.idleUntil { RecordingAMap.infoWindow != null })
        // getInfoContents builds the window's view for that marker, so its text views can be read.
        val window = RecordingAMap.infoWindow!!.getInfoContents(lot)
        assertEquals("翠湖苑停车场", window.findViewById<TextView>(R.id.tvMapInfoWindow).text.toString())
        assertEquals("80", window.findViewById<TextView>(R.id.tvContent2InfoWindow).text.toString())
        assertEquals("每小时3元", window.findViewById<TextView>(R.id.tvContent3InfoWindow).text.toString())
    }

    @Test
    fun boundCarsAreListedBoundAndDeleted() {
        val hub = hub("13610000010")
        hub.findViewById<View>(R.id.ivAddCarParkingManagement).performClick()
        val cars = follow(hub, ParkingAddCarActivity::class.java)
        val list = cars.findViewById<RecyclerView>(R.id.recyclerViewAddCar)
        // A new user starts with no bound cars, checked once the list's request has answered.
        awaitRequests(cars)
        assertEquals(0, list.adapter!!.itemCount)

        cars.findViewById<View>(R.id.tvAddCar).performClick()
        // The add button opens the bind screen for result; building that screen from the same
        // intent lets its result be handed back to cars below.
        val asked = shadowOf(cars).nextStartedActivityForResult
        val bindCar = Robolectric.buildActivity(ParkingBindCarActivity::class.java, asked.intent).setup().get()
        val plate = bindCar.findViewById<EditText>(R.id.editBindCar)
        // A plate this short is refused on the spot with a toast, before any request.
        plate.setText("粤B12")
        bindCar.findViewById<View>(R.id.superBtnBind).performClick()
        assertEquals("请输入正确的车牌号!", toast())
        // Lower-case letters and the space are accepted and normalised: the list below shows
        // 粤B5A8C9.
        plate.setText("粤b 5a8c9")
        bindCar.findViewById<View>(R.id.superBtnBind).performClick()
        assertTrue(TestHost.idleUntil { bindCar.isFinishing })
        assertEquals("绑定成功!", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(bindCar).resultCode)

        // Robolectric does not carry the bind screen's result back by itself, so it is delivered
        // to cars by hand, which makes the list reload.
        shadowOf(cars).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals("粤B5A8C9", rowText(list, 0, R.id.tvAddCarItem))

        row(list, 0).findViewById<View>(R.id.superBtnDelete).performClick()
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 0 })
        // Deleting removes the car from the backend's records too, not only from the list.
        assertTrue(records("cars").none { it.text("plateNo") == "粤B5A8C9" })
    }

    @Test
    fun feeOfABoundCarIsPaidByBalanceAndShownInThePaymentRecords() {
        val phone = "13610000011"
        val hub = hub(phone, balance = 100.0)
        // bind acts for the user hub just signed in, so the car belongs to 13610000011.
        bind("粤B12345")
        hub.findViewById<View>(R.id.ivDiscountParkingManagement).performClick()
        val fee = follow(hub, ParkingDiscountActivity::class.java)
        awaitRequests(fee)
        lookUp(fee, "粤B12345")
        assertEquals("粤B12345", fee.findViewById<TextView>(R.id.tvCarNumContent).text.toString())
        assertEquals("阳光花园地下停车场", fee.findViewById<TextView>(R.id.tvParkingContent).text.toString())
        // The fee grows with the time parked, so only a lower bound is asserted and the exact due
        // is reused below.
        val due = fee.findViewById<TextView>(R.id.tvPayContent).text.toString().toDouble()
        assertTrue(due >= 15.0)
        assertEquals("100.00", fee.findViewById<TextView>(R.id.tvMyBalanceContent).text.toString())

        // balance: the pay password is typed on the password pad
        payWay(fee, R.id.lin_PayYe)
        // The password pad is the latest dialog; each digit's button is found by its text and
        // pressed in order.
        val pad = ShadowDialog.getLatestDialog().window!!.decorView
        "123456".forEach { withText(pad, it.toString())!!.performClick() }
        assertTrue(TestHost.idleUntil { fee.isFinishing })
        assertEquals("支付成功", toast())
        // The balance drops by exactly the shown due: with due 15.0 it goes from 100.0 to 85.0,
        // within 0.001.
        assertEquals(100.0 - due, balance(phone), 0.001)

        // the payment in the records, and no more pages
        hub.findViewById<View>(R.id.ivPaymentRecordParkingManagement).performClick()
        val paid = follow(hub, com.seltanex.SmartPark.home.PaymentRecordActivity::class.java)
        val list = paid.findViewById<RecyclerView>(R.id.recyclerViewPaymentRecord)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        assertEquals("车牌号：粤B12345", rowText(list, 0, R.id.tvCarNumPaymentRecord))
        assertEquals("阳光花园地下停车场", rowText(list, 0, R.id.tvNamePaymentRecord))
        // The cost reads as the Double's string plus 元, for example 15.0元 when due is 15.0.
        assertEquals("${due}元", rowText(list, 0, R.id.tvCostPaymentRecord))
        // One payment fits the first page; loading more gets an empty page and the end-of-data
        // toast, and the single row stays.
        paid.findViewById<SmartRefreshLayout>(R.id.refreshLayoutPaymentRecord).autoLoadMore()
        assertTrue(TestHost.idleUntil { toast() == "没有更多数据了!" })
        assertEquals(1, list.adapter!!.itemCount)

        // a refresh whose request fails still ends, and the list stays
        App.getPreferenceManager().saveAppLoginToken("expired")
        val refresh = paid.findViewById<SmartRefreshLayout>(R.id.refreshLayoutPaymentRecord)
        refresh.autoRefresh()
        assertTrue(TestHost.idleUntil { toast() == "登录已失效，请重新登录" })
        // The refresh must return to RefreshState.None even though its request failed; the list
        // keeps its row.
        assertTrue(TestHost.idleUntil { refresh.state == RefreshState.None })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun alipayAndWechatLeaveTheFeeUnpaid() {
        // No hub here: the fee screen is built directly for a fresh user with a balance of 50.
        HomeTesting.signInFresh("13610000012", balance = 50.0)
        bind("粤B24680")
        val screen = Robolectric.buildActivity(ParkingDiscountActivity::class.java).setup()
        val fee = screen.get()
        awaitRequests(fee)
        lookUp(fee, "粤B24680")
        // Payments are counted before paying so each way can be judged by whether it added a
        // record.
        val orders = records("payments").size

        // WeChat is not installed here: no WeChat order is made
        payWay(fee, R.id.linPayWeChat)
        awaitRequests(fee)
        assertEquals(orders, records("payments").size)

        // Alipay: the order is signed by the backend and stays unpaid
        payWay(fee, R.id.lin_PayAli)
        awaitRequests(fee)
        // The newest payment record is the Alipay order just made.
        val alipay = records("payments").last()
        assertEquals("alipay", alipay.text("channel"))
        assertEquals("UNPAID", alipay.text("state"))
        // The order's amount must match the fee the screen showed, within 0.001.
        assertEquals(fee.findViewById<TextView>(R.id.tvPayContent).text.toString().toDouble(), alipay.text("amount").toDouble(), 0.001)
        // no Alipay app pays it: the payment's error page follows
        assertTrue(TestHost.idleUntil { fee.isFinishing })
        assertEquals(PayResultErrorActivity::class.java.name, shadowOf(fee).nextStartedActivity.component!!.className)
        screen.destroy()
        // The balance is still 50, so neither WeChat nor Alipay took money from it.
        assertEquals(50.0, balance("13610000012"), 0.001)
    }

    @Test
    fun merchantWaivesTheFeeAndTheCarIsReleasedWithoutPaying() {
        // the merchant (user type 4) waives the fee of 粤B13579
        val shop = merchantLooksUp("粤b13579")
        assertEquals(View.VISIBLE, shop.findViewById<View>(R.id.scrollViewSjOrder).visibility)
        // The merchant tab shows the fee to waive, at least 5.
        assertTrue(shop.findViewById<TextView>(R.id.tvParkingFySjContent).text.toString().toDouble() >= 5.0)
        shop.findViewById<View>(R.id.superBtnSubmitPaySj).performClick()
        assertTrue(TestHost.idleUntil { shop.isFinishing })
        assertEquals("减免成功", toast())

        // the driver now has nothing to pay: "确认放行" releases the car
        HomeTesting.signInFresh("13610000014")
        bind("粤B13579")
        val driver = Robolectric.buildActivity(ParkingDiscountActivity::class.java).setup().get()
        awaitRequests(driver)
        lookUp(driver, "粤B13579")
        val release = driver.findViewById<TextView>(R.id.superBtnSubmitPay)
        assertEquals("确认放行", release.text.toString())
        // With nothing owed the pay button reads 确认放行 and the amount view is hidden.
        assertEquals(View.GONE, driver.findViewById<View>(R.id.tvPayContent).visibility)
        release.performClick()
        assertTrue(TestHost.idleUntil { driver.isFinishing })
        assertEquals("操作完成", toast())
        // Releasing removes the car's parking session from the backend.
        assertTrue(records("parkingSessions").none { it.text("plateNo") == "粤B13579" })
    }

    @Test
    fun merchantDiscountTakesOffTheTypedAmount() {
        val shop = merchantLooksUp("粤B24680")
        // The amount is typed in yuan and stored in fen: 2 becomes 200.
        shop.findViewById<EditText>(R.id.editTextYhSjContent).setText("2")
        shop.findViewById<View>(R.id.superBtnSubmitPaySj).performClick()
        assertTrue(TestHost.idleUntil { shop.isFinishing })
        assertEquals(200, records("discounts").last().get("fen").asInt)
    }

    @Test
    fun feeLookupNeedsAPlateACarInTheLotAndMerchantsForDiscounts() {
        HomeTesting.signInFresh("13610000015")
        val fee = Robolectric.buildActivity(ParkingDiscountActivity::class.java).setup().get()
        awaitRequests(fee)
        // With no bound cars the drop-down is refused with a toast.
        fee.findViewById<View>(R.id.linDown).performClick()
        assertEquals("暂无绑定车辆", toast())
        // An empty input fails the plate check before any request is made.
        fee.findViewById<View>(R.id.linSearch).performClick()
        assertEquals("请输入正确的车牌号!", toast())

        fee.findViewById<EditText>(R.id.editTextInput).setText("粤B00000")
        fee.findViewById<View>(R.id.linSearch).performClick()
        assertTrue(TestHost.idleUntil { toast() == "未查询到该车辆的在场信息" })
        // A well-formed plate with no car in the lot gets a toast, and the order section stays
        // hidden.
        assertEquals(View.GONE, fee.findViewById<View>(R.id.scrollViewMyOrder).visibility)

        fee.findViewById<EditText>(R.id.editTextInput).setText("粤B24680")
        fee.findViewById<View>(R.id.linSearch).performClick()
        awaitRequests(fee)
        // This user is not a merchant: the merchant tab is refused and the user's own order stays
        // shown.
        fee.findViewById<View>(R.id.radioButtonParking2).performClick()
        assertEquals("商家减免不可用!", toast())
        assertEquals(View.VISIBLE, fee.findViewById<View>(R.id.scrollViewMyOrder).visibility)
        assertNotEquals(View.VISIBLE, fee.findViewById<View>(R.id.scrollViewSjOrder).visibility)
    }
}

/** The map renders nothing here: this keeps what the screen puts on it (markers, listeners, info window). */
@Implements(AMap::class)
class RecordingAMap {
    /**
     * The real AMap this shadow belongs to, so each call can still be passed on to its own code
     * through Through.
     */
    @RealObject
    lateinit var real: AMap

    companion object {
        /**
         * Kept in a companion object so the test can read what the screen set; markers add up
         * across tests until cleared.
         */
        val markers = ArrayList<Marker>()
        var onMarkerClick: AMap.OnMarkerClickListener? = null
        var infoWindow: AMap.InfoWindowAdapter? = null
        var locationStyle: MyLocationStyle? = null
    }

    /**
     * Calls AMap's own addMarker through the Direct reflector, then keeps the Marker it returned.
     */
    @Implementation
    fun addMarker(options: MarkerOptions): Marker = reflector(Through::class.java, real).addMarker(options).also { markers.add(it) }

    @Implementation
    fun setOnMarkerClickListener(l: AMap.OnMarkerClickListener) {
        // The listener is kept for the test and still installed on the real map.
        onMarkerClick = l
        reflector(Through::class.java, real).setOnMarkerClickListener(l)
    }

    /** Kept only: drawing the location dot needs the SDK's own marker images, which a test has not. */
    @Implementation
    fun setMyLocationStyle(style: MyLocationStyle) {
        locationStyle = style
    }

    @Implementation
    fun setInfoWindowAdapter(a: AMap.InfoWindowAdapter) {
        // Kept for the test and still handed to the real map.
        infoWindow = a
        reflector(Through::class.java, real).setInfoWindowAdapter(a)
    }

    /**
     * The Direct methods reach AMap's own implementations and skip this shadow, so passing a call
     * on does not come back into it.
     */
    @ForType(AMap::class)
    interface Through {
        @Direct
        fun addMarker(options: MarkerOptions): Marker

        @Direct
        fun setOnMarkerClickListener(l: AMap.OnMarkerClickListener)

        @Direct
        fun setInfoWindowAdapter(a: AMap.InfoWindowAdapter)
    }
}
