/*
 * Tests the parcel station screens of the Housekeeper tab against the backend that
 * TestHost.backend() prepares before each test. Each test signs in a fresh station user and sets
 * up partner couriers, batches and parcels, either through the app's API or through its screens.
 * It then opens the screen under test and checks both what the screen shows and the records
 * StandInServer keeps, read back as JSON by records() and mine(). Asynchronous results are awaited
 * with TestHost.idleUntil. Where a child screen returns a result, the started Intent and the
 * child's result are handed back with receiveResult, since separately built activities do not pass
 * results to each other.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.home.charge.ScannerCodeActivity
import com.seltanex.SmartPark.home.uhome.PayByBalanceBean
import com.seltanex.SmartPark.standin.StandInServer
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The courier station of the Housekeeper tab (快递助手). */
@RunWith(RobolectricTestRunner::class)
class CourierStationTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * StandInServer.records(kind) gives a JSON array as text; each element becomes a JsonObject,
     * so fields can be looked up by name.
     */
    private fun records(kind: String) = JsonParser.parseString(StandInServer.records(kind)).asJsonArray.map { it.asJsonObject }

    /**
     * Keeps the records whose field [key] equals [value] as a string; a record without [key] makes
     * the lookup throw rather than be skipped.
     */
    private fun mine(kind: String, key: String, value: String) = records(kind).filter { it[key].asString == value }

    /** The usual confirm dialog (DialogUtil) shown last. */
    private fun confirm(edit: String? = null) {
        // Takes the last dialog shown, so it must be called right after the tap that opened the
        // dialog.
        val dialog = ShadowDialog.getLatestDialog()
        // A null [edit] leaves the field alone, while an empty string still clears it; the
        // missing-price case relies on this.
        if (edit != null) dialog.findViewById<EditText>(R.id.edtDialogUsual).setText(edit)
        dialog.findViewById<View>(R.id.tvDialogPositive).performClick()
        // idle() lets whatever the positive button started run before the caller checks the
        // result.
        idle()
    }

    @Test
    fun partnerCourierIsAddedWithItsPriceAndRepriced() {
        signInFresh()
        val hub = open(PostManageActivity::class.java)
        // Each tile is checked only by the Activity it starts; nextStartedActivity takes that
        // start off the queue, so the next tile's check sees its own.
        for ((tile, screen) in listOf(R.id.iv_out_post to PostOutListActivity::class.java, R.id.iv_qr to BulkStorageActivity::class.java,
                R.id.iv_bulk_manage to BulkManageActivity::class.java, R.id.iv_record_post to BulkRecordActivity::class.java)) {
            hub.findViewById<View>(tile).performClick()
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
        hub.findViewById<View>(R.id.iv_coop_post).performClick()
        // following() keeps the controller, so the list screen can later be paused and resumed;
        // follow() gives only the activity.
        val coopScreen = following(hub, CoopCourierActivity::class.java)
        val coop = coopScreen.get()
        coop.findViewById<View>(R.id.lin_add).performClick()
        val add = follow(coop, CourierAddActivity::class.java)
        assertTrue(TestHost.idleUntil { !add.dialogLoading!!.isShowing })   // the companies have come

        // A new phone per run keeps this courier apart from any other in the stored records.
        val phone = freshPhone()
        add.findViewById<EditText>(R.id.edt_name_courier).setText("王师傅")
        add.findViewById<View>(R.id.tv_com_courier).performClick()
        // The company list is a PopupWindow, which the application's shadow records as its latest
        // one.
        val companies = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_com_courier)
        assertEquals(listOf("顺丰速运", "圆通速递", "中通快递"), rows(companies).map { it.text(R.id.tv_ship) })
        // Index 2 is the third company listed, the one the saved row must show.
        rows(companies)[2].performClick()
        add.findViewById<EditText>(R.id.edt_phone_courier).setText(phone)
        add.findViewById<View>(R.id.tv_sub_courier).performClick()
        assertEquals("请输入快递单价", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.edt_price_courier).setText("2.5")
        add.findViewById<View>(R.id.tv_sub_courier).performClick()
        // The add screen finishes itself once the courier is saved.
        assertTrue(TestHost.idleUntil { add.isFinishing })

        coopScreen.pause().resume()   // back on the partner list, which reloads
        val list = coop.findViewById<RecyclerView>(R.id.recyclerViewCoopCourier)
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
        val row = rows(list)[0]
        // take(7) keeps the first 7 of the 11 digits, so 12345678901 shows as 1234567****; the
        // price is shown with two decimals.
        assertEquals(listOf("王师傅", "中通快递", phone.take(7) + "****", "价格: 2.50/单"),
            listOf(R.id.tv_name_courier, R.id.tv_com, R.id.tv_phone_courier, R.id.tv_price_courier).map { row.text(it) })

        row.findViewById<View>(R.id.tv_price_courier).performClick()
        confirm("")
        assertEquals("请先输入快递单价", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.tv_price_courier).performClick()
        confirm("3")
        // The row shows the price as typed, "3", while the record stores it with two decimals,
        // "3.00".
        assertTrue(TestHost.idleUntil { rows(list)[0].text(R.id.tv_price_courier) == "价格: 3/单" })
        assertEquals("3.00", mine("relations", "deliverPhone", phone).single()["price"].asString)

        rows(list)[0].findViewById<View>(R.id.tv_contact_courier).performClick()
        assertEquals("tel:$phone", shadowOf(coop).nextStartedActivity.dataString)
        rows(list)[0].findViewById<View>(R.id.tv_store_courier).performClick()
        // The store button opens the batch records filtered to this courier through the dPhone
        // extra.
        assertEquals(phone, follow(coop, BulkRecordActivity::class.java).intent.getStringExtra("dPhone"))
    }

    @Test
    fun scannedParcelsAreCheckedInWithACourierAndWaitForTheirPayment() {
        // signInFresh gives the station's phone, which the batch created below carries as
        // stagePhone.
        val station = signInFresh()
        val first = trackingNo("SF")
        val second = trackingNo("YT")
        val receiver = freshPhone()
        val scan = open(BulkStorageActivity::class.java)
        // The scanner view itself is not driven; the callback it would call is invoked directly
        // with the tracking number.
        scan.onScanQRCodeSuccess(first)   // what the scanner view hands over
        val order = scan.findViewById<EditText>(R.id.edt_order_scan)
        assertTrue(TestHost.idleUntil { order.text.toString() == "顺丰速运： $first" })
        // Eight digits are refused: the receiver's phone needs all 11.
        scan.findViewById<EditText>(R.id.edt_phone_scan).setText(receiver.take(8))
        scan.findViewById<View>(R.id.tv_continue_scan).performClick()
        assertEquals("请输入收货人11位手机号码", ShadowToast.getTextOfLatestToast())
        scan.findViewById<EditText>(R.id.edt_phone_scan).setText(receiver)
        scan.findViewById<View>(R.id.tv_continue_scan).performClick()
        // Once one parcel is kept, the finish button counts it.
        assertEquals("完成1", scan.findViewById<TextView>(R.id.tv_sub_scan).text.toString())
        scan.onScanQRCodeSuccess(second)
        assertTrue(TestHost.idleUntil { order.text.toString() == "圆通速递： $second" })
        scan.findViewById<EditText>(R.id.edt_phone_scan).setText(receiver)
        // Finishing with the second parcel scanned moves both parcels to the batch screen and
        // closes the scan screen.
        scan.findViewById<View>(R.id.tv_sub_scan).performClick()

        val sub = follow(scan, BulkListSubActivity::class.java)
        assertTrue(scan.isFinishing)
        val parcels = sub.findViewById<RecyclerView>(R.id.rv_Courier)
        assertEquals(listOf(first, second), rows(parcels).map { it.text(R.id.tv_item_order) })
        sub.findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("请先配置快递员信息", ShadowToast.getTextOfLatestToast())

        sub.findViewById<View>(R.id.lin_Courier).performClick()
        val pick = shadowOf(sub).nextStartedActivityForResult
        // The courier list is started for a result with request code 100; it is built from that
        // Intent here, and its result is handed back by hand below.
        assertEquals(100, pick.requestCode)
        val couriers = open(CourierListActivity::class.java, pick.intent)
        val courierList = couriers.findViewById<RecyclerView>(R.id.rv_courier)
        assertTrue(TestHost.idleUntil { courierList.adapter!!.itemCount >= 2 })
        // Typing a phone narrows a list of two or more couriers down to one.
        couriers.findViewById<EditText>(R.id.edt_courier).setText("13900000001")
        assertTrue(TestHost.idleUntil { courierList.adapter!!.itemCount == 1 })
        assertEquals("未合作", rows(courierList)[0].text(R.id.tv_state))
        rows(courierList)[0].performClick()
        // The courier is not yet a partner, and the dialog takes 2 as its price; with two parcels
        // the batch costs 2 × 2 = ￥4.00.
        confirm("2")
        assertTrue(TestHost.idleUntil { couriers.isFinishing })
        // The list's result code and Intent are given to sub as if it had been returned, which
        // fills in the courier's name.
        shadowOf(sub).receiveResult(pick.intent, shadowOf(couriers).resultCode, shadowOf(couriers).resultIntent)
        assertEquals("快递员:刘快递", sub.findViewById<TextView>(R.id.tv_Courier).text.toString())

        sub.findViewById<View>(R.id.tv_sub).performClick()
        val payScreen = following(sub, BulkPayActivity::class.java)
        val pay = payScreen.get()
        // The batch is found by the station's phone; qunatity is read under the name the record
        // uses.
        val batch = records("batches").single { it["stagePhone"].asString == station }
        assertEquals(2, batch["qunatity"].asInt)
        assertEquals("13900000001", batch["dPhone"].asString)
        assertEquals("￥4.00", pay.findViewById<TextView>(R.id.tv_pay_amount).text.toString())
        // decodeQr reads the QR image back as text, and the payment link must name the batch's
        // orderId.
        assertEquals("weixin://wxpay/bizpayurl?pr=unsigned-" + batch["orderId"].asString,
            decodeQr(pay.findViewById(R.id.iv_pay)))
        // Both tracking numbers are stored as parcels of this batch's order.
        assertEquals(setOf(first, second), mine("parcels", "orderId", batch["orderId"].asString).map { it["logisticCode"].asString }.toSet())

        // the pay state is asked for every second; the stand-in's QR is never paid
        ShadowLog.clear()
        // 3500 ms leave room for several polls; two GETs of queryOpayState are the fewest
        // accepted.
        TestHost.settle(3500)
        val asked = ShadowLog.getLogsForTag("HttpLogInfo").count { it.msg.startsWith("--> GET") && it.msg.contains("queryOpayState") }
        assertTrue("asked $asked times", asked >= 2)
        assertFalse(pay.isFinishing)
        // While unpaid, the pay screen stays open and the batch keeps state 0.
        assertEquals(0, records("batches").single { it["stagePhone"].asString == station }["state"].asInt)
        // The pay screen is taken through pause, stop and destroy, so it is not left running after
        // the test.
        payScreen.pause().stop().destroy()
    }

    @Test
    fun batchRecordsShowDetailRepayAndDeleteBySwipe() {
        signInFresh()
        // Two partners are set up; the first charges 2 per parcel, as the ￥4.00 for its two-parcel
        // batch shows.
        relate("1", "2")
        relate("2", "1.5")
        val receiver = freshPhone()
        // batch() returns the order id: kept holds two parcels and dropped holds one, and both are
        // unpaid.
        val kept = batch("13900000001", trackingNo("SF") to receiver, trackingNo("SF") to freshPhone())
        val dropped = batch("13900000002", trackingNo("7") to receiver)

        val coop = open(CoopCourierActivity::class.java)
        val partners = coop.findViewById<RecyclerView>(R.id.recyclerViewCoopCourier)
        assertTrue(TestHost.idleUntil { partners.adapter!!.itemCount == 2 })
        // Records opened from a partner's store button are filtered to that courier, which leaves
        // one of the two batches.
        rows(partners).first { it.text(R.id.tv_name_courier) == "刘快递" }.findViewById<View>(R.id.tv_store_courier).performClick()
        val byCourier = follow(coop, BulkRecordActivity::class.java)
        val filtered = byCourier.findViewById<RecyclerView>(R.id.recyclerViewBulkRecord)
        assertTrue(TestHost.idleUntil { filtered.adapter!!.itemCount == 1 })

        // An empty dPhone opens the records of every courier, so both batches show.
        val records = open(BulkRecordActivity::class.java, Intent().putExtra("dPhone", ""))
        val list = records.findViewById<SwipeRecyclerView>(R.id.recyclerViewBulkRecord)
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 2 })
        val row = rows(list).first { it.text(R.id.tv_name_courier) == "刘快递(顺丰速运)" }
        // The courier's phone keeps its first 7 digits, the count is 2, the amount is 2 × 2 =
        // ￥4.00, and an unpaid batch offers to go on paying.
        assertEquals(listOf("1390000****", "收件数: 2件", "￥4.00", "继续支付"),
            listOf(R.id.tv_phone_courier, R.id.tv_count_bulk, R.id.tv_money_bulk, R.id.tv_state_bulk).map { row.text(it) })

        (row.findViewById<View>(R.id.tv_time_bulk).parent as View).performClick()   // the row inside its swipe frame
        val detail = follow(records, BulkDetailListActivity::class.java)
        val items = detail.findViewById<RecyclerView>(R.id.rv_BulkDetailList)
        assertTrue(TestHost.idleUntil { items.adapter!!.itemCount == 2 })
        // replaceRange(3, 7, "****") masks the 4th to 7th digits, so 12345678901 shows as
        // 123****8901.
        assertEquals("收件人:" + receiver.replaceRange(3, 7, "****"), rows(items)[0].text(R.id.tv_user_item))
        assertEquals("待入库", rows(items)[0].text(R.id.tv_state_item))

        // Continue paying opens BulkPayActivity for this batch's orderId, which must draw the same
        // kind of payment QR as a new batch.
        row.findViewById<View>(R.id.tv_state_bulk).performClick()
        val repayScreen = following(records, BulkPayActivity::class.java)
        assertEquals(kept, repayScreen.get().intent.getStringExtra("orderId"))
        // The QR is drawn only once the order has answered, so the wait comes before decoding.
        assertTrue(TestHost.idleUntil { repayScreen.get().findViewById<ImageView>(R.id.iv_pay).drawable != null })
        assertEquals("weixin://wxpay/bizpayurl?pr=unsigned-$kept", decodeQr(repayScreen.get().findViewById(R.id.iv_pay)))
        repayScreen.pause().stop().destroy()

        val position = rows(list).indexOfFirst { it.text(R.id.tv_name_courier) == "周快递(中通快递)" }
        // The delete button sits in the row's right swipe menu, so the menu is opened first; the
        // button is found by its text and clicked through its parent.
        list.smoothOpenRightMenu(position)
        (findText(rows(list)[position], "删除")!!.parent as View).performClick()
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
        // Deleting removes the batch record as well as the row.
        assertTrue(records("batches").none { it["orderId"].asString == dropped })
    }

    @Test
    fun parcelListsAndStatisticsOfTheStation() {
        signInFresh()
        relate("1", "2.5")
        val out = trackingNo("SF")
        val waiting = trackingNo("SF")
        val receiver = freshPhone()
        batch("13900000001", out to receiver, waiting to freshPhone())
        // The first parcel is handed out through the API before the screen opens; the call must
        // answer with code 0.
        assertEquals(0, Api.instance.leave(Gson().toJson(listOf(out))
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())).blockingFirst().code)

        val manage = open(BulkManageActivity::class.java)
        val list = manage.findViewById<RecyclerView>(R.id.rv_bulk_manage)
        // The first tab lists only the parcel already handed out; tab 1 lists the one still
        // waiting.
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals("快递号:$out", rows(list)[0].text(R.id.tv_order_item))
        assertEquals("收件人:" + receiver.replaceRange(3, 7, "****"), rows(list)[0].text(R.id.tv_user_item))
        val tabs = manage.findViewById<CommonTabLayout>(R.id.tabLayout)
        // Tabs are tapped through the tab strip's child views, as MallTesting.tap does.
        fun tab(i: Int) = (tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(i).performClick()
        tab(1)   // 待取件
        assertTrue(TestHost.idleUntil { rows(list).firstOrNull()?.text(R.id.tv_order_item) == "快递号:$waiting" })
        assertEquals(1, list.adapter!!.itemCount)

        tab(2)   // 快件统计
        // The statistics tab hides the list's refresh layout.
        assertEquals(View.GONE, manage.findViewById<View>(R.id.refreshLayoutBulkManage).visibility)
        // Both the month and the total count the two parcels at 2.5 each, so 2 × 2.5 = ￥5.00.
        assertTrue(TestHost.idleUntil { manage.findViewById<TextView>(R.id.tv_cout_month).text.toString() == "2件" })
        assertEquals("￥5.00", manage.findViewById<TextView>(R.id.tv_money_month).text.toString())
        assertEquals("2件", manage.findViewById<TextView>(R.id.tv_cout_totle).text.toString())
        assertEquals("￥5.00", manage.findViewById<TextView>(R.id.tv_money_totle).text.toString())
        val line = manage.findViewById<LineChart>(R.id.line_manage).lineData.dataSets[0] as LineDataSet
        // The chart holds 15 daily points ending today, each tagged with its yyyy-MM-dd date;
        // today has 2 parcels and the first day 0.
        assertEquals(15, line.values.size)
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date()), line.values.last().data)
        assertEquals(2f, line.values.last().y)
        assertEquals(0f, line.values.first().y)
    }

    @Test
    fun parcelsAreHandedOutToTheScannedPhone() {
        signInFresh()
        relate("1", "2")
        val receiver = freshPhone()
        val one = trackingNo("SF")
        val two = trackingNo("SF")
        batch("13900000001", one to receiver, two to receiver)

        val screen = open(PostOutListActivity::class.java)
        // drop(1) leaves 10 digits, which the search refuses.
        screen.findViewById<EditText>(R.id.edt_out_phone).setText(receiver.drop(1))
        screen.findViewById<View>(R.id.tv_out_search).performClick()
        assertEquals("请输入11位电话号码", ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.iv_qr).performClick()
        val scan = shadowOf(screen).nextStartedActivityForResult
        // The scanner is started for a result with intentFlag "0", the same flag the pickup-code
        // test opens it with.
        assertEquals("0", scan.intent.getStringExtra("intentFlag"))
        val scanner = open(ScannerCodeActivity::class.java, scan.intent)
        scanner.onScanQRCodeSuccess(receiver)
        // Scanning the receiver's phone finishes the scanner with that phone as its result, which
        // is handed back by hand.
        assertTrue(scanner.isFinishing)
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals(receiver, screen.findViewById<EditText>(R.id.edt_out_phone).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rv_out_list)
        // Both of the receiver's parcels are listed and start selected, so tapping one below
        // deselects it.
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals("收件人:" + receiver.replaceRange(3, 7, "****"), rows(list)[0].text(R.id.tv_user_item))

        rows(list).first { it.text(R.id.tv_order_item) == "快递号:$two" }.performClick()   // deselect one
        screen.findViewById<View>(R.id.tv_out_sub).performClick()
        // The dialog counts only the parcel still selected.
        assertEquals("共计1件快递，是否出库？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogMsg).text.toString())
        confirm()
        assertTrue(TestHost.idleUntil { rows(list).any { it.text(R.id.tv_state_item) == "已出库" } })
        assertEquals("出货成功", ShadowToast.getTextOfLatestToast())
        // Only the selected parcel is marked as left, with isLeave 1; the deselected one stays 0.
        assertEquals(mapOf(one to 1, two to 0), mine("parcels", "reciverPhone", receiver).associate { it["logisticCode"].asString to it["isLeave"].asInt })
        assertEquals("未出库", rows(list).first { it.text(R.id.tv_order_item) == "快递号:$two" }.text(R.id.tv_state_item))
        screen.findViewById<View>(R.id.tv_out_sub).performClick()   // only the one still there is chosen now
        assertEquals("共计1件快递，是否出库？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogMsg).text.toString())
    }

    @Test
    fun scannedMallOrderAndParcelAreTakenInThenHandedOutByPickupCode() {
        // the owner of the pickup code buys in the mall, to be picked up at a station
        val owner = freshPhone()
        StandInServer.addUser(owner, "123456", "123456", 100.0)
        TestHost.signIn(owner, "123456")
        // A mall order for sku 301 of product 3 is made with the owner as receiver and then paid
        // from the owner's balance, so the station can take it in.
        val made = Api.instance.omsOrderCreate(OrderData("3", 1, "301", "", "0", null, "", "1", "1", "2024-06-01 10:00", "赵六", owner)).blockingFirst()
        assertEquals(made.msg, 0, made.code)
        val mall = records("orders").last { it["receiverPhone"].asString == owner }
        val paid = Api.instance.payOrder(PayByBalanceBean().apply {
            orderIds = arrayListOf(mall["id"].asString); payword = "123456"; payamount = mall["payAmount"].asString
        }).blockingFirst()
        assertEquals(paid.msg, 0, paid.code)
        // The pickup code is read from the owner's stored user record; PostListActivity below is
        // opened with it.
        val pickCode = JsonParser.parseString(StandInServer.user(owner)).asJsonObject["pickCode"].asString

        // A fresh sign-in switches to a new station user, so the scans below are made by the
        // station.
        signInFresh()   // the station
        fun scanner() = open(ScannerCodeActivity::class.java, Intent().putExtra("intentFlag", "0"))
        val forOrder = scanner()
        // The presenter is given the order number the scanner would read, which opens
        // PostDetailActivity.
        forOrder.mPresenter.getOrderById(mall["orderSn"].asString)
        val detail = follow(forOrder, PostDetailActivity::class.java)
        assertEquals(mall["orderSn"].asString, detail.findViewById<TextView>(R.id.tv_ordersn_post).text.toString())
        assertEquals("赵六", detail.findViewById<TextView>(R.id.tv_revicename_post).text.toString())
        // A paid order that has not been taken in yet offers the check-in button.
        assertEquals("入库", detail.findViewById<TextView>(R.id.tv_sub_post).text.toString())
        detail.findViewById<View>(R.id.tv_sub_post).performClick()
        assertTrue(TestHost.idleUntil { detail.isFinishing })
        assertEquals("入库成功", ShadowToast.getTextOfLatestToast())

        val parcel = trackingNo("SF")
        val forParcel = scanner()
        // An outside parcel is looked up by its tracking number, which opens OtherLogisActivity.
        forParcel.mPresenter.getThirdOrdetinfo(parcel)
        val logis = follow(forParcel, OtherLogisActivity::class.java)
        assertEquals(parcel, logis.findViewById<TextView>(R.id.tv_third_sn).text.toString())
        assertEquals("顺丰速运:", logis.findViewById<TextView>(R.id.tv_third_name).text.toString())
        logis.findViewById<View>(R.id.iv_in_post).performClick()
        val ask = ShadowDialog.getLatestDialog()
        ask.findViewById<View>(R.id.tv_sub_logis).performClick()
        // Submitting without a receiver name is refused with a toast.
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast())
        logis.findViewById<View>(R.id.iv_in_post).performClick()
        ask.findViewById<EditText>(R.id.edt_user_logis).setText("赵六")
        ask.findViewById<EditText>(R.id.edt_phone_logis).setText(owner)
        ask.findViewById<View>(R.id.tv_sub_logis).performClick()
        // With a name and the owner's phone filled in, the parcel is taken in and the screen
        // finishes.
        assertTrue(TestHost.idleUntil { logis.isFinishing })

        val arrived = open(PostInRecordActivity::class.java).findViewById<RecyclerView>(R.id.recyclerViewPostInRecord)
        assertTrue(TestHost.idleUntil { arrived.adapter!!.itemCount == 2 })
        // The check-in record lists both items, the outside parcel first and the mall order
        // second.
        assertEquals(listOf(parcel, mall["orderSn"].asString), rows(arrived).map { it.text(R.id.tv_item_sn) })

        // The pickup code finds both items, since the outside parcel was given the owner's phone.
        val byCode = open(PostListActivity::class.java, Intent().putExtra("qCode", pickCode))
        val waiting = byCode.findViewById<RecyclerView>(R.id.recyclerViewPostList)
        assertTrue(TestHost.idleUntil { waiting.adapter!!.itemCount == 2 })
        assertEquals("订单号 :$parcel（顺丰速运)", rows(waiting)[0].text(R.id.tv_orderSn))
        // Each hand-out removes the first row; repeat's index makes the expected count 1 and then
        // 0.
        repeat(2) {
            rows(waiting)[0].findViewById<View>(R.id.iv_out_goods).performClick()
            assertTrue(TestHost.idleUntil { waiting.adapter!!.itemCount == 1 - it })
            assertEquals("出货成功", ShadowToast.getTextOfLatestToast())
        }
        val sent = open(PostOutRecordActivity::class.java)
        val left = sent.findViewById<RecyclerView>(R.id.recyclerViewPostOutRecord)
        assertTrue(TestHost.idleUntil { left.adapter!!.itemCount == 2 })
        // Compared as a set, because the order of the hand-out record is not asserted.
        assertEquals(setOf(parcel, mall["orderSn"].asString), rows(left).map { it.text(R.id.tv_item_sn) }.toSet())
        rows(left)[0].performClick()
        // Tapping a row in the hand-out record dials the owner.
        assertEquals("tel:$owner", shadowOf(sent).nextStartedActivity.dataString)
    }
}
