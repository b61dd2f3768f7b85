/*
 * The intent is built first and resolved to a class name. Robolectric's setup() then takes that
 * activity through create, start and resume. The texts and the screenshot are read only after
 * TestHost.settle(3000) returns, and start.shot can change where the PNG is written.
 */
package com.seltanex.SmartPark

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app the way its host does (README, "Start"): the stand-in backend and mosquitto on
 * 127.0.0.1, then the Activity that the launcher Intent resolves to (or the one that -Dstart.uri or
 * -Dstart.activity with -Dstart.extras names), prints the texts of its first screen and saves a
 * screenshot. Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("backend: " + TestHost.backend())
        println("broker:  " + TestHost.broker())
        val context = RuntimeEnvironment.getApplication()
        val uri = System.getProperty("start.uri")
        val name = System.getProperty("start.activity")
        // start.uri takes precedence over start.activity, and the launcher intent is used when
        // neither is set; setPackage keeps resolution inside this app.
        val intent = when {
            uri != null -> Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            name != null -> Intent().setClassName(context.packageName, name)
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setPackage(context.packageName)
        // Extras are ';'-separated key=value pairs, all passed as strings. A pair without '=' is
        // dropped, and only the first '=' splits, so "a=1;b=x=y" gives a="1" and b="x=y".
        System.getProperty("start.extras", "").split(';').filter { it.contains('=') }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val target = intent.component?.className
            ?: context.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
        TestHost.settle(3000)
        println("started: $target")
        val root = activity.window.decorView
        printTexts(root)
        val out = File(System.getProperty("start.shot", "target/start-screen.png")).absoluteFile
        // When the decor view has no size yet, it is measured and laid out at 480x800 so that draw
        // has something to render.
        val w = if (root.width > 0) root.width else 480
        val h = if (root.height > 0) root.height else 800
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, w, h)
        }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }

    private fun printTexts(v: View) {
        // A hidden view and its whole subtree are skipped, so only visible text is printed.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println("  text: " + v.text)
        if (v is ViewGroup) for (i in 0 until v.childCount) printTexts(v.getChildAt(i))
    }
}
