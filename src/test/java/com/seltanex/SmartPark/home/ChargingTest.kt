/*
 * Drives the charging screens for pile CD0001 and checks them against the chargeOrders that
 * StandInServer saves, where an order reads status 3 after a start and 6 after a confirmed stop.
 * No setUp is needed because TestHost.signIn starts the backend itself. The first test enters
 * through the home screen and ScannerCodeActivity's scan callback, and the others start
 * ChangeChargeInterfaceActivity with scannerCode directly. HomeTesting.follow moves to the screen
 * the previous one started, and ports waits for the pile's port list before any row is clicked.
 */
package com.seltanex.SmartPark.home

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.charge.CellChargingActivity
import com.seltanex.SmartPark.home.charge.CellChargingRecordActivity
import com.seltanex.SmartPark.home.charge.ChangeChargeInterfaceActivity
import com.seltanex.SmartPark.home.charge.ChargeAfterDetailActivity
import com.seltanex.SmartPark.home.charge.ChargeRecordAdapter
import com.seltanex.SmartPark.home.charge.ChargeRecordFragment
import com.seltanex.SmartPark.home.charge.ChargingDetailActivity
import com.seltanex.SmartPark.home.charge.ChargingRecordFragment
import com.seltanex.SmartPark.home.charge.ScannerCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Charging an e-bike at pile CD0001 (ports 1, 2 free, 3 busy, 4 faulty) and the
 * charging records. The seed user 13800000001 holds the charging balance (1 yuan an hour).
 */
@RunWith(RobolectricTestRunner::class)
class ChargingTest {


    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun ports(screen: ChangeChargeInterfaceActivity): RecyclerView {
        val ports = screen.findViewById<RecyclerView>(R.id.recyclerViewChangeChargeInterface)
        // Four rows, one per port, so row indexes 0 to 3 are ports 1 to 4.
        assertTrue(TestHost.idleUntil { ports.adapter?.itemCount == 4 })
        return ports
    }

    /**
     * Clicks the option in the hours RadioGroup whose text is label. !! fails the test if no
     * option has that text.
     */
    private fun hours(screen: ChangeChargeInterfaceActivity, label: String) =
        HomeTesting.withText(screen.findViewById<RadioGroup>(R.id.linLayoutChangeChargeInterface), label)!!.performClick()

    /**
     * The order saved on the server under this order number. first() fails if there is none.
     */
    private fun order(orderNum: String) = records("chargeOrders").first { it.text("orderNum") == orderNum }

