package com.seltanex.SmartPark.home.uhome

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inspector.WindowInspector
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.home.HomeTesting.withText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** What the mall tests share: the mall tab, the screens it opens, rows, popups and cart lines. */
internal object MallTesting {

    /** MainActivity on its mall tab (2), with the category tabs loaded from the backend. */
    fun mall(): MainActivity {
        TestHost.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.linLifeMainBottom).performClick()
        assertTrue(TestHost.idleUntil { main.findViewById<CommonTabLayout>(R.id.tabLayout)?.tabCount == 3 })
        return main
    }

    /** Taps tab [i] of [tabs] as a finger would. */
    fun tap(tabs: CommonTabLayout, i: Int) {
        (tabs.getChildAt(0) as ViewGroup).getChildAt(i).performClick()
    }

    /** The view of the fragment of class [cls] that [activity] holds (once its transaction ran). */
    fun fragmentView(activity: FragmentActivity, cls: Class<out Fragment>): View {
        assertTrue(TestHost.idleUntil { activity.supportFragmentManager.fragments.any { cls.isInstance(it) } })
        return activity.supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
    }

    /** The Activity [from] starts (now or once a request answers), which must be [cls], built with its Intent. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        TestHost.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The rows [list] shows, after a layout pass. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 8000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The popup window shown now whose content holds [id] (the spec popup, the share popup). */
    fun popup(id: Int): View? =
        WindowInspector.getGlobalWindowViews().lastOrNull { it.isShown && it.findViewById<View>(id) != null }

    /** Whether a request to [path] has been answered since the last ShadowLog.clear() (the app's HttpLogger). */
    fun answered(path: String) =
        ShadowLog.getLogsForTag("HttpLogInfo").any { it.msg.startsWith("<-- ") && it.msg.contains(path) }

    /** Taps [button] of [screen] and waits until the spec popup it opens shows its models. */
    fun specs(screen: Activity, button: Int) {
        screen.findViewById<View>(button).performClick()
        assertTrue(TestHost.idleUntil { popup(R.id.tv_confrim) != null })
        assertTrue(rows(popup(R.id.tv_confrim)!!.findViewById(R.id.rv_bottom_detail)).isNotEmpty())
    }

    /** Taps the tag that shows [text] in the spec popup. */
    fun tag(text: String) {
        var v: View = withText(popup(R.id.tv_confrim)!!.findViewById(R.id.rv_bottom_detail), text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    fun toasted(text: String) = TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Puts [quantity] of a product's sku in the signed-in user's cart, as the detail screen does. */
    fun addToCart(productId: String, skuId: String, quantity: Int) {
        val line = CartAddBean()
        line.productId = productId
        line.productSkuId = skuId
        line.quantity = quantity
        Api.instance.cartAdd(line).blockingFirst()
    }

    /**
     * A new user pays a group-buy order of the cherries (product 2, groups of 2): it opens a group, or joins
     * [groupId]. Returns the group's id; the new user stays signed in.
     */
    fun payGroupOrder(groupId: String = ""): String {
        signInFresh(500.0)
        val api = Api.instance
        api.addAdress(AddAddressData("团员", "13912345678", 1, "", "广东省", "深圳市", "南山区", "阳光花园1栋", "", "")).blockingFirst()
        val address = api.getAdressList().blockingFirst().data.first().id.toString()
        val order = api.omsOrderCreate(OrderData("2", 1, "201", address, "2", groupId, "", "", "0", "", "", ""))
            .blockingFirst().also { check(it.data != null) { it.msg } }.data.orderlist.first().order.id.toString()
        val pay = PayByBalanceBean()
        pay.payword = "123456"
        pay.orderIds = arrayListOf(order)
        return api.payOrder(pay).blockingFirst().data.groupId
    }
}
