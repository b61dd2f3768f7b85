package com.seltanex.SmartPark.home.uhome

import android.view.View
import android.widget.TextView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.home.HomeTesting.withText
import com.seltanex.SmartPark.home.uhome.MallTesting.addToCart
import com.seltanex.SmartPark.home.uhome.MallTesting.answered
import com.seltanex.SmartPark.home.uhome.MallTesting.mall
import com.seltanex.SmartPark.home.uhome.MallTesting.next
import com.seltanex.SmartPark.home.uhome.MallTesting.rows
import com.seltanex.SmartPark.home.uhome.MallTesting.toasted
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.yanzhenjie.recyclerview.SwipeMenuLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The mall's cart; and the rules of its totals, quantities and checks. */
@RunWith(RobolectricTestRunner::class)
class MallCartTest {

    /**
     * Reads the bottom total as drawn. Whole strings are compared, so the format (two decimals, or
     * ￥0 after clearing) is part of each check.
     */
    private fun total(cart: MallCartActivity) = cart.findViewById<TextView>(R.id.tv_allPay_bottom).text.toString()

    /** The cart's rows as "shop" or "product × quantity". */
    private fun lines(cart: MallCartActivity) = rows(cart.findViewById(R.id.rv_mall_cart)).map {
        // A row whose lin_products is visible is a product line; any other row is a shop header,
        // so headers and their products alternate in one list.
        if (it.findViewById<View>(R.id.lin_products).visibility == View.VISIBLE)
            it.findViewById<TextView>(R.id.tv_products_name).text.toString() + " × " + it.findViewById<TextView>(R.id.tv_products_count).text
        else it.findViewById<TextView>(R.id.tv_mall_title).text.toString()
    }

    /**
     * Taps view [id] in the row at index [row]. Shop header rows count too, so index 1 is the
     * first product line and 3 the second.
     */
    private fun tap(cart: MallCartActivity, row: Int, id: Int) =
        rows(cart.findViewById(R.id.rv_mall_cart))[row].findViewById<View>(id).performClick()

    /** The stand-in's quantities of the signed-in user's cart lines. */
    private fun stored() = Api.instance.getCartList().blockingFirst().data.flatMap { it.itemlist }.map { it.quantity }

    @Test
    fun cartChecksChangesDeletesProceedsAndClears() {
        signInFresh()
        addToCart("1", "101", 2)
        addToCart("3", "301", 1)
        val main = mall()
        main.findViewById<View>(R.id.iv_mall_cart).performClick()
        val cart = next(main, MallCartActivity::class.java)
        // 79.70 = 2 × 29.9 + 1 × 19.9, as both lines are checked when the cart opens.
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥79.70" })
        assertEquals(listOf("鲜果时光", "新鲜红富士苹果 5斤装 × 2", "好邻居便利店", "抽纸 3层100抽 12包 × 1"), lines(cart))

        tap(cart, 3, R.id.lin_products_select)   // uncheck the tissues, then check them again
        // Unchecking the tissues takes off 19.9: 79.70 − 19.9 = 59.80. Checking them again
        // restores 79.70.
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥59.80" })
        tap(cart, 3, R.id.lin_products_select)
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥79.70" })
        tap(cart, 1, R.id.iv_Add)
        // One more apple pack gives 3 × 29.9 + 19.9 = 109.60. The minus tap then brings the count
        // back to 2 and the total to 79.70.
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥109.60" })
        tap(cart, 1, R.id.iv_Sub)
        assertTrue(TestHost.idleUntil { lines(cart)[1] == "新鲜红富士苹果 5斤装 × 2" && total(cart) == "总计: ￥79.70" })

        // swipe the tissues away
        val row = rows(cart.findViewById(R.id.rv_mall_cart))[3] as SwipeMenuLayout
        // The menu opens with a duration of 0, and computeScroll applies the scroll at once, so
        // the delete view is in place before it is looked up.
        row.smoothOpenRightMenu(0)
        row.computeScroll()
        var delete: View = withText(row, "删除")!!
        // The 删除 text view need not be the clickable one, so the loop climbs its parents to the
        // first view that has a click listener.
        while (!delete.hasOnClickListeners()) delete = delete.parent as View
        delete.performClick()
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥59.80" && lines(cart).size == 2 })

        // proceed: the checked lines with the shop's freight
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        val pay = next(cart, CartPayActivity::class.java).intent
        // money adds the apple shop's 5 freight to the 59.80 of checked lines, giving 64.8;
        // moneyZT is the lines alone.
        assertEquals(listOf("64.8", "59.80"), listOf(pay.getStringExtra("money"), pay.getStringExtra("moneyZT")))

        cart.findViewById<View>(R.id.tv_clear).performClick()
        // Clearing empties both the screen and the backend. The total then reads ￥0, with no
        // decimals.
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥0" && lines(cart).isEmpty() })
        assertEquals(emptyList<Int>(), stored())
    }

    @Test
    fun quantityStaysWithin1And99AndSelectAllTogglesTheTotal() {
        signInFresh()
        addToCart("3", "301", 99)
        addToCart("1", "101", 1)
        val cart = Robolectric.buildActivity(MallCartActivity::class.java).setup().get()
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥2000.00" })   // 99 × 19.9 + 29.9

        ShadowLog.clear()
        tap(cart, 1, R.id.iv_Add)   // 99 is the most
        // Even at the 99 limit the tap leads to an answer from /cart/update/quantity. ShadowLog is
        // cleared before each limit tap so this wait concerns that tap alone.
        assertTrue(TestHost.idleUntil { answered("/cart/update/quantity") })
        ShadowLog.clear()
        tap(cart, 3, R.id.iv_Sub)   // 1 is the least
        assertTrue(TestHost.idleUntil { answered("/cart/update/quantity") })
        TestHost.settle(100)
        // After both limit taps the backend still holds 99 and 1, in cart order, and the total is
        // unchanged.
        assertEquals(listOf(99, 1), stored())
        assertEquals("总计: ￥2000.00", total(cart))

        cart.findViewById<View>(R.id.lin_all_select).performClick()   // all checked: uncheck all
        // Unchecking everything shows ￥0.00 with decimals, unlike the ￥0 of a cleared cart.
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥0.00" })
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        assertTrue(toasted("请选择要结算的商品"))
        // With nothing checked, checkout only shows a toast and starts no screen.
        assertNull(shadowOf(cart).nextStartedActivity)
        cart.findViewById<View>(R.id.lin_all_select).performClick()
        assertTrue(TestHost.idleUntil { total(cart) == "总计: ￥2000.00" })

        // two shops: each adds its own freight (0 and 5) to what is paid on delivery
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        val pay = next(cart, CartPayActivity::class.java).intent
        // totol is the item count, 99 + 1 = 100. money is 2000.00 plus freight of 0 and 5, giving
        // 2005.0. moneyZT is the checked lines without freight.
        assertEquals(listOf("100", "2005.0", "2000.00"), listOf(pay.getStringExtra("totol"), pay.getStringExtra("money"), pay.getStringExtra("moneyZT")))
    }
}
