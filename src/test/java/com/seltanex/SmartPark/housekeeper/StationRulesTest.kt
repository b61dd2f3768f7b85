package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.charge.ScannerCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The rules the station jobs rest on: paging, pay-state polling, the result codes of the scanner and pickers. */
@RunWith(RobolectricTestRunner::class)
class StationRulesTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * Counts the outgoing GET lines for queryOpayState that the HTTP logger wrote under the
     * HttpLogInfo tag; ShadowLog.clear() resets the count.
     */
    private fun payQueries() =
        ShadowLog.getLogsForTag("HttpLogInfo").count { it.msg.startsWith("--> GET") && it.msg.contains("queryOpayState") }

    @Test
    fun pagingAppendsTheLastPageStopsThenRefreshStartsOver() {
        signInFresh()
        relate("1", "2")
        // 21 batches is one more than the 20-row first page checked below, so page 2 holds exactly
        // 1 row.
        repeat(21) { batch("13900000001", trackingNo("SF") to freshPhone()) }
        val screen = open(BulkRecordActivity::class.java, Intent().putExtra("dPhone", ""))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewBulkRecord)
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refreshLayoutBulkRecord)
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 20 })

        // Load-more appends page 2 (20 + 1 = 21). The last page then brings the no-more-data
        // toast, and a further load-more is refused.
        assertTrue(refresh.autoLoadMore())
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 21 })
        assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast())
        assertFalse(refresh.autoLoadMore())   // no more data

        // A refresh reloads page 1, replacing the 21 rows with 20 rather than appending. It also
        // lifts the no-more-data state, so page 2 can load again.
        assertTrue(refresh.autoRefresh())
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 20 })
        assertTrue(refresh.autoLoadMore())   // page 2 again
        assertTrue(TestHost.idleUntil { list.adapter!!.itemCount == 21 })
    }

    @Test
    fun payStateIsPolledQuietlyWhileThePayScreenIsOpenAndNoLonger() {
        signInFresh()
        relate("1", "2")
        val order = batch("13900000001", trackingNo("SF") to freshPhone())
        // Built through a controller rather than open so the test can drive the pause/stop/destroy
        // lifecycle later.
        val pay = Robolectric.buildActivity(BulkPayActivity::class.java, Intent().putExtra("orderId", order)
            .putExtra("payAmount", "2.00").putExtra("Url", "")).setup()
        // A QR drawable means the pay request has answered; polling is only measured after that.
        assertTrue(TestHost.idleUntil { pay.get().findViewById<ImageView>(R.id.iv_pay).drawable != null })   // repaid QR
        ShadowLog.clear()
        // Within 3500 ms of simulated time there must be at least two pay-state queries, so the
        // query repeats rather than firing once.
        TestHost.settle(3500)
        assertTrue(payQueries() >= 2)
        assertNull(ShadowToast.getTextOfLatestToast())   // "订单未支付" is not shown to the station
        assertFalse(pay.get().isFinishing)

        pay.pause().stop().destroy()
        // Lets a query sent just before destroy finish before the log is cleared, so it is not
        // counted as polling after close.
        TestHost.settle(500)   // a query already on its way
        ShadowLog.clear()
        TestHost.settle(2500)
        assertEquals(0, payQueries())
    }

    @Test
    fun scannerAndCourierPickerWithoutAnAnswerChangeNothing() {
        signInFresh()
        val out = open(PostOutListActivity::class.java)
        out.findViewById<View>(R.id.iv_qr).performClick()
        val scan = shadowOf(out).nextStartedActivityForResult
        val scanner = open(ScannerCodeActivity::class.java, scan.intent)
        // An empty scan result is refused with a toast, and the scanner finishes anyway.
        scanner.onScanQRCodeSuccess("")
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast())
        assertTrue(scanner.isFinishing)
        // Hands the scanner's result back by hand. The phone field must stay empty because the
        // scan carried no number.
        shadowOf(out).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("", out.findViewById<EditText>(R.id.edt_out_phone).text.toString())

        val parcel = BulkStorageItem().apply { logisticCode = trackingNo("SF"); reciverPhone = freshPhone() }
        val sub = open(BulkListSubActivity::class.java, Intent().putParcelableArrayListExtra("mList", arrayListOf(parcel)))
        sub.findViewById<View>(R.id.lin_Courier).performClick()
        val pick = shadowOf(sub).nextStartedActivityForResult
        val couriers = open(CourierListActivity::class.java, pick.intent)
        // Leaving the courier list with back gives no courier. Submitting then stops at the
        // configure-courier toast.
        couriers.onBackPressed()
        shadowOf(sub).receiveResult(pick.intent, shadowOf(couriers).resultCode, shadowOf(couriers).resultIntent)
        sub.findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("请先配置快递员信息", ShadowToast.getTextOfLatestToast())
        assertNotEquals(0, sub.findViewById<RecyclerView>(R.id.rv_Courier).adapter!!.itemCount)
    }
}
