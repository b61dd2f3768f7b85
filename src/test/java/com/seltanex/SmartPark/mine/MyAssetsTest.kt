/*
 * Checks the balance, recharge, points exchange, trade history and house screens against the
 * in-process backend, comparing what they show with the backend's user, payments and records.
 * Screens are reached either by following the Intent of a tap or by building the activity
 * directly, which makes it load again from the server. The private list helper waits for an exact
 * row count before rows are read. In the points test, a paid mall order from MineTesting.mallOrder
 * creates the points, the points line and the mall payment that the later screens show.
 */
package com.seltanex.SmartPark.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.mine.MineTesting.click
import com.seltanex.SmartPark.mine.MineTesting.follow
import com.seltanex.SmartPark.mine.MineTesting.mallOrder
import com.seltanex.SmartPark.mine.MineTesting.minePage
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.mine.balance.MyBalanceActivity
import com.seltanex.SmartPark.mine.house.MyHouseActivity
import com.seltanex.SmartPark.mine.integral.IntegralActivity
import com.seltanex.SmartPark.mine.integral.IntegralDetailActivity
import com.seltanex.SmartPark.mine.recharge.MyRechargeRecordActivity
import com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity
import com.seltanex.SmartPark.mine.recharge.RechargeActivity
import com.seltanex.SmartPark.mine.recharge.TradingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Balance and recharge, trade history, points, my houses. */
@RunWith(RobolectricTestRunner::class)
class MyAssetsTest {

    /**
     * Runs before every test. The seeded user in the houses test is signed in without signInFresh,
     * so it relies on this call.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * The latest toast only, or null if none has been shown yet.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Waits until the adapter holds exactly rows items. Fewer or more rows both fail the
     * assertion, so a caller must know the exact count.
     */
    private fun list(activity: android.app.Activity, id: Int, rows: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        assertTrue(idleUntil { list.adapter?.itemCount == rows })
        return list
    }

    @Test
    fun balanceIsShownAndARechargeStaysUnpaidOnThePayResultScreen() {
        // A balance of 120 yuan is shown with two decimals as 120.00.
        val phone = signInFresh(120.0)
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvBalance).performClick()
        val balance = follow(main, MyBalanceActivity::class.java)
        assertTrue(idleUntil { text(balance, R.id.tvBalanceNum) == "120.00" })
        // Once the balance screen has loaded, the preference balanceType holds cardBalance.
        assertEquals("cardBalance", App.getPreferenceManager().balanceType)

        click(balance, R.id.superTvRecharge)
        val recharge = follow(balance, RechargeActivity::class.java)
        // The recharge screen offers four preset amounts, and row 1 is the 50 yuan one.
        val amounts = list(recharge, R.id.rv_balance, 4)
        assertEquals("50元", rowText(amounts, 1, R.id.tv_balance))
        click(recharge, R.id.radioButtonAliPay)
        click(recharge, R.id.btnRechargeNow)
        // Paying with no amount chosen is refused before any request.
        assertEquals("请选择或者输入充值金额!", toast())

        row(amounts, 1).performClick()
        // The number of payments is saved so the test can show that the WeChat attempt adds none.
        val payments = records("payments").size
        // WeChat is not installed here: nothing is ordered and the screen stays
        click(recharge, R.id.radioButtonWeChat)
        click(recharge, R.id.btnRechargeNow)
        TestHost.settle(500)
        assertEquals(payments, records("payments").size)
        assertFalse(recharge.isFinishing)

        // Alipay: the backend signs an order that no Alipay app pays
        click(recharge, R.id.radioButtonAliPay)
        click(recharge, R.id.btnRechargeNow)
        // This wait uses a larger limit than the other waits in this file before the screen
        // finishes.
        assertTrue(idleUntil(20_000) { recharge.isFinishing })
        val order = records("payments").last()
        assertEquals(user(phone).get("ownerId").asString, order.get("owner").asString)
        assertEquals("alipay", order.get("channel").asString)
        assertEquals("50.00", order.get("amount").asString)
        // The payment is stored for this owner with channel alipay and amount 50.00, but stays
        // UNPAID.
        assertEquals("UNPAID", order.get("state").asString)
        val result = follow(recharge, PayResultErrorActivity::class.java)
        click(result, R.id.btnPayBack)
        assertEquals(MainActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
        // Because the payment stays unpaid, the balance is still 120.
        assertEquals(120.0, user(phone).get("balance").asDouble, 0.001)
    }

    @Test
    fun pointsTurnIntoBalanceAndBothShowInTheirHistories() {
        val phone = signInFresh(300.0)
        // The existing comment gives the order total of 124.60. The balance drops from 300 to
        // 175.40.
        val order = mallOrder(phone, "1", "101", 4, pay = true) // 119.60 + 5.00 freight; 119 points
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superCredit).performClick()
        val points = follow(main, IntegralActivity::class.java)
        // The paid order awarded 119 points, which the points screen shows.
        assertTrue(idleUntil { text(points, R.id.tv_credit) == "119" })

