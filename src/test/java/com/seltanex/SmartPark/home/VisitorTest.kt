/*
 * Covers visitor registration and the owner's answer to it. register fills in and submits a
 * VisitorAddActivity form in a fixed order: pick a photo and await it, type the fields, then type
 * the owner's phone. Typing that phone starts a community lookup, which is awaited before
 * submitting. The first test registers through the Home tab and reads the visit back from the
 * stored visitor records and from the visitor's own list. The second test signs in as the owner,
 * passes the visit through a door device, and checks the stored status and device key. The third
 * test covers the inline form in the visitor tab and a form whose owner phone finds no community.
 */
package com.seltanex.SmartPark.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.awaitRequests
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.rowText
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.visitormanagment.IamOwnerFragment
import com.seltanex.SmartPark.home.visitormanagment.IamVisitorFragment
import com.seltanex.SmartPark.home.visitormanagment.VisitorAddActivity
import com.seltanex.SmartPark.home.visitormanagment.VisitorManagementActivity
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A visit registered by the visitor, and the owner's answer with remote door opening. */
@RunWith(RobolectricTestRunner::class)
class VisitorTest {

    /**
     * Only the newest toast's text is read, so any earlier toast is not seen.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Fills the visit form of [form] for the owner [ownerPhone] and submits it. */
    private fun register(form: VisitorAddActivity, name: String, ownerName: String, ownerPhone: String) {
        // The photo comes first, because a form submitted without one only toasts a request for a
        // picture, as the first test shows.
        form.findViewById<View>(R.id.btnVisitorPicUpload).performClick()
        HomeTesting.pick(form, HomeTesting.photo("visitor"))
        // The requests started by the pick are awaited before the text fields are typed.
        awaitRequests(form)
        form.findViewById<EditText>(R.id.editTextNameContent).setText(name)
        form.findViewById<EditText>(R.id.editTextReasonContent).setText("送快递")
        form.findViewById<EditText>(R.id.editTextOwnerNameContent).setText(ownerName)
        form.findViewById<EditText>(R.id.editTextOwnerMobileContent).setText(ownerPhone)   // fetches the owner's communities
        // The owner's community lookup must finish before submitting. The last test shows that a
        // form with no community is refused with a choose-community toast.
        awaitRequests(form)
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // The form finishes only on success, and the toast then asks the visitor to wait for the
        // owner's review.
        assertTrue(TestHost.idleUntil { form.isFinishing })
        assertEquals("提交成功，请等待业主审核", toast())
    }

