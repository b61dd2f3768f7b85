/*
 * Runs the property-repair flow from the Home tab under Robolectric. repairTypes signs in a fresh
 * user, opens the repair screen from the Home fragment and waits for its three repair types, and
 * both tests start from what it returns. The first test picks a type, moves on to the detail
 * screen, adds three photos and a text, submits, and then checks the repair record stored for that
 * phone. The second test checks that moving on with no type chosen, including after a type is
 * chosen and then unchosen, only toasts and keeps the screen open.
 */
package com.seltanex.SmartPark.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.home
import com.seltanex.SmartPark.home.HomeTesting.photo
import com.seltanex.SmartPark.home.HomeTesting.records
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.HomeTesting.text
import com.seltanex.SmartPark.home.propertyrepair.PropertyRepairActivity
import com.seltanex.SmartPark.home.propertyrepair.PropertyRepairDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A property repair of a chosen type, with text and photos, from the Home tab. */
@RunWith(RobolectricTestRunner::class)
class PropertyRepairTest {

    /**
     * Each call signs in a new user with the given phone, so every test uses its own number. It
     * returns the repair activity and its type list only once the adapter reports exactly three
     * types; otherwise the asserted wait fails here instead of at a later row lookup.
     */
    private fun repairTypes(phone: String): Pair<PropertyRepairActivity, RecyclerView> {
        val (main, home) = home { HomeTesting.signInFresh(phone) }
        home.requireView().findViewById<View>(R.id.ivTvPropertyRepair).performClick()
        val repair = follow(main, PropertyRepairActivity::class.java)
        val types = repair.findViewById<RecyclerView>(R.id.recyclerViewPropertyRepair)
        assertTrue(TestHost.idleUntil { types.adapter?.itemCount == 3 })
        return repair to types
    }

    @Test
    fun repairWithTypeTextAndThreePhotosIsSubmitted() {
        val phone = "13610000020"
        val (repair, types) = repairTypes(phone)
        // The header line ends with the signed-in phone, which ties the screen to the account from
        // repairTypes.
        assertTrue(repair.findViewById<TextView>(R.id.tvNamePhone).text.endsWith(phone))
        // Row 1 is the second type, and its typeId is asserted as 82 further down.
        row(types, 1).findViewById<View>(R.id.ivItemPropertyRepair).performClick()
        repair.findViewById<View>(R.id.ivGoToRight).performClick()
        // With a type chosen, moving on closes the type screen, and the detail screen is the
        // activity it started.
        assertTrue(repair.isFinishing)
        val detail = follow(repair, PropertyRepairDetailActivity::class.java)

        // the add tile opens the image picker; three photos come back
        val pictures = detail.findViewById<RecyclerView>(R.id.rvPropertyRepair)
        // Before any photo is added, row 0 of the picture list is the add tile.
        row(pictures, 0).performClick()
        HomeTesting.pick(detail, photo("door1"), photo("door2"), photo("door3"))
        // Three photos plus the add tile give four items.
        assertEquals(4, pictures.adapter!!.itemCount)
        detail.findViewById<EditText>(R.id.editTextPropertyRepairDetail).setText("3栋单元门关不上")
        detail.findViewById<View>(R.id.btnSubmit).performClick()

        // Submitting does not finish the screen at once, so the test waits for the detail screen
        // to finish before it reads the toast.
        assertTrue(TestHost.idleUntil { detail.isFinishing })
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast())
        // last takes the newest repair record with this phone.
        val sent = records("repairs").last { it.text("telephone") == phone }
        assertEquals("82", sent.text("typeId"))
        assertEquals("3栋单元门关不上", sent.text("detail"))
        // No address is typed on either screen, so this value comes from the signed-in user's
        // data.
        assertEquals("阳光花园", sent.text("address"))
        // Each photo field must hold an uploaded path containing /files/up. The field's own text
        // is the assertion message, so a failure shows what was sent.
        listOf("photo1", "photo2", "photo3").forEach { assertTrue(sent.text(it), sent.text(it).contains("/files/up")) }
    }

    /** This screen toasts through blankj's ToastUtils, whose toast carries its text in its own view. */
    private fun toastShows(text: String) = TestHost.idleUntil {
        // The text is searched for in the latest toast's view. If there is no toast or no view,
        // the result is null and the wait goes on.
        ShadowToast.getLatestToast()?.view?.let { HomeTesting.withText(it, text) } != null
    }

    @Test
    fun aRepairTypeMustBeChosenFirst() {
        val (repair, types) = repairTypes("13610000021")
        repair.findViewById<View>(R.id.ivGoToRight).performClick()
        assertTrue(toastShows("请先选择保修类型!"))
        // choosing a type and taking it back leaves none chosen
        repeat(2) { row(types, 0).findViewById<View>(R.id.ivItemPropertyRepair).performClick() }
        // Clearing the toast record means the next check can only pass on a toast shown after this
        // point.
        ShadowToast.reset()
        repair.findViewById<View>(R.id.ivGoToRight).performClick()
        assertTrue(toastShows("请先选择保修类型!"))
        // Neither attempt may finish the type screen.
        assertTrue(!repair.isFinishing)
    }
}
