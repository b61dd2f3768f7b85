package com.seltanex.SmartPark.home.uhome

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.ConfrimOrder
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.home.MainMallFragment
import com.seltanex.SmartPark.mine.MineTesting
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

/** What the mall checkout, payment, address and shop-application tests share. */
internal object CheckoutTesting {
    private val serial = AtomicInteger(0)

    /** Registers a fresh user ([payword] "" = none set yet) and logs in as it through the app; returns the phone. */
    fun signInFresh(balance: Double = 200.0, payword: String = "123456"): String {
        TestHost.backend()
        val phone = "13966%06d".format(serial.incrementAndGet())
        StandInServer.addUser(phone, "123456", payword, balance)
        TestHost.signIn(phone, "123456")
        return phone
    }

    fun answered(r: Response<*>) = assertEquals(r.msg, 0, r.code)

    /** A delivery address of the logged-in user, saved as the address form saves it. */
    fun address(name: String, phone: String, detail: String) = answered(Api.instance.addAdress(
        AddAddressData(name, phone, 0, "", "广东省", "深圳市", "南山区", detail, "22.54", "113.94")).blockingFirst())

    fun addToCart(productId: String, skuId: String, quantity: Int) = answered(Api.instance.cartAdd(
        CartAddBean().apply { this.productId = productId; productSkuId = skuId; this.quantity = quantity }).blockingFirst())