        click(points, R.id.tv_detail_integral)
        val detail = follow(points, IntegralDetailActivity::class.java)
        val lines = list(detail, R.id.rvDetail, 1)
        assertEquals("商城消费赠送积分", rowText(lines, 0, R.id.tv_msg))
        assertEquals("订单: " + order.get("orderSn").asString, rowText(lines, 0, R.id.tv_order_id))
        // icon compares the drawable's source resource, so the add icon marks points that were
        // gained.
        assertEquals(R.drawable.icon_add_integral, icon(row(lines, 0).findViewById(R.id.iv_type_integral)))

        click(points, R.id.iv_transfer)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog offers 1.00 yuan for 119 points. The assertions below leave 19 points, so one
        // yuan takes 100 points, and the balance becomes 175.40 plus 1.00, which is 176.40.
        assertEquals("1.00", dialog.findViewById<TextView>(R.id.tv_cancel).text.toString())
        dialog.findViewById<View>(R.id.tv_transfer_sub).performClick()
        assertTrue(idleUntil { points.isFinishing })
        assertEquals("置换成功", toast())
        assertEquals(19, user(phone).get("credit").asInt)
        assertEquals(176.4, user(phone).get("balance").asDouble, 0.001)

        // 19 points are not a yuan: the backend refuses
        val again = Robolectric.buildActivity(IntegralActivity::class.java).setup().get()
        click(again, R.id.iv_transfer)
        // getLatestDialog may still return the earlier dialog, so the wait also requires a
        // different one.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() != dialog })
        // With 19 points the offer is 0.00, and the server refuses the exchange.
        assertEquals("0.00", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_transfer_sub).performClick()
        assertTrue(idleUntil { toast() == "积分不足，无法置换" })
        assertFalse(again.isFinishing)
        // A new detail screen now lists two lines. Row 0 is the exchange, at -100, shown with the
        // reduce icon.
        val lines2 = list(Robolectric.buildActivity(IntegralDetailActivity::class.java).setup().get(), R.id.rvDetail, 2)
        assertEquals("-100", rowText(lines2, 0, R.id.tv_integral))
        assertEquals(R.drawable.icon_reduce_integral, icon(row(lines2, 0).findViewById(R.id.iv_type_integral)))

        // the balance history: the exchange and the mall payment; a row opens its detail
        val balance = Robolectric.buildActivity(MyBalanceActivity::class.java).setup().get()
        assertTrue(idleUntil { text(balance, R.id.tvBalanceNum) == "176.40" })
        click(balance, R.id.linBottom)
        val history = follow(balance, MyRechargeRecordActivity::class.java)
        // The history lists the newest first: the exchange as +1.00, then the mall payment as
        // -124.60, which matches the order total.
        val trades = list(history, R.id.recyclerViewMyRechargeRecord, 2)
        assertEquals("积分置换", rowText(trades, 0, R.id.title_item_record))
        assertEquals("+1.00", rowText(trades, 0, R.id.money_item_record))
        assertEquals("商城消费", rowText(trades, 1, R.id.title_item_record))
        assertEquals("-124.60", rowText(trades, 1, R.id.money_item_record))
        row(trades, 1).performClick()
        // The detail screen gets the row's title, amount, way of payment and the order's orderSn.
        val trade = follow(history, TradingDetailActivity::class.java)
        assertEquals("商城消费", text(trade, R.id.tv_title))
        assertEquals("-124.60", text(trade, R.id.tv_money))
        assertEquals("余额支付", text(trade, R.id.tv_way))
        assertEquals(order.get("orderSn").asString, text(trade, R.id.tv_order))
        assertEquals(R.drawable.icon_sc_detail, icon(trade.findViewById(R.id.iv_type)))
    }

    private fun icon(view: ImageView): Int = shadowOf(view.drawable).createdFromResId

    @Test
    fun myHousesListTheRoomsOrSayThereAreNone() {
        // The seeded user has one room, so the add-house button is hidden.
        TestHost.signIn("13800000001")
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvHouse).performClick()
        val houses = follow(main, MyHouseActivity::class.java)
        val rooms = list(houses, R.id.recyclerViewMyHouse, 1)
        assertEquals("阳光花园 1栋 2单元 301", row(rooms, 0).findViewById<SuperButton>(R.id.sbHouseItem).text.toString())
        assertEquals(View.GONE, houses.findViewById<View>(R.id.superBtnMyHouse).visibility)

        // A fresh user has no rooms, so the add-house button shows and the refresh layout with the
        // list is hidden.
        signInFresh()
        val none = Robolectric.buildActivity(MyHouseActivity::class.java).setup().get()
        assertTrue(idleUntil { none.findViewById<View>(R.id.superBtnMyHouse).visibility == View.VISIBLE })
        assertEquals(View.GONE, none.findViewById<View>(R.id.myHouseRefreshLayout).visibility)
    }
}
