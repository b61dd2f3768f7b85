/*
 * Drives a product's detail screen, the group-detail screen and their spec popup against the
 * backend that TestHost.backend() prepares before each test. Each test signs a user in and builds
 * a screen with the Intent extra the app's lists use. It waits until the screen's private data has
 * loaded before opening the popup through MallTesting's specs helper. Models and quantities are
 * then set with tag and the popup's buttons, and each order flow ends by reading the extras of the
 * OrderDetailActivity Intent that the confirm button starts.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.bean.CalcAmount
import com.seltanex.SmartPark.bean.CartPromotionItem
import com.seltanex.SmartPark.home.uhome.MallTesting.next
import com.seltanex.SmartPark.home.uhome.MallTesting.payGroupOrder
import com.seltanex.SmartPark.home.uhome.MallTesting.popup
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.home.uhome.MallTesting.specs
import com.seltanex.SmartPark.home.uhome.MallTesting.tag
import com.seltanex.SmartPark.home.uhome.MallTesting.toasted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A product's detail and its buttons, joining a group buy; the spec popup's rules. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    /** The detail screen of product [id], as the mall's lists open it, once the product has loaded. */
    private fun detail(id: String, name: String): ProductsDetailActivity {
        val screen = Robolectric.buildActivity(ProductsDetailActivity::class.java, Intent().putExtra("productsId", id)).setup().get()
        // detailDataList is private, so it is read by reflection; specs() later asserts that the
        // popup has rows, so the wait covers this list as well as the shown name.
        val models = ProductsDetailActivity::class.java.getDeclaredField("detailDataList").apply { isAccessible = true }
        assertTrue(TestHost.idleUntil { screen.findViewById<TextView>(R.id.tv_content_products).text == name && (models.get(screen) as List<*>).isNotEmpty() })
        return screen
    }

    /**
     * Reads a text inside the spec popup, which popup() finds as the shown window holding
     * tv_confrim; with no popup open, the !! throws instead of returning a value.
     */
    private fun popupText(id: Int) = popup(R.id.tv_confrim)!!.findViewById<TextView>(id).text.toString()

    private fun confirm() = popup(R.id.tv_confrim)!!.findViewById<View>(R.id.tv_confrim).performClick()

    @Test
    fun productDetailBuysNowAddsToCartSharesAndCalls() {
        signInFresh()
        val screen = detail("1", "新鲜红富士苹果 5斤装")
        assertEquals("29.9", screen.findViewById<TextView>(R.id.tv_now_price).text.toString())
        assertEquals("鲜果时光", screen.findViewById<TextView>(R.id.tv_store).text.toString())
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rv_preferential).adapter!!.itemCount)

        // buy now: the other model, two of them
        specs(screen, R.id.tv_buy_immediately)
        // Choosing the other model changes the popup price, so 52.9 is that model's price and not
        // the 29.9 shown on the screen.
        tag("10斤装")
        assertEquals("52.9", popupText(R.id.tv_price_bottom))
        // tv_add raises the quantity from 1 to 2, the quantity the order line carries below.
        popup(R.id.tv_confrim)!!.findViewById<View>(R.id.tv_add).performClick()
        confirm()
        val order = next(screen, OrderDetailActivity::class.java).intent
        val line = order.getParcelableArrayListExtra<CartPromotionItem>("productListData")!!.single()
        // The single order line carries the chosen model's sku and the quantity set in the popup.
        assertEquals(listOf("102", 2), listOf(line.productSkuId, line.quantity))
        assertEquals(110.8, order.getParcelableExtra<CalcAmount>("money")!!.payAmount, 0.001)   // 2 × 52.9 + 5 freight
        // Buy-now sends orderType "0"; the group-buy join below sends "2".
        assertEquals("0", order.getStringExtra("orderType"))

        // add to cart: the cart then holds the default model
        specs(screen, R.id.lin_cart_in)
        confirm()
        assertTrue(toasted("加入购物车成功"))
        // The cart is read straight from the API after the toast: one group with one item, which
        // must be the default sku 101 at quantity 1, not the 102 × 2 bought above.
        val cart = Api.instance.getCartList().blockingFirst().data.single().itemlist.single()
        assertEquals(listOf(101, 1), listOf(cart.productSkuId, cart.quantity))

        // share to a WeChat friend (no WeChat here): the share popup closes
        screen.findViewById<View>(R.id.lin_share).performClick()
        popup(R.id.lin_friend)!!.findViewById<View>(R.id.lin_friend).performClick()
        // The popup counts as closed once popup() finds no shown window that holds lin_friend.
        assertNull(popup(R.id.lin_friend))

        screen.findViewById<View>(R.id.lin_service).performClick()
        val dial = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:000-0000000"), listOf(dial.action, dial.dataString))
    }

    @Test
    fun joiningAGroupBuyGoesToTheOrderWithTheGroupsId() {
        // The first new user opens a group of 2 and pays; the returned id is the group to join.
        val open = payGroupOrder()
        // A second fresh user signs in, so the join is made by someone other than the group's
        // leader.
        signInFresh()
        // as the product's group carousel and a shared link open it
        val group = Robolectric.buildActivity(GroupDetailActivity::class.java, Intent().putExtra("groupId", open)).setup().get()
        // tv_people_group reads 1人 here with one of the two seats taken, and 0人 for the full group
        // in the last test.
        assertTrue(TestHost.idleUntil { group.findViewById<TextView>(R.id.tv_people_group).text == "1人" })
        assertEquals(2, group.findViewById<RecyclerView>(R.id.rv_group).adapter!!.itemCount)   // the leader and a free seat
        val clock = group.findViewById<ViewGroup>(R.id.RushBuyCountDownTimerView).getChildAt(0) as TextView
        assertEquals("23", clock.text.toString())
        // The destructuring takes the two Field objects in list order: mData first, then
        // detailDataList.
        val (product, models) = listOf("mData", "detailDataList").map { GroupDetailActivity::class.java.getDeclaredField(it).apply { isAccessible = true } }
        assertTrue(TestHost.idleUntil { product.get(group) != null && (models.get(group) as List<*>).isNotEmpty() })   // the popup reads both
        specs(group, R.id.tv_sub_group)
        confirm()
        val join = next(group, OrderDetailActivity::class.java).intent
        // The join is sent as a group order carrying the id of the group it joins.
        assertEquals(listOf("2", open), listOf(join.getStringExtra("orderType"), join.getStringExtra("groupId")))
        assertEquals(74.0, join.getParcelableExtra<CalcAmount>("money")!!.payAmount, 0.001)   // group price 69 + 5 freight

        // the product's group carousel counts down from now each time the row is bound again
        val carousel = detail("2", "智利车厘子 2斤").findViewById<RecyclerView>(R.id.rv_recycleView)
        val bound = {   // the text the bind writes, before the row's timer ticks
            carousel.adapter!!.notifyItemChanged(0)
            carousel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            carousel.layout(0, 0, 720, 400)
            carousel.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_count_down).text.toString()
        }
        val first = bound()
        // Real time has to pass between the two binds, so the thread sleeps instead of idling the
        // looper; 1100 ms spans more than one whole second, so a text shown to the second changes.
        Thread.sleep(1100)
        assertNotEquals(first, bound())
    }

    @Test
    fun aModelMustBeChosenAndASoldOutOneCannotBeOrdered() {
        signInFresh()
        val screen = detail("3", "抽纸 3层100抽 12包")
        specs(screen, R.id.tv_buy_immediately)
        tag("白色")   // the default model, taken back
        confirm()
        // With no model chosen, confirm shows this toast and starts no order.
        assertTrue(toasted("请选择型号"))

        tag("黄色")   // sold out: neither more of it nor an order
        // The stock line shows zero for the sold-out model.
        assertEquals("仅剩0提", popupText(R.id.tv_count_stock_bottom))
        popup(R.id.tv_confrim)!!.findViewById<View>(R.id.tv_add).performClick()
        assertTrue(toasted("商品售空"))
        // Clearing the toast record makes the next toasted() wait for a toast from confirm,
        // instead of passing on the one tv_add just raised.
        ShadowToast.reset()
        confirm()
        assertTrue(toasted("商品售空"))
        assertEquals("1", popupText(R.id.tv_goods_count))

        // quantity: not below 1, then up
        tag("白色")
        // tv_clear lowers the quantity, but never below 1.
        popup(R.id.tv_confrim)!!.findViewById<View>(R.id.tv_clear).performClick()
        assertEquals("1", popupText(R.id.tv_goods_count))
        // Two taps from 1 give 3, the quantity the order line carries below with sku 301.
        repeat(2) { popup(R.id.tv_confrim)!!.findViewById<View>(R.id.tv_add).performClick() }
        confirm()
        val line = next(screen, OrderDetailActivity::class.java).intent.getParcelableArrayListExtra<CartPromotionItem>("productListData")!!.single()
        assertEquals(listOf("301", 3), listOf(line.productSkuId, line.quantity))
    }

    @Test
    fun aFullGroupShowsNoFreeSeatAndNoJoinButton() {
        // The inner call opens a group of 2 with one new user; the outer call has a second new
        // user join it, which fills the group.
        val full = payGroupOrder(payGroupOrder())
        val group = Robolectric.buildActivity(GroupDetailActivity::class.java, Intent().putExtra("groupId", full)).setup().get()
        assertTrue(TestHost.idleUntil { group.findViewById<TextView>(R.id.tv_people_group).text == "0人" })
        assertEquals(2, group.findViewById<RecyclerView>(R.id.rv_group).adapter!!.itemCount)
        // A full group hides the join button; its two rows are the members, with no free seat.
        assertEquals(View.GONE, group.findViewById<View>(R.id.tv_sub_group).visibility)
    }
}