    /**
     * Accepts the latest dialog, the stop confirmation, and waits for the power-off toast. Callers
     * read the order's status only after that toast.
     */
    private fun confirmStop() {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvDialogPositive).performClick()
        assertTrue(TestHost.idleUntil { toast() == "断电成功!" })
    }

    @Test
    fun scanAPileChoosePortAndHoursChargeAndStop() {
        // Returns the main activity and the home fragment whose view holds the charging entry.
        val (main, home) = home { TestHost.signIn() }
        home.requireView().findViewById<View>(R.id.ivTvCharging).performClick()
        val charging = follow(main, CellChargingActivity::class.java)
        val balance = charging.findViewById<TextView>(R.id.tvBalanceCharging)
        // The balance is loaded from the backend, and its ￥ prefix shows that the answer has
        // arrived.
        assertTrue(TestHost.idleUntil { balance.text.startsWith("￥") })

        charging.findViewById<View>(R.id.btnCellCharging).performClick()
        val scanner = follow(charging, ScannerCodeActivity::class.java)
        // the camera is a stand-in: the scanned text goes to the activity's scan delegate
        scanner.onScanQRCodeSuccess("smartpark://charge?code=CD0001")
        val choose = follow(scanner, ChangeChargeInterfaceActivity::class.java)
        val ports = ports(choose)
        val start = choose.findViewById<Button>(R.id.btnChangeChargeInterface)

        // Start is refused until a port is chosen, and then until an hours option is chosen.
        start.performClick()
        assertEquals("请选择充电口!", toast())
        row(ports, 0).performClick()
        start.performClick()
        assertEquals("请选择充电时长!", toast())
        hours(choose, "1小时")
        start.performClick()

        // The choice screen finishes only after the start succeeds and the after-detail screen has
        // been opened.
        assertTrue(TestHost.idleUntil { choose.isFinishing })
        val after = follow(choose, ChargeAfterDetailActivity::class.java)
        val orderNum = after.findViewById<TextView>(R.id.tvCodeContent).text.toString()
        // The new order is on port 1, given by lineNum, with status 3.
        assertEquals(3, order(orderNum).get("status").asInt)
        assertEquals("1", order(orderNum).text("lineNum"))

        after.findViewById<View>(R.id.superBtnStopCharge).performClick()
        confirmStop()
        // A confirmed stop closes the after-detail screen and sets the order to status 6.
        assertTrue(after.isFinishing)
        assertEquals(6, order(orderNum).get("status").asInt)
    }

    @Test
    fun busyOrFaultyPortsAndUnknownPilesAreRefused() {
        TestHost.signIn()
        val choose = Robolectric.buildActivity(ChangeChargeInterfaceActivity::class.java,
            Intent().putExtra("scannerCode", "CD0001")).setup().get()
        val ports = ports(choose)
        // Rows 2 and 3 are ports 3 (busy) and 4 (faulty). Each is refused with the same toast and
        // no port is kept, so start still asks for a port.
        for (i in 2..3) {
            row(ports, i).performClick()
            assertEquals("充电口使用中或者故障,请选择其它充电口", toast())
        }
        choose.findViewById<View>(R.id.btnChangeChargeInterface).performClick()
        assertEquals("请选择充电口!", toast())

        // An unknown pile code closes the screen with a toast once the backend has answered.
        val unknown = Robolectric.buildActivity(ChangeChargeInterfaceActivity::class.java,
            Intent().putExtra("scannerCode", "NOPILE")).setup().get()
        assertTrue(TestHost.idleUntil { unknown.isFinishing })
        assertEquals("无效的充电桩编码", toast())
    }

    @Test
    fun chargingRecordsShowTheRunningChargeWhichCanBeStopped() {
        TestHost.signIn()
        // a charge on port 2, started as the scan would start it
        val choose = Robolectric.buildActivity(ChangeChargeInterfaceActivity::class.java,
            Intent().putExtra("scannerCode", "CD0001")).setup().get()
        // Row 1 is port 2.
        row(ports(choose), 1).performClick()
        // Two hours at the seed user's rate of 1 yuan an hour, which gives the 2.0元 checked in the
        // detail below.
        hours(choose, "2小时")
        choose.findViewById<View>(R.id.btnChangeChargeInterface).performClick()
        assertTrue(TestHost.idleUntil { choose.isFinishing })
        val orderNum = follow(choose, ChargeAfterDetailActivity::class.java)
            .findViewById<TextView>(R.id.tvCodeContent).text.toString()

        val charging = Robolectric.buildActivity(CellChargingActivity::class.java).setup().get()
        charging.findViewById<View>(R.id.relRecordCellCharging).performClick()
        val recordsScreen = follow(charging, CellChargingRecordActivity::class.java)
        val fragments = recordsScreen.supportFragmentManager.fragments

        // all charges, newest first
        val all = fragments.first { it is ChargeRecordFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewChargeRecordFragment)
        // Waits until the all-records adapter holds this order, which shows that the list has
        // loaded.
        assertTrue(TestHost.idleUntil { (all.adapter as ChargeRecordAdapter?)?.data?.any { it.orderNum == orderNum } == true })
        // Row 0 is this order, since the newest charge is listed first, and it is still running.
        assertEquals("充电中", HomeTesting.rowText(all, 0, R.id.tvStatusChargingContent))

        // the running ones; its detail stops it after the confirm dialog
        val running = fragments.first { it is ChargingRecordFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewChargeRecordFragment)
        assertTrue(TestHost.idleUntil { (running.adapter as ChargeRecordAdapter?)?.data?.any { it.orderNum == orderNum } == true })
        // The order is found by its number rather than assumed to be row 0 of the running list.
        val at = (running.adapter as ChargeRecordAdapter).data.indexOfFirst { it.orderNum == orderNum }
        row(running, at).findViewById<View>(R.id.btnDetailCharging).performClick()
        val detail = follow(recordsScreen, ChargingDetailActivity::class.java)
        assertEquals(orderNum, detail.findViewById<TextView>(R.id.tvCodeContent).text.toString())
        // Two hours at 1 yuan an hour.
        assertEquals("2.0元", detail.findViewById<TextView>(R.id.tvOrderMoneyContent).text.toString())
        val stop = detail.findViewById<View>(R.id.superBtnStopCharge)
        assertEquals(View.VISIBLE, stop.visibility)

        stop.performClick()
        // The negative button cancels the stop, so the order keeps status 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogNegative).performClick()
        assertEquals(3, order(orderNum).get("status").asInt)
        stop.performClick()
        confirmStop()
        // Only the confirmed stop sets status 6.
        assertEquals(6, order(orderNum).get("status").asInt)
    }
}
