package com.seltanex.SmartPark.home.uhome

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.addToCart
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.address
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.confirmOrder
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.next
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.openCart
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.payPasswordDialog
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.payWay
import com.seltanex.SmartPark.standin.StandInServer
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.pick
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.pickupAtNight
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.signInFresh
import com.seltanex.SmartPark.home.uhome.MallTesting.rows
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.util.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Checkout of the cart and confirming one product's order, and the pickup rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MallCheckoutTest {

    /**
     * Orders whose memberId equals the user's ownerId; orders made by other users on the same
     * backend are left out.
     */
    private fun ownOrders(phone: String) = records("orders").filter { it.text("memberId") == user(phone).text("ownerId") }

    @Test
    fun cartIsCheckedOutToAChosenAddressAndHandedToPayment() {
        val phone = signInFresh()
        address("张三", phone, "科技园路1号")
        address("李四", "13912345678", "翠湖路8号")
        addToCart("3", "301", 2) // 39.80, free delivery
        addToCart("1", "101", 1) // 29.90 + 5.00 freight
        val cart = openCart()
        // Four rows: two shop headers and two product lines.
        assertTrue(idleUntil { cart.findViewById<RecyclerView>(R.id.rv_mall_cart).adapter?.itemCount == 4 })
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        val pay = next(cart, CartPayActivity::class.java)
        // 74.7 = 39.80 + 29.90 + 5.00 freight, for 3 items.
        assertEquals("共3件，应付￥ 74.7", text(pay, R.id.tv_money_bottom))
        val shops = rows(pay.findViewById(R.id.rv_mall_cart)).filter { it.findViewById<View>(R.id.lin_mall).visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, View.GONE), shops.map { it.findViewById<View>(R.id.lin_ps).visibility }) // no delivery line on a shop row
        // The first address saved, 张三's, is the one shown at first.
        assertEquals("张三", text(pay, R.id.tv_name_address))

        pay.findViewById<View>(R.id.lin_manage_address).performClick()
        // Row 1 of the address list is 李四's address. Tapping it finishes the picker, and pick
        // hands its result back to the pay screen.
        pick(pay, ManageAdressActivity::class.java) { addresses ->
            val list = addresses.findViewById<RecyclerView>(R.id.rv_address_list)
            assertTrue(idleUntil { list.adapter?.itemCount == 2 })
            assertEquals("广东省深圳市南山区翠湖路8号", rowText(list, 1, R.id.tv_item_address))
            row(list, 1).performClick()
        }
        assertEquals("李四", text(pay, R.id.tv_name_address))

        pay.findViewById<View>(R.id.tv_sub).performClick()
        // Submitting creates the orders and starts payment. The Intent is only read from the
        // shadow, and the payment screen is not built.
        assertTrue(idleUntil { shadowOf(pay).peekNextStartedActivity() != null })
        val handover = shadowOf(pay).nextStartedActivity
        assertEquals(PayByBalanceActivity::class.java.name, handover.component!!.className)
        assertEquals("74.7", handover.getStringExtra("payAmount"))
        val orders = ownOrders(phone)
        // orderId carries the ids of the stored orders, in the same order as the records.
        assertEquals(orders.map { it.text("id") }, handover.getSerializableExtra("orderId"))
        assertEquals(listOf("李四", "李四"), orders.map { it.text("receiverName") })
        assertEquals(listOf("0", "0"), orders.map { it.text("deliveryType") })
        // One order per shop: 39.8 for the tissues and 34.9 = 29.9 + 5.00 for the apples.
        assertEquals(listOf("39.8", "34.9"), orders.map { it.text("payAmount") })
        // The checked-out lines are gone from this user's cart records.
        assertTrue(records("cart").none { it.text("owner") == user(phone).text("ownerId") })
    }

    @Test
    fun oneProductIsOrderedForPickupWithTheQuantityChanged() {
        val phone = signInFresh()
        address("张三", phone, "科技园路1号")
        answeredContact("王五", "13812345678")
        // confirmOrder builds OrderDetailActivity from the backend's confirmation for one apple
        // pack: 29.9 + 5.00 = 34.9.
        val order = confirmOrder("1", "101", 1)
        assertEquals("共1件,应付34.9", text(order, R.id.tv_money_totle))
        order.findViewById<View>(R.id.tv_count_add).performClick()
        assertTrue(idleUntil { text(order, R.id.tv_Count) == "2" })
        // Two packs: 2 × 29.9 + 5.00 = 64.8.
        assertEquals("共2件,应付64.8", text(order, R.id.tv_money_totle))

        (order.findViewById<android.view.ViewGroup>(R.id.auto).getChildAt(1)).performClick() // 到店自提
        order.findViewById<View>(R.id.tv_count_add).performClick()
        assertTrue(idleUntil { text(order, R.id.tv_Count) == "3" })
        // At 3 packs the screen shows 3 × 29.9 + 5.00 = 94.7. The minus tap below returns the
        // count to 2.
        assertEquals("共3件,应付94.7", text(order, R.id.tv_money_totle))
        order.findViewById<View>(R.id.tv_count_clear).performClick()
        assertTrue(idleUntil { text(order, R.id.tv_Count) == "2" })
        order.findViewById<View>(R.id.lin_address_lift).performClick()
        // Row 1 of the pickup points is 翠湖苑快递驿站, stored below as mentionBesId 2.
        pick(order, LiftAddressActivity::class.java) { points ->
            val list = points.findViewById<RecyclerView>(R.id.rv_lift)
            assertTrue(idleUntil { list.adapter?.itemCount == 2 })
            row(list, 1).performClick()
        }
        assertEquals("翠湖苑快递驿站", text(order, R.id.tv_name))
        order.findViewById<View>(R.id.lin_person_lift).performClick()
        // The one contact listed is 王五, added by answeredContact.
        pick(order, ContactListActivity::class.java) { contacts ->
            val list = contacts.findViewById<RecyclerView>(R.id.rv_contact_list)
            assertTrue(idleUntil { list.adapter?.itemCount == 1 })
            row(list, 0).performClick()
        }
        pickupAtNight(order)
        order.findViewById<View>(R.id.tv_sub_order).performClick()
        assertTrue(idleUntil { shadowOf(order).peekNextStartedActivity() != null })
        val handover = shadowOf(order).nextStartedActivity
        assertEquals(PayByBalanceActivity::class.java.name, handover.component!!.className)
        assertEquals("59.8", handover.getStringExtra("payAmount")) // no freight for pickup
        // single() also checks that exactly one order was created.
        val stored = ownOrders(phone).single()
        assertEquals("1", stored.text("deliveryType"))
        assertEquals("2", stored.text("mentionBesId"))
        assertEquals("王五", stored.text("receiverName"))
        // The expected date comes from TimeUtils.getYMDBeforeDays(-1), to match the (明天) slot that
        // pickupAtNight confirms.
        assertEquals(TimeUtils.getYMDBeforeDays(-1) + " 08:00-09:00", stored.text("mentionTime"))
        assertEquals("0", stored.text("orderType"))
        assertEquals("", stored.text("groupId"))
        // The order stores the quantity set on screen (2), not the 1 it was confirmed with.
        assertEquals(2, stored.getAsJsonArray("orderItemList")[0].asJsonObject.get("productQuantity").asInt)

        // back from payment, submitting again hands over the new order alone
        order.findViewById<View>(R.id.tv_sub_order).performClick()
        assertTrue(idleUntil { shadowOf(order).peekNextStartedActivity() != null })
        // The second submit's Intent carries a single order id.
        assertEquals(1, (shadowOf(order).nextStartedActivity.getSerializableExtra("orderId") as List<*>).size)
    }

    /**
     * Adds a pickup contact for the signed-in user through the API and asserts the answer's code
     * is 0.
     */
    private fun answeredContact(name: String, phone: String) =
        CheckoutTesting.answered(com.seltanex.SmartPark.api.Api.instance.mentionmanAdd(name, phone).blockingFirst())

    @Test
    fun pickupNeedsAPointAPersonAndATimeAndSomeProductsCannotBePickedUp() {
        val phone = signInFresh()
        address("张三", phone, "科技园路1号")
        answeredContact("王五", "13812345678")
        addToCart("1", "101", 1)
        val cart = openCart()
        // Two rows: the apples' shop header and its product line.
        assertTrue(idleUntil { cart.findViewById<RecyclerView>(R.id.rv_mall_cart).adapter?.itemCount == 2 })
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        val pay = next(cart, CartPayActivity::class.java)
        (pay.findViewById<android.view.ViewGroup>(R.id.auto).getChildAt(1)).performClick()
        assertEquals("共1件，应付￥ 29.90", text(pay, R.id.tv_money_bottom)) // pickup: no freight

        pay.findViewById<View>(R.id.tv_sub).performClick()
        // Each missing pickup choice stops the submit with its own toast, in the order point,
        // person, time.
        assertEquals("请选择自提点", ShadowToast.getTextOfLatestToast())
        pay.findViewById<View>(R.id.lin_address_lift).performClick()
        pick(pay, LiftAddressActivity::class.java) { points ->
            val list = points.findViewById<RecyclerView>(R.id.rv_lift)
            assertTrue(idleUntil { list.adapter?.itemCount == 2 })
            row(list, 0).performClick()
        }
        pay.findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("请选择提货人", ShadowToast.getTextOfLatestToast())
        pay.findViewById<View>(R.id.lin_person_lift).performClick()
        pick(pay, ContactListActivity::class.java) { contacts ->
            val list = contacts.findViewById<RecyclerView>(R.id.rv_contact_list)
            assertTrue(idleUntil { list.adapter?.itemCount == 1 })
            row(list, 0).performClick()
        }
        pay.findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("请选择提货时间", ShadowToast.getTextOfLatestToast())
        // No order is stored while any choice is missing.
        assertTrue(ownOrders(phone).isEmpty())
        pickupAtNight(pay)
        pay.findViewById<View>(R.id.tv_sub).performClick()
        assertTrue(idleUntil { ownOrders(phone).isNotEmpty() })
        assertEquals(TimeUtils.getYMDBeforeDays(-1) + " 08:00-09:00", ownOrders(phone).single().text("mentionTime"))

        // the cherries cannot be picked up: only delivery is offered
        val cherries = confirmOrder("2", "201", 1)
        // Confirming the cherries shows a toast that some products cannot be picked up, and the
        // delivery-type choice (lin_auto) is hidden.
        assertEquals("您选择的部分产品暂不支持自提！", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, cherries.findViewById<View>(R.id.lin_auto).visibility)
    }

    @Test
    fun groupOrderIsPaidAfterSettingAPayPasswordAndTheGroupCanBeShared() {
        val group = CheckoutTesting.openGroup(signInFresh()) // someone opened a cherry group of 2
        // A second user, with balance 100 and no pay password, orders into that group.
        val phone = signInFresh(balance = 100.0, payword = "")
        address("张三", phone, "科技园路1号")
        val order = confirmOrder("2", "201", 1, group)
        order.findViewById<View>(R.id.tv_sub_order).performClick()
        val pay = next(order, PayByBalanceActivity::class.java)
        assertEquals("74.0", text(pay, R.id.tv_money)) // 69.00 group price + 5.00 freight

        // no pay password yet: it is set with an SMS code, then the order is paid with it
        payWay(pay, R.id.lin_PayYe)
        // With no pay password, choosing the balance opens the set-password dialog instead of
        // paying.
        val dialog = payPasswordDialog()
        dialog.findViewById<View>(R.id.sbSetPayPwdSend).performClick()
        assertTrue(idleUntil { dialog.findViewById<TextView>(R.id.tvSetPayPwdSend).visibility == View.VISIBLE })
        dialog.findViewById<android.widget.EditText>(R.id.edtSetPayPwdCode).setText(StandInServer.lastSmsCode(phone))
        dialog.findViewById<android.widget.EditText>(R.id.edtSetPayPwd).setText("654321")
        dialog.findViewById<View>(R.id.tvSetPayPwdSub).performClick()
        // Submitting the dialog sets the password and pays in one step, reaching
        // PaySuccessActivity.
        val done = next(pay, PaySuccessActivity::class.java)
        assertEquals("74.00", text(done, R.id.tvAmountPaidContent))
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.tv_share).visibility)
        // The share data sits in a private field and is read by reflection. Its target URL carries
        // type=2 and the group id.
        val share = PaySuccessActivity::class.java.getDeclaredField("param").apply { isAccessible = true }.get(done)
            as com.bilibili.socialize.share.core.shareparam.ShareParamWebPage
        assertEquals("http://www.parkshare.example/share.html?type=2&id=$group", share.targetUrl)

        assertEquals("654321", user(phone).text("payword"))
        // 100 − 74.00 = 26.0 is left on the balance.
        assertEquals(26.0, user(phone).get("balance").asDouble, 0.001)
        val paid = ownOrders(phone).single()
        assertEquals(1, paid.get("status").asInt)
        assertEquals(group, paid.text("groupId"))
        // The opener and this user together fill the group of 2.
        assertEquals(1, paid.get("groupState").asInt) // the group is complete
        done.findViewById<View>(R.id.tv_toorder).performClick()
        assertEquals(com.seltanex.SmartPark.mine.order.MyOrderActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingThePayPasswordNeedsCodeAndPasswordAndAppPaymentsLeaveTheOrderUnpaid() {
        val phone = signInFresh(balance = 100.0, payword = "")
        // payScreen creates an unpaid delivery order of one tissue pack (19.9) and opens the
        // payment screen on it.
        val pay = CheckoutTesting.payScreen(phone, "3", "301", 1)
        payWay(pay, R.id.lin_PayYe)
        payPasswordDialog().findViewById<View>(R.id.tvSetPayPwdSub).performClick()
        // An empty code is refused first. With a code but no password, the password is refused
        // next, and no payword is saved.
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast())
        payWay(pay, R.id.lin_PayYe)
        payPasswordDialog().apply { findViewById<android.widget.EditText>(R.id.edtSetPayPwdCode).setText("123456") }
            .findViewById<View>(R.id.tvSetPayPwdSub).performClick()
        assertEquals("支付密码不能为空!", ShadowToast.getTextOfLatestToast())
        assertEquals("", user(phone).text("payword"))

        // WeChat is not installed here: nothing is ordered
        val payments = records("payments").size
        payWay(pay, R.id.linPayWeChat)
        com.seltanex.SmartPark.TestHost.settle(300)
        // The count of payment records is unchanged, so no payment was recorded.
        assertEquals(payments, records("payments").size)

        // Alipay: the backend signs an order that no Alipay app pays
        payWay(pay, R.id.lin_PayAli)
        // The Alipay route finishes the screen; this wait passes 20_000 to idleUntil instead of
        // its default.
        assertTrue(idleUntil(20_000) { pay.isFinishing })
        val alipay = records("payments").last()
        assertEquals("alipay", alipay.text("channel"))
        assertEquals("UNPAID", alipay.text("state"))
        // The payment is for the order's 19.9 and stays UNPAID. So the error result screen is
        // started, the order keeps status 0 and the balance stays 100.
        assertEquals(19.9, alipay.text("amount").toDouble(), 0.001)
        assertEquals(com.seltanex.SmartPark.mine.recharge.PayResultErrorActivity::class.java.name,
            shadowOf(pay).nextStartedActivity.component!!.className)
        assertEquals(0, ownOrders(phone).single().get("status").asInt)
        assertEquals(100.0, user(phone).get("balance").asDouble, 0.001)
    }
}
