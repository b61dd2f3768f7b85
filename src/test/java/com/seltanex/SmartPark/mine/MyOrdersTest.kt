package com.seltanex.SmartPark.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage
import com.flyco.tablayout.CommonTabLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.home.uhome.PayByBalanceActivity
import com.seltanex.SmartPark.mine.MineTesting.follow
import com.seltanex.SmartPark.mine.MineTesting.mallOrder
import com.seltanex.SmartPark.mine.MineTesting.minePage
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.order.MyOrderActivity
import com.seltanex.SmartPark.mine.order.OrderLogisticsActivity
import com.seltanex.SmartPark.mine.order.OrderPayActivity
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** My orders by state, cancel, confirm receipt, share a group buy, pay, logistics. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersTest {

    /**
     * TestHost.backend() runs before each test, ahead of any sign-in or order placement that needs
     * it.
     */
    @Before
    fun setUp() {
        TestHost.backend()
    }

    /**
     * Finds the stored order with this id and returns its numeric status; first throws
     * NoSuchElementException if no record has that id. The tests expect 4 after a cancel, 3 after
     * a confirmed receipt and 1 for an order that was paid.
     */
    private fun status(id: String) = records("orders").first { it.get("id").asString == id }.get("status").asInt

    /** Selects tab [i] as a tap does and waits for its list of [rows] orders. */
    private fun tab(screen: Activity, i: Int, rows: Int): RecyclerView {
        // The code takes the tab strip's first child as the container of tab views, so clicking
        // child i goes through the same listener a tap would.
        val tabs = screen.findViewById<CommonTabLayout>(R.id.tabLayout)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(i).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.rvOrder)
        // Both conditions are needed: a matching row count alone could come from the rows of the
        // previously selected tab.
        assertTrue(idleUntil { list.adapter?.itemCount == rows && tabs.currentTab == i })
        // settle gives a late response time to land, and the repeated assertion then catches a
        // list that changed after the first match.
        TestHost.settle(200)
        assertEquals(rows, list.adapter!!.itemCount)
        return list
    }

    @Test
    fun ordersAreListedByStateCancelledReceivedSharedAndPaid() {
        val phone = signInFresh(500.0)
        // The four orders feed the tabs below: one stays unpaid, one is cancelled, one is paid and
        // then shipped, and one is a paid group buy (orderType "2"). The group buy's groupId is
        // read from its stored record to check the share link.
        val unpaid = mallOrder(phone, "3", "301", 1)
        val dropped = mallOrder(phone, "1", "101", 1)
        val shipped = mallOrder(phone, "3", "301", 2, pay = true)
        StandInServer.shipOrder(shipped.get("orderSn").asString)
        val group = mallOrder(phone, "2", "201", 1, orderType = "2", pay = true)
        val groupId = records("orders").first { it.get("id") == group.get("id") }.get("groupId").asString

        // Opens the order list through the Mine page's order entry, as a user would, and follows
        // the activity that entry starts.
        val (main, mine) = minePage()
        mine.requireView().findViewById<View>(R.id.superTvOrder).performClick()
        val orders = follow(main, MyOrderActivity::class.java)
        val all = orders.findViewById<RecyclerView>(R.id.rvOrder)
        // The first tab lists all four orders; row 3 is checked for the shop name and the total of
        // a one-item order.
        assertTrue(idleUntil { all.adapter?.itemCount == 4 })
        assertEquals("好邻居便利店", rowText(all, 3, R.id.tv_name_order))
        assertEquals("共1件商品 合计: ￥19.9", rowText(all, 3, R.id.tv_totol_products))

        // 待付款: cancel one order, the row leaves the tab
        var list = tab(orders, 1, 2)
        // Tab 1 holds the two unpaid orders. Cancelling row 0 is expected to give the dropped
        // order status 4, so row 0 must be that order.
        row(list, 0).findViewById<View>(R.id.tv_cancle).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals(4, status(dropped.get("id").asString))

        // 待收货: confirm the receipt of the shipped order
        list = tab(orders, 4, 1)
        // Tab 4 holds only the shipped order. The label is read from tv_pay, while the click goes
        // to tv_buy.
        assertEquals("确认收货", rowText(list, 0, R.id.tv_pay))
        row(list, 0).findViewById<View>(R.id.tv_buy).performClick()
        assertTrue(idleUntil { status(shipped.get("id").asString) == 3 })
        // After the receipt is confirmed, the order shows under tab 5, which the logistics step
        // uses at the end.
        tab(orders, 5, 1)

        // 待拼团: share the group buy (WeChat is not installed: the share stand-in hears an error)
        list = tab(orders, 2, 1)
        assertEquals("分享拼团", rowText(list, 0, R.id.tv_pay))
        row(list, 0).findViewById<View>(R.id.tv_buy).performClick()
        // Robolectric keeps the latest popup window on the application shadow; tapping the share
        // button is what opens it.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The share parameters live in MyOrderActivity's private field param, read by reflection
        // to check that the target URL carries type=2 and the stored groupId.
        val param = MyOrderActivity::class.java.getDeclaredField("param").apply { isAccessible = true }.get(orders) as ShareParamWebPage
        assertEquals("http://www.share-site.example/share.html?type=2&id=$groupId", param.targetUrl)
        // Tapping the friend target must dismiss the popup even though the share itself fails.
        popup.contentView.findViewById<View>(R.id.lin_friend).performClick()
        assertFalse(popup.isShowing)

        // 待付款: the unpaid order is handed to the balance payment
        list = tab(orders, 1, 1)
        // After the earlier cancel, only the unpaid order is left in tab 1, so row 0 is that
        // order.
        row(list, 0).findViewById<View>(R.id.tv_buy).performClick()
        val pay = follow(orders, OrderPayActivity::class.java)
        assertEquals("共1件，应付￥ 19.9", text(pay, R.id.tv_money_bottom))
        assertEquals("收货姓名: 王五", text(pay, R.id.tv_name_address_order))
        assertEquals(2, pay.findViewById<RecyclerView>(R.id.rv_mall_cart).adapter!!.itemCount) // shop and product
        // Submitting hands over to PayByBalanceActivity. The extras carry the amount as a string,
        // the order id inside an ArrayList, the type and the order number.
        pay.findViewById<View>(R.id.tv_sub).performClick()
        val handover = shadowOf(pay).nextStartedActivity
        assertEquals(PayByBalanceActivity::class.java.name, handover.component!!.className)
        assertEquals("19.9", handover.getStringExtra("payAmount"))
        assertEquals(arrayListOf(unpaid.get("id").asString), handover.getSerializableExtra("orderId"))
        assertEquals("1", handover.getStringExtra("type"))
        assertEquals(unpaid.get("orderSn").asString, handover.getStringExtra("orderSn"))

        // a row opens the order's history
        list = tab(orders, 5, 1)
        // Tapping the row body opens the logistics screen for the confirmed order. Its history has
        // four entries, one for each step the order went through above.
        row(list, 0).findViewById<View>(R.id.lin_item).performClick()
        val track = follow(orders, OrderLogisticsActivity::class.java)
        val history = track.findViewById<RecyclerView>(R.id.rv_logistics)
        assertTrue(idleUntil { history.adapter?.itemCount == 4 })
        assertEquals(listOf("订单已提交，等待付款", "订单已支付，等待商家发货", "商家已发货", "买家已确认收货"),
            (0..3).map { rowText(history, it, R.id.tv_msg_logistics) })
        assertEquals("好邻居便利店", text(track, R.id.shopName))
        assertEquals("收货电话: $phone", text(track, R.id.receiverPhone))
        // The call-the-store button starts an activity whose data is a tel: URI.
        track.findViewById<View>(R.id.lin_call_store).performClick()
        assertEquals("tel:0755-86004001", shadowOf(track).nextStartedActivity.data.toString())
    }

    @Test
    fun onTheAllTabACancelledOrderStaysMarkedAndAPaidOneCannotBeCancelled() {
        // Here the order list is built directly rather than through the Mine page. With one paid
        // and one unpaid order, the list shows two rows.
        val phone = signInFresh(100.0)
        val paid = mallOrder(phone, "3", "301", 1, pay = true)
        val unpaid = mallOrder(phone, "3", "301", 1)
        val orders = org.robolectric.Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.rvOrder)
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.tv_buy).visibility) // paid, not a group buy
        // Row 0 is expected to be the unpaid order. After the cancel its status becomes 4, and the
        // row stays in the list with a cancelled label instead of leaving it.
        row(list, 0).findViewById<View>(R.id.tv_cancle).performClick()
        assertTrue(idleUntil { status(unpaid.get("id").asString) == 4 })
        assertTrue(idleUntil { rowText(list, 0, R.id.tv_status_products) == "订单已取消" })
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1, the paid order, answers a cancel with a toast, and its stored status stays 1.
        row(list, 1).findViewById<View>(R.id.tv_cancle).performClick()
        assertTrue(idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "只有待付款的订单可以取消" })
        assertEquals(1, status(paid.get("id").asString))
    }
}