    /** The cart as MainActivity's mall tab opens it. */
    fun openCart(): MallCartActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.linLifeMainBottom).performClick()
        TestHost.settle(200)
        val mall = main.supportFragmentManager.fragments.first { it is MainMallFragment }
        mall.requireView().findViewById<View>(R.id.iv_mall_cart).performClick()
        return MineTesting.follow(main, MallCartActivity::class.java)
    }

    /**
     * OrderDetailActivity as the product page (buy now, [groupId] "") or the group page (a group
     * order) starts it: the confirmation the backend gives, in the extras they put.
     */
    fun confirmOrder(productId: String, skuId: String, quantity: Int, groupId: String? = null): OrderDetailActivity {
        val group = groupId != null
        val data = Api.instance.omsOrderConfirm(ConfrimOrder(productId, "$quantity", skuId, if (group) "2" else "0", groupId ?: ""))
            .blockingFirst().also { answered(it) }.data
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
        if (data.memberReceiveAddressList?.isNotEmpty() == true) intent.putParcelableArrayListExtra("address", ArrayList<Parcelable>(data.memberReceiveAddressList))
        intent.putParcelableArrayListExtra("productListData", ArrayList<Parcelable>(data.cartPromotionItemList))
        intent.putParcelableArrayListExtra("storeListData", ArrayList<Parcelable>(data.besusers))
        if (group) intent.putExtra("groupId", groupId)
        intent.putExtra("orderType", if (group) "2" else "0")
        intent.putExtra("money", data.calcAmount as Parcelable)
        intent.putExtra("isMention", data.isMention)
        return Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    }

    /** A group-buy order of the cherries that [phone] (logged in) makes and pays with the balance: it opens a group; returns the group id. */
    fun openGroup(phone: String): String {
        val ownerId = MineTesting.user(phone).text("ownerId")
        address("赵六", phone, "科技园路2号")
        val addressId = MineTesting.records("addresses").last { it.text("memberId") == ownerId }.text("id")
        answered(Api.instance.omsOrderCreate(OrderData("2", 1, "201", addressId, "2", "", "", "", "0", "", "", "")).blockingFirst())
        val id = MineTesting.records("orders").last { it.text("memberId") == ownerId }.text("id")
        answered(Api.instance.payOrder(PayByBalanceBean().apply { payword = "123456"; orderIds = arrayListOf(id) }).blockingFirst())
        return MineTesting.records("orders").first { it.text("id") == id }.text("groupId")
    }

    /** Waits until [from] starts a screen (after a request answers) and builds it, checking its class. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        assertTrue(TestHost.idleUntil { shadowOf(from).peekNextStartedActivity() != null })
        return MineTesting.follow(from, cls)
    }

    /** PayByBalanceActivity as the cart's checkout opens it, for a new delivery order of [quantity] of a product's sku. */
    fun payScreen(phone: String, productId: String, skuId: String, quantity: Int): PayByBalanceActivity {
        val ownerId = MineTesting.user(phone).text("ownerId")
        address("张三", phone, "科技园路1号")
        val addressId = MineTesting.records("addresses").last { it.text("memberId") == ownerId }.text("id")
        val data = Api.instance.omsOrderCreate(OrderData(productId, quantity, skuId, addressId, "0", "", "", "", "0", "", "", ""))
            .blockingFirst().also { answered(it) }.data
        val intent = Intent(RuntimeEnvironment.getApplication(), PayByBalanceActivity::class.java)
            .putExtra("orderTh", data.orderTh).putExtra("type", "0").putExtra("payAmount", "${data.calcTotal.payAmount}")
            .putExtra("orderId", ArrayList(data.orderlist.map { "${it.order.id}" }) as java.io.Serializable)
        return Robolectric.buildActivity(PayByBalanceActivity::class.java, intent).setup().get()
    }

    /** Pays on [screen] the way ([way]: R.id.lin_PayYe, lin_PayAli, linPayWeChat) chosen in its pay-way popup. */
    fun payWay(screen: PayByBalanceActivity, way: Int) {
        screen.findViewById<View>(R.id.tv_pay_confrim).performClick()
        val ways = popup()
        ways.findViewById<View>(way).performClick()
        ways.findViewById<View>(R.id.tvDialogPay).performClick()
    }

    /** The set-pay-password dialog, once it shows. */
    fun payPasswordDialog(): android.app.Dialog {
        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.edtSetPayPwd) != null } == true })
        return ShadowDialog.getLatestDialog()
    }

    /** The content of the popup window shown last (pay way, pickup time, POI list). */
    fun popup(): View {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(TestHost.idleUntil { app.latestPopupWindow?.isShowing == true })
        return app.latestPopupWindow.contentView
    }

    /**
     * Opens the picker that [from] started for a result, lets [choose] act on it and hands its
     * result back to [from]; returns the picker.
     */
    fun <T : Activity> pick(from: Activity, cls: Class<T>, choose: (T) -> Unit): T {
        val asked = shadowOf(from).nextStartedActivityForResult
        assertEquals(cls.name, asked.intent.component!!.className)
        assertEquals(cls.name, shadowOf(from).nextStartedActivity.component!!.className)
        val picker = Robolectric.buildActivity(cls, asked.intent).setup().get()
        choose(picker)
        assertTrue(TestHost.idleUntil { picker.isFinishing })
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return picker
    }

    /**
     * Opens the screen's pickup-time popup (lin_time_lift) at 22 o'clock local time (the default zone
     * is moved, then put back), when today has no slot left: it opens on tomorrow's slots, 今天 is
     * tapped (and changes nothing), and the first slot (08:00-09:00) is confirmed.
     */
    fun pickupAtNight(screen: Activity) {
        val zone = TimeZone.getDefault()
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(SimpleTimeZone(((22 - utc + 36) % 24 - 12) * 3600_000, "MallTestNight"))
        try {
            screen.findViewById<View>(R.id.lin_time_lift).performClick()
            popup().findViewById<View>(R.id.tv_today).performClick()
            popup().findViewById<View>(R.id.tv_sub).performClick()
            assertTrue(text(screen, R.id.tv_time), text(screen, R.id.tv_time).endsWith("(明天)  08:00-09:00"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

/** The map renders nothing here: this keeps the screen's map-tap listener so a test can tap a point. */
@Implements(AMap::class)
class TappableMap {
    @RealObject
    lateinit var real: AMap

    companion object {
        var onTap: AMap.OnMapClickListener? = null

        fun tap(lat: Double, lng: Double) = onTap!!.onMapClick(LatLng(lat, lng))
    }

    @Implementation
    fun setOnMapClickListener(l: AMap.OnMapClickListener) {
        onTap = l
        reflector(Through::class.java, real).setOnMapClickListener(l)
    }

    /** No location layer: the map's own location service would ask AMap's servers, which a test cannot reach. */
    @Implementation
    fun setMyLocationEnabled(enabled: Boolean) {
    }

    /** Kept only: drawing the location dot needs the SDK's own marker images, which a test has not. */
    @Implementation
    fun setMyLocationStyle(style: MyLocationStyle) {
    }

    @ForType(AMap::class)
    interface Through {
        @Direct
        fun setOnMapClickListener(l: AMap.OnMapClickListener)
    }
}
