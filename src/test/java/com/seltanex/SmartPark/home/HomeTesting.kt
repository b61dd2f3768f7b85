package com.seltanex.SmartPark.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.standin.StandInServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.seltanex.SmartPark.api.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Helpers the home-area tests share: users, navigation, list rows and picked photos. */
internal object HomeTesting {

    /** Registers [phone] (once per JVM) and logs in as it through the app. */
    fun signInFresh(phone: String, balance: Double = 0.0) {
        TestHost.backend()
        StandInServer.addUser(phone, "123456", "123456", balance)
        TestHost.signIn(phone, "123456")
    }

    /**
     * MainActivity on its Home tab, with the screens it opened at start (overlay permission) drained;
     * then [login] runs (the app is started logged out and the user logs in while it runs).
     */
    fun home(login: () -> Unit = {}): Pair<MainActivity, HomeFragment> {
        TestHost.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        while (shadowOf(main).nextStartedActivity != null) Unit
        login()
        return main to home
    }

    /** Builds the Activity that [from] started last, checking its class. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper until the requests of [activity] that show the loading dialog have answered. */
    fun awaitRequests(activity: BaseActivity<*>) {
        assertTrue(TestHost.idleUntil { activity.dialogLoading?.isShowing != true })
    }

    /** The row view of adapter position [i], after laying the list out. */
    fun row(list: RecyclerView, i: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 6000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun rowText(list: RecyclerView, i: Int, id: Int): String = row(list, i).findViewById<TextView>(id).text.toString()

    /** The first view under [root] that shows [text]. */
    fun withText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (c in 0 until root.childCount) withText(root.getChildAt(c), text)?.let { return it }
        return null
    }

    /** What the stand-in backend holds of one kind (see StandInServer.records). */
    fun records(kind: String): List<JsonObject> =
        JsonParser.parseString(StandInServer.records(kind)).asJsonArray.map { it.asJsonObject }

    fun JsonObject.text(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    /** A small PNG written to the app's cache, as the image picker would hand back. */
    fun photo(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Hands the picker's result with [paths] back to the screen that asked for it. */
    fun pick(activity: Activity, vararg paths: String) {
        val asked = shadowOf(activity).nextStartedActivityForResult
        val result = Intent().putStringArrayListExtra("select_result", arrayListOf(*paths))
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result)
    }
}
