package com.seltanex.SmartPark.housekeeper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.atomic.AtomicInteger

/** Small helpers shared by the housekeeper tests: screens, rows, dialogs and a fresh user. */

private val phones = AtomicInteger((System.nanoTime() / 1000 % 90_000_000).toInt())

/** An 11-digit phone no other test uses (not registered). */
internal fun freshPhone(): String = "137" + String.format("%08d", phones.incrementAndGet() % 100_000_000)

/** A phone no other test uses, registered on the stand-in and signed in (a station of its own). */
internal fun signInFresh(): String {
    TestHost.backend()
    val phone = freshPhone()
    StandInServer.addUser(phone, "123456")
    TestHost.signIn(phone, "123456")
    return phone
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(cls, intent.setClassName(RuntimeEnvironment.getApplication(), cls.name)).setup().get()

/** The Activity [from] starts (now or once its request answers), which must be [cls], built with its Intent. */
internal fun <T : Activity> follow(from: Activity, cls: Class<T>): T = following(from, cls).get()

internal fun <T : Activity> following(from: Activity, cls: Class<T>): ActivityController<T> {
    TestHost.idleUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == cls.name }
    val next = shadowOf(from).nextStartedActivity
    assertNotNull("nothing started from ${from.javaClass.simpleName}", next)
    assertEquals(cls.name, next.component!!.className)
    return Robolectric.buildActivity(cls, next).setup()
}

/** The rows a RecyclerView shows now (after a layout pass). */
internal fun rows(rv: RecyclerView): List<View> {
    idle()
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

internal fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Every text shown under [v], in order. */
internal fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The dialog of the DialogFragment (e.g. a CircleDialog) shown last on [fm]. */
internal fun shownDialog(fm: FragmentManager): Dialog {
    val shown = { fm.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true } }
    TestHost.idleUntil { shown() != null }
    val fragment = shown()
    assertNotNull("no dialog shown", fragment)
    return fragment!!.dialog!!
}

internal fun <T : View> find(v: View, cls: Class<T>): T? {
    if (cls.isInstance(v)) return cls.cast(v)
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
    return null
}

/** Taps row [position] of the list in a CircleDialog. */
internal fun pickRow(dialog: Dialog, position: Int) {
    val list = find(dialog.window!!.decorView, ListView::class.java)!!
    list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 800, list.measuredHeight)
    list.performItemClick(list.getChildAt(position), position, position.toLong())
    idle()
}

/** Taps the view showing [label] in [dialog] (a CircleDialog button). */
internal fun tap(dialog: Dialog, label: String) {
    findText(dialog.window!!.decorView, label)!!.performClick()
    idle()
}

/** A tracking number no other test uses, of the company its [prefix] names (SF, YT, 7 ...). */
internal fun trackingNo(prefix: String): String = prefix + String.format("%010d", phones.incrementAndGet())

/** The signed-in station takes the seed courier [did] on at [price] per parcel (as CourierListActivity does). */
internal fun relate(did: String, price: String) =
    assertEquals(0, Api.instance.stDeliverAdd(did, price).blockingFirst().code)

/** A check-in batch of the signed-in station, as BulkListSubActivity sends it; parcels are (tracking no, phone). */
internal fun batch(courierPhone: String, vararg parcels: Pair<String, String>): String {
    val items = parcels.map { (code, phone) ->
        BulkStorageItem().apply { logisticCode = code; reciverPhone = phone; deliverPhone = courierPhone }
    }
    val body = Gson().toJson(items).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    val reply = Api.instance.createOrder(body).blockingFirst()
    assertEquals(reply.msg, 0, reply.code)
    return reply.data!!.orderInfo.orderId
}

/** The TextView under [v] showing [label]. */
internal fun findText(v: View, label: String): TextView? {
    if (v is TextView && v.text.toString() == label) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), label)?.let { return it }
    return null
}

/** The text of the QR code an ImageView shows, read back with ZXing. */
internal fun decodeQr(view: ImageView): String {
    val bitmap = (view.drawable as BitmapDrawable).bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
}
