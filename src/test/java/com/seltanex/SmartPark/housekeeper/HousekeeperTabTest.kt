/*
 * Covers the Housekeeper tab under Robolectric, from the hub's login gate and community choice to
 * the screens its tiles open. Tests write data through Api.instance or read it from StandInServer
 * records. They then open a screen, wait with TestHost.idleUntil and compare what the screen shows
 * with those records. Dialog choices are made with pickRow and tap, and results from login,
 * gallery and camera are fed back with receiveResult. The door-password, face and pickup-code
 * tests also check what was stored on the server side, such as the saved code, the uploaded photo
 * bytes and the QR content.
 */
package com.seltanex.SmartPark.housekeeper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** The Housekeeper tab: the hub, door records, door password, face photo, pickup code, phones. */
@RunWith(RobolectricTestRunner::class)
class HousekeeperTabTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    @Test
    fun hubAsksForLoginThenLetsTheUserChooseTheCommunity() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity pops one intent per call. Draining the queue here means each later
        // check reads only the intent its own tap started.
        while (shadowOf(main).nextStartedActivity != null) Unit   // the overlay-permission screen
        main.findViewById<View>(R.id.linKeeperMainBottom).performClick()
        idle()
        val tab = main.supportFragmentManager.fragments.first { it is HousekeeperFragment }.requireView()

        tab.findViewById<View>(R.id.linChangYongDianHua).performClick()   // needs no login
        assertEquals(CommonTelephoneActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tab.findViewById<View>(R.id.linWuYeTel).performClick()
        // A tile that needs login starts LoginActivity for a result, and the hub carries on only
        // when that result comes back.
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)

        signInFresh()
        // Returning RESULT_OK from login makes the fragment load the user's communities and show a
        // picker in its child fragment manager.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        val fragment = main.supportFragmentManager.fragments.first { it is HousekeeperFragment }
        assertTrue(TestHost.idleUntil { fragment.childFragmentManager.fragments.isNotEmpty() })
        val picker = shownDialog(fragment.childFragmentManager)
        assertTrue(texts(picker.window!!.decorView).containsAll(listOf("请选择小区", "阳光花园", "翠湖苑")))
        // Row 1 is 翠湖苑, and choosing it stores both the name and the id "102" in the preferences.
        pickRow(picker, 1)
        val sp = App.getPreferenceManager()
        assertEquals("翠湖苑", sp.communityName)
        assertEquals("102", sp.quartersId)

        tab.findViewById<View>(R.id.linWuYeTel).performClick()
        val phones = follow(main, PropertyTelephoneActivity::class.java)
        val list = phones.findViewById<RecyclerView>(R.id.recyclerViewPropertyTelephoneKeeper)
        // Property phones now come from community 102, which has one number.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        assertEquals("0755-86000002", rows(list)[0].text(R.id.tvPhonePropertyPhone))
        // Once signed in with a community chosen, each tile starts its screen directly instead of
        // going through login.
        for ((tile, screen) in listOf(R.id.linLouYuRecord to OpenDoorRecordActivity::class.java,
                R.id.linPasswordOpenDoor to PasswordOpenDoorActivity::class.java, R.id.linPost to PostManageActivity::class.java,
                R.id.linXiuXian to com.seltanex.SmartPark.housekeeper.monitor.AgricultureActivity::class.java,
                R.id.linFace to FaceIdentifyActivity::class.java, R.id.lin_code_qr to GoodsCodeActivity::class.java)) {
            tab.findViewById<View>(tile).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun openingRecordsShowEachKindInItsTabAndPage() {
        signInFresh()
        val api = Api.instance
        // Twenty-one openings make more than one page. The first load shows 20 rows, load-more
        // adds the 21st, and refresh returns to the first 20.
        repeat(21) { assertEquals(0, api.openDoor("61").blockingFirst().code) }
        // A password for door "62" adds one password-opening record, which appears in the tab with
        // id "3".
        assertEquals(0, api.getGenerateCode("62", "2024-05-01 08:00:00", "2024-05-01 20:00:00").blockingFirst().code)

        val records = open(OpenDoorRecordActivity::class.java)
        val pager = records.findViewById<ViewPager>(R.id.viewPagerOpenDoorRecord)
        // Fragments are found by their "id" argument, not their page position, because the two
        // differ. Page 4 holds id "3" and page 1 holds id "4".
        fun tab(code: String) = records.supportFragmentManager.fragments
            .filterIsInstance<OpenDoorRecordFragment>().first { it.arguments!!.getString("id") == code }.requireView()
        fun list(code: String) = tab(code).findViewById<RecyclerView>(R.id.recyclerViewOpenDoorRecordFragment)

        assertTrue(TestHost.idleUntil { list("0").adapter?.itemCount == 20 })
        assertEquals("1栋2单元门口机", rows(list("0"))[0].text(R.id.tvOpenDoorWay))
        tab("0").findViewById<SmartRefreshLayout>(R.id.refreshLayoutOpenDoorRecordFragment).autoLoadMore()
        assertTrue(TestHost.idleUntil { list("0").adapter?.itemCount == 21 })
        // pulled down after the second page, the list starts again from the first
        tab("0").findViewById<SmartRefreshLayout>(R.id.refreshLayoutOpenDoorRecordFragment).autoRefresh()
        assertTrue(TestHost.idleUntil { list("0").adapter?.itemCount == 20 })

        pager.currentItem = 4   // 密码开门
        assertTrue(TestHost.idleUntil { list("3").adapter?.itemCount == 1 })
        assertEquals("小区东门", rows(list("3"))[0].text(R.id.tvOpenDoorWay))
        pager.currentItem = 1   // 通话开门: none
        // A kind with no records still gets an adapter, so the wait is on the adapter and the
        // count is then 0.
        assertTrue(TestHost.idleUntil { list("4").adapter != null })
        assertEquals(0, list("4").adapter!!.itemCount)
    }

    @Test
    fun doorPasswordIsMadeForTheChosenDoorAndShared() {
        TestHost.signIn()   // the demo user has a room in 阳光花园
        // The count taken before is compared below, so exactly one new door code must be written
        // by this flow.
        val before = JsonParser.parseString(StandInServer.records("doorCodes")).asJsonArray.size()
        val screen = open(PasswordOpenDoorActivity::class.java)
        screen.findViewById<View>(R.id.btnGetHouseNum).performClick()
        // Asking for doors before a start time is set is refused with this toast.
        assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast())
        for (field in listOf(R.id.tvStartTime, R.id.tvEndTime)) {
            screen.findViewById<View>(field).performClick()
            // Confirming each picker without changes fills the field with the picker's default
            // time.
            tap(ShadowDialog.getLatestDialog(), "确定")
        }
        val start = screen.findViewById<TextView>(R.id.tvStartTime).text.toString()
        assertTrue(start, start.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))

        screen.findViewById<View>(R.id.btnGetHouseNum).performClick()
        // The door list loads asynchronously and shows as a DialogFragment only when it arrives.
        assertTrue(TestHost.idleUntil { screen.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment } })
        val doors = shownDialog(screen.supportFragmentManager)
        assertTrue(texts(doors.window!!.decorView).containsAll(listOf("1栋2单元门口机", "小区东门")))
        // Row 1 is 小区东门, which is door "62" in the saved code below.
        pickRow(doors, 1)
        tap(doors, "确定")
        val password = screen.findViewById<TextView>(R.id.tvPassword)
        assertTrue(TestHost.idleUntil { password.text.isNotEmpty() })
        val codes = JsonParser.parseString(StandInServer.records("doorCodes")).asJsonArray
        assertEquals(before + 1, codes.size())
        val code = codes.last().asJsonObject
        assertEquals(password.text.toString(), code["password"].asString)
        assertEquals("62", code["doorphoneId"].asString)
        // The start time shown on screen is stored unchanged as the code's valid date.
        assertEquals(start, code["validDate"].asString)

        screen.findViewById<View>(R.id.btnPostPassWord).performClick()   // WeChat, not installed here
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast())
        // With the message box checked, sharing goes through an SMS view intent instead of WeChat.
        screen.findViewById<android.widget.CheckBox>(R.id.checkBoxMessage).isChecked = true
        screen.findViewById<View>(R.id.btnPostPassWord).performClick()
        val sms = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals(password.text.toString(), sms.getStringExtra("sms_body"))
    }

    @Test
    fun facePhotoIsUploadedWithTypeAndSurname() {
        val phone = signInFresh()
        val screen = open(FaceIdentifyActivity::class.java)
        assertTrue(TestHost.idleUntil { screen.findViewById<TextView>(R.id.tv_statue).text == "未上传" })
        screen.findViewById<View>(R.id.tv_sub).performClick()
        // The identity type is checked before the photo and the surname.
        assertEquals("请选择您的身份类型", ShadowToast.getTextOfLatestToast())
        // The test expects this choice to be stored as face type "02".
        screen.findViewById<View>(R.id.lin_female).performClick()

        screen.findViewById<View>(R.id.lin_iv).performClick()
        pickRow(shownDialog(screen.supportFragmentManager), 0)   // 相册
        val picker = shadowOf(screen).nextStartedActivityForResult
        val photo = File.createTempFile("face", ".png")
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The gallery result returns its paths under "select_result".
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(photo.absolutePath)))
        screen.findViewById<View>(R.id.tv_sub).performClick()
        // The photo is accepted, and the next missing field is the surname.
        assertEquals("请输入您的姓氏", ShadowToast.getTextOfLatestToast())

        // a new photo from the camera takes the picked one's place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The capture intent must resolve to some activity, or the camera choice has nothing to
        // start.
        shadowOf(screen.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        screen.findViewById<View>(R.id.lin_iv).performClick()
        pickRow(shownDialog(screen.supportFragmentManager), 1)   // 拍照
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera writes to this static file rather than returning data. The test fills it with
        // a 60×30 image, and the result below carries a null intent.
        val shot = FaceIdentifyActivity.imageFile!!
        FileOutputStream(shot).use { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        screen.findViewById<EditText>(R.id.edt_xs).setText("李")
        screen.findViewById<View>(R.id.tv_sub).performClick()

        assertTrue(TestHost.idleUntil { screen.isFinishing })
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val user = JsonParser.parseString(StandInServer.user(phone)).asJsonObject
        assertEquals("李", user["faceName"].asString)
        assertEquals("02", user["faceType"].asString)
        // The uploaded bytes equal the camera shot, so the later photo replaced the 40×40 gallery
        // one.
        assertArrayEquals(shot.readBytes(), URL(user["faceUrl"].asString).readBytes())
        val again = open(FaceIdentifyActivity::class.java)
        // Reopening the screen reads the stored face back from the server.
        assertTrue(TestHost.idleUntil { again.findViewById<TextView>(R.id.tv_statue).text == "已上传" })
        assertEquals("李", again.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun pickupCodeIsShownAsQrCodeBarcodeAndMaskedText() {
        val phone = signInFresh()
        val code = JsonParser.parseString(StandInServer.user(phone)).asJsonObject["pickCode"].asString
        val screen = open(GoodsCodeActivity::class.java)
        val text = screen.findViewById<TextView>(R.id.tv_code)
        assertTrue(TestHost.idleUntil { text.text.isNotEmpty() })
        // Characters 5 to 9 of the code are masked. For a 12-character code, the first five and
        // the last two stay visible.
        assertEquals(code.replaceRange(5, 10, "*****"), text.text.toString())
        assertEquals("电话: $phone", screen.findViewById<TextView>(R.id.tv_phone).text.toString())
        assertNotNull((screen.findViewById<ImageView>(R.id.iv_Barcode).drawable as BitmapDrawable).bitmap)
        // The QR image decodes to the full code, while the text shows the masked form.
        assertEquals(code, decodeQr(screen.findViewById(R.id.iv_QrImage)))
    }

    @Test
    fun propertyAndCommonPhonesOpenTheDialer() {
        TestHost.signIn()
        val property = open(PropertyTelephoneActivity::class.java)   // community 101, 阳光花园
        val list = property.findViewById<RecyclerView>(R.id.recyclerViewPropertyTelephoneKeeper)
        // Community 101 has two property numbers, shown in server order.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        assertEquals(listOf("物业前台", "维修值班"), rows(list).map { it.text(R.id.tvTitlePropertyAddress) })
        rows(list)[1].performClick()
        tap(shownDialog(property.supportFragmentManager), "电话咨询")
        val dial = shadowOf(property).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0755-86000003", dial.dataString)

        val common = open(CommonTelephoneActivity::class.java)
        // The emergency entry is the third built-in row. Its call button, not the row itself,
        // opens the dialog.
        val first = rows(common.findViewById(R.id.recyclerView1))[2]
        assertEquals("急救电话", first.text(R.id.tvTitlePropertyAddress))
        first.findViewById<View>(R.id.ivCallPhone).performClick()
        tap(shownDialog(common.supportFragmentManager), "电话咨询")
        assertEquals("tel:120", shadowOf(common).nextStartedActivity.dataString)
    }
}
