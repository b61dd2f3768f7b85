package com.seltanex.SmartPark.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.OrderData
import com.seltanex.SmartPark.home.uhome.PayByBalanceBean
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

/** What the tests of the Mine tab, the circle and the cloud card share: users, screens, lists, dialogs. */
internal object MineTesting {
    private val serial = AtomicInteger(0)

    /** A phone number no other test of this JVM uses (1397 and a counter). */
    fun freshPhone(): String = "1397%07d".format(serial.incrementAndGet())

    /** Registers a fresh user (pay password 123456, [balance] yuan), logs in as it through the app, returns the phone. */
    fun signInFresh(balance: Double = 0.0): String {
        TestHost.backend()
        val phone = freshPhone()
        StandInServer.addUser(phone, "123456", "123456", balance)
        TestHost.signIn(phone, "123456")
        return phone
    }

    /** MainActivity on the Mine tab, with what it started at launch drained. */
    fun minePage(): Pair<MainActivity, MineFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.linMineMainBottom).performClick()
        TestHost.settle(300)
        while (shadowOf(main).nextStartedActivity != null) Unit
        return main to main.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
    }

    /** Builds the Activity that [from] started last, checking its class. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Builds [cls] as the app's own code starts it, from a plain Intent. */
    fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) { activity.findViewById<View>(id).performClick() }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** Runs the main looper until the requests of [activity] that show the loading dialog have answered. */
    fun await(activity: BaseActivity<*>) {
        TestHost.settle(100)
        assertTrue(TestHost.idleUntil { activity.dialogLoading?.isShowing != true })
    }

    /** The row view of adapter position [i], after laying the list out. */
    fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 8000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun rowText(list: RecyclerView, i: Int, id: Int): String = row(list, i).findViewById<TextView>(id).text.toString()

    /** The list of the latest dialog that shows one (CircleDialog items), once it is showing. */
    fun dialogList(): ListView {
        var list: ListView? = null
        assertTrue(TestHost.idleUntil {
            val dialog = ShadowDialog.getLatestDialog()
            list = if (dialog?.isShowing == true) find(dialog.window!!.decorView) { it is ListView } as ListView? else null
            list != null
        })
        return list!!
    }

    /** Taps item [position] of the list in the latest dialog (CircleDialog items); returns the items' labels. */
    fun pickInDialog(position: Int): List<String> {
        val list = dialogList()
        val labels = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        TestHost.settle(50)
        return labels
    }

    /** Clicks the view that shows [label] in the latest dialog. */
    fun clickInDialog(label: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        find(root) { it is TextView && it.text.toString() == label }!!.performClick()
    }

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (c in 0 until root.childCount) find(root.getChildAt(c), test)?.let { return it }
        return null
    }

    /**
     * An order the logged-in user [phone] makes in the mall (the mall pages' own requests: address,
     * "buy now", pay with the balance and pay password 123456 when [pay]); returns the order as stored.
     */
    fun mallOrder(phone: String, productId: String, skuId: String, quantity: Int, orderType: String = "0", pay: Boolean = false): JsonObject {
        val ownerId = user(phone).text("ownerId")
        if (records("addresses").none { it.text("memberId") == ownerId }) {
            answered(Api.instance.addAdress(AddAddressData("王五", phone, 1, "", "广东省", "深圳市", "南山区", "科技园路1号", "", "")).blockingFirst())
        }
        val address = records("addresses").last { it.text("memberId") == ownerId }.text("id")
        answered(Api.instance.omsOrderCreate(OrderData(productId, quantity, skuId, address, orderType, null, "", "", "0", "", "", "")).blockingFirst())
        val id = records("orders").last { it.text("memberId") == ownerId }.text("id")
        if (pay) answered(Api.instance.payOrder(PayByBalanceBean().apply { payword = "123456"; orderIds = arrayListOf(id) }).blockingFirst())
        return records("orders").first { it.text("id") == id }
    }

    /** A small PNG in the app's cache, as the image picker hands back; returns its path. */
    fun photo(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** A post the logged-in user makes in the circle (category 1, with an uploaded photo when [photo]); returns the stored post. */
    fun post(content: String, photo: Boolean = false): JsonObject {
        var img = ""
        if (photo) {
            val file = File(photo("post"))
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())).build()
            img = Api.instance.picturesUploadProperty(body).blockingFirst().also { answered(it) }.data
        }
        val ownerId = App.getPreferenceManager().ownerId
        answered(Api.instance.addFriendCircle(ownerId, "1", content, img, "", "").blockingFirst())
        return records("posts").last { it.text("owner") == ownerId && it.text("content") == content }
    }

    /** Hands the image picker's answer ([paths]) back to [activity], which asked for it last. */
    fun pick(activity: Activity, vararg paths: String) {
        val asked = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(*paths)))
    }

    private fun answered(r: Response<*>) = assertEquals(r.msg, 0, r.code)

    /** What the stand-in backend holds of one kind (see StandInServer.records). */
    fun records(kind: String): List<JsonObject> =
        JsonParser.parseString(StandInServer.records(kind)).asJsonArray.map { it.asJsonObject }

    fun user(phone: String): JsonObject = JsonParser.parseString(StandInServer.user(phone)).asJsonObject

    fun JsonObject.text(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
}