    @Test
    fun visitorRegistersAVisitAndSeesItInTheRecords() {
        val owner = "13610000017"
        val visitor = "13610000016"
        TestHost.backend()
        // The owner must exist as a user so that the owner phone typed into the form finds
        // communities.
        StandInServer.addUser(owner, "123456")
        val (main, home) = home { HomeTesting.signInFresh(visitor) }
        home.requireView().findViewById<View>(R.id.ivTvVisitor).performClick()
        val visits = follow(main, VisitorManagementActivity::class.java)
        // first throws if no IamVisitorFragment is attached, and requireView throws if that
        // fragment has no view.
        val mine = visits.supportFragmentManager.fragments.first { it is IamVisitorFragment }.requireView()
        mine.findViewById<View>(R.id.tvTopRight).performClick()
        val form = follow(visits, VisitorAddActivity::class.java)
        // The visitor's phone is already filled in from the signed-in account.
        assertEquals(visitor, form.findViewById<EditText>(R.id.editTextMobileContent).text.toString())

        // Submitting the empty form stops at the missing photo, before any other field is checked.
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请先上传图片", toast())
        register(form, "王五", "赵业主", owner)
        // last takes the newest visit record with this visitor's phone.
        val visit = records("visitors").last { it.text("stel") == visitor }
        assertEquals("王五", visit.text("srealname"))
        assertEquals(owner, visit.text("vTel"))
        // No community id is typed, so deptId 101 comes from the lookup on the owner's phone.
        assertEquals("101", visit.text("deptId"))

        // my visit records, pulled down on the visit screen: the owner visited, not yet reviewed
        val list = mine.findViewById<RecyclerView>(R.id.recyclerViewIamVisitor)
        // The visitor's list is reloaded by a pull-down before its rows are counted.
        mine.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).autoRefresh()
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        assertEquals("赵业主", rowText(list, 0, R.id.tvOwnerContent))
        assertEquals(owner, rowText(list, 0, R.id.tvMobileContent))
        // The visit is listed as not yet reviewed, since no owner has answered it.
        assertEquals("未审核", rowText(list, 0, R.id.tvStatus))
    }

    @Test
    fun ownerLetsAWaitingVisitorInThroughADoorDevice() {
        val owner = "13610000018"
        val visitor = "13610000019"
        TestHost.backend()
        StandInServer.addUser(owner, "123456")
        HomeTesting.signInFresh(visitor)
        // A form built directly, without the Home tab, is enough here, because only the stored
        // visit id is needed afterwards.
        register(Robolectric.buildActivity(VisitorAddActivity::class.java).setup().get(), "钱访客", "孙业主", owner)
        // The id ties the record read after the owner's answer back to this visit.
        val visitId = records("visitors").last { it.text("stel") == visitor }.text("id")

        // Signing in as the owner makes the management screen built next load the owner's side.
        TestHost.signIn(owner, "123456")
        val visits = Robolectric.buildActivity(VisitorManagementActivity::class.java).setup().get()
        visits.findViewById<ViewPager>(R.id.viewPagerVisitorManagement).currentItem = 1   // 我是业主
        val list = visits.supportFragmentManager.fragments.first { it is IamOwnerFragment }.requireView()
            .findViewById<RecyclerView>(R.id.recyclerViewIamOwner)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        assertEquals(visitor, rowText(list, 0, R.id.tvVisitMobileContentIamOwner))
        assertEquals("送快递", rowText(list, 0, R.id.tvVisitReasonContentIamOwner))
        // Before any answer, the row offers the pass button.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.btnPass).visibility)

        // pass: the door devices of the visit's community, one is chosen for the visitor
        row(list, 0).findViewById<View>(R.id.btnPass).performClick()
        // The wait checks for the dialog's device list, not just any dialog, because the list must
        // exist before its rows are read.
        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvDialogUsual) != null })
        val devices = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvDialogUsual)
        assertEquals(1, devices.adapter!!.itemCount)
        assertEquals("小区东门人脸机", rowText(devices, 0, R.id.tvOpenDoorRemotelyName))
        // Tapping the one device sends the pass for this visit.
        row(devices, 0).performClick()
        assertTrue(TestHost.idleUntil { toast() == "操作完成" })
        val visit = records("visitors").first { it.text("id") == visitId }
        // After the pass, the stored status is 0 and the record holds the chosen device's key.
        assertEquals("0", visit.text("vStatus"))
        assertEquals("DK71", visit.text("deviceKey"))

        // the row now offers refusing
        assertTrue(TestHost.idleUntil { row(list, 0).findViewById<View>(R.id.btnPassOrRefuse).visibility == View.VISIBLE })
        assertEquals("拒绝", row(list, 0).findViewById<TextView>(R.id.btnPassOrRefuse).text.toString())
    }

    @Test
    fun visitFormsNeedAPhotoAndAnOwnerWithACommunity() {
        // The visitor signs in as a fresh user whose phone is typed into the inline form below.
        HomeTesting.signInFresh("13610000022")
        // the form inside the visitor tab says what is missing on its tip line
        val visits = Robolectric.buildActivity(VisitorManagementActivity::class.java).setup().get()
        val inline = visits.supportFragmentManager.fragments.first { it is IamVisitorFragment }.requireView()
        // The inline form reports what is missing on its tip line instead of in a toast.
        inline.findViewById<View>(R.id.btnSubmit).performClick()
        val tip = inline.findViewById<TextView>(R.id.tvErrorTip)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("请先上传图片", tip.text.toString())
        // filled in, it is sent and the visit shows in the records below at once
        inline.findViewById<View>(R.id.btnVisitorPicUpload).performClick()
        HomeTesting.pick(visits, HomeTesting.photo("visitor2"))
        awaitRequests(visits)
        inline.findViewById<EditText>(R.id.editTextNameContent).setText("郑访客")
        // Here the visitor's phone is typed by hand, while the full form fills it in from the
        // account.
        inline.findViewById<EditText>(R.id.editTextMobileContent).setText("13610000022")
        inline.findViewById<EditText>(R.id.editTextOwnerNameContent).setText("钱业主")
        inline.findViewById<EditText>(R.id.editTextOwnerMobileContent).setText("13800000001")
        inline.findViewById<View>(R.id.btnSubmit).performClick()
        val list = inline.findViewById<RecyclerView>(R.id.recyclerViewIamVisitor)
        // After the inline submit the visit appears in the list below without any pull-down.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        assertEquals("钱业主", rowText(list, 0, R.id.tvOwnerContent))

        // an owner phone nobody registered has no community to visit
        val form = Robolectric.buildActivity(VisitorAddActivity::class.java).setup().get()
        form.findViewById<View>(R.id.btnVisitorPicUpload).performClick()
        HomeTesting.pick(form, HomeTesting.photo("visitor3"))
        awaitRequests(form)
        form.findViewById<EditText>(R.id.editTextNameContent).setText("周访客")
        form.findViewById<EditText>(R.id.editTextOwnerNameContent).setText("吴业主")
        form.findViewById<EditText>(R.id.editTextOwnerMobileContent).setText("13619999999")
        // The lookup is asynchronous, so its failure toast is awaited.
        assertTrue(TestHost.idleUntil { toast() == "获取小区列表失败,请返回重试!" })
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请选择小区", toast())
        // Only the inline visit is stored for this visitor, so the refused form added no record.
        assertEquals(1, records("visitors").count { it.text("stel") == "13610000022" })
    }
}
