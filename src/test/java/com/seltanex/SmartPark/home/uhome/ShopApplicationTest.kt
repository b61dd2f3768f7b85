/*
 * Walks a user through applying to open a shop from the Mine tab header: TenantsActivity, then the
 * identity form, the shop form and the success screen. After submitting, the test reads the stored
 * tenants record to check what the forms sent. It then sets the review state on the server and
 * taps the header again, waiting until MineFragment's private status matches so that the right
 * screen opens. A failed review leads back into the same two forms, and the second pass must
 * update the one stored application, whose id TenantsBean.tenantsBesId holds.
 */
package com.seltanex.SmartPark.home.uhome

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.home.HomeTesting
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.next
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.pick
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.popup
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.signInFresh
import com.seltanex.SmartPark.mine.MineFragment
import com.seltanex.SmartPark.mine.MineTesting
import com.seltanex.SmartPark.mine.MineTesting.follow
import com.seltanex.SmartPark.mine.MineTesting.photo
import com.seltanex.SmartPark.mine.MineTesting.pickInDialog
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Applying to open a shop from the Mine tab, the review result, and applying again after a failed review. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TappableMap::class])
class ShopApplicationTest {

    /** These screens toast through blankj's ToastUtils, whose toast carries its text in its own view. */
    private fun toastShows(text: String) = idleUntil {
        // getLatestToast() is null before any toast, and withText gives null when the toast's view
        // lacks the text; in either case idleUntil keeps waiting.
        ShadowToast.getLatestToast()?.view?.let { HomeTesting.withText(it, text) } != null
    }

    /** Taps the Mine tab's header once the shop application state has come back; returns what it opened. */
    private fun header(main: MainActivity, mine: MineFragment, status: String) {
        // Tapping Home and then Mine brings the Mine tab back into view before each check, since
        // the header is read again after every change of review state.
        main.findViewById<View>(R.id.linHomeMainBottom).performClick()
        main.findViewById<View>(R.id.linMineMainBottom).performClick()
        // status is private, so it is read by reflection; in this test it is "-1" before any
        // application, "0" under review and "2" after the failed review, and the header tap waits
        // for the expected value.
        val field = MineFragment::class.java.getDeclaredField("status").apply { isAccessible = true }
        assertTrue(idleUntil { field.get(mine) == status })
        mine.requireView().findViewById<View>(R.id.consTop).performClick()
    }

    /** The first form: name, ID number (checked), SMS code and the two ID photos. */
    private fun identity(form: SubmitTenantsActivity, phone: String) {
        form.findViewById<EditText>(R.id.edt_name_tenants).setText("王五")
        // This ID number must be refused by the form's check, shown as a toast once the code is
        // requested; the next number differs only in its last digit and is accepted.
        form.findViewById<EditText>(R.id.edt_sfz_tenants).setText("110101199003071234")
        form.findViewById<View>(R.id.tv_get_code).performClick()
        assertTrue(toastShows("请检查您的身份证号"))
        form.findViewById<EditText>(R.id.edt_sfz_tenants).setText("110101199003071233")
        // The phone field comes filled with the signed-in user's number, so no phone is typed.
        assertEquals(phone, text(form, R.id.edt_phone_tenants))
        form.findViewById<View>(R.id.tv_get_code).performClick()
        // The SMS code is taken from what StandInServer recorded for this phone.
        assertTrue(idleUntil { StandInServer.lastSmsCode(phone) != null })
        form.findViewById<EditText>(R.id.edt_code_tenants).setText(StandInServer.lastSmsCode(phone))
        // Each pair is a slot to tap and the image view it fills; the photo's name includes the
        // slot id, so the two pictures differ.
        for ((slot, image) in listOf(R.id.tv_submit_iv1 to R.id.iv_submit_iv1, R.id.tv_submit_iv2 to R.id.iv_submit_iv2)) {
            form.findViewById<View>(slot).performClick()
            // The dialog's first choice must be the album option, and that choice is picked.
            assertEquals("相册", pickInDialog(0)[0])
            MineTesting.pick(form, photo("id$slot"))
            // Taking the started activity off the queue keeps it from being found by the next
            // follow().
            shadowOf(form).nextStartedActivity
            MineTesting.await(form)
        }
        form.findViewById<View>(R.id.tv_next_tenants).performClick()
    }

    /** The second form: shop name, password twice, region from the map, agreement. */
    private fun shop(form: TenantsNextActivity, name: String) {
        form.findViewById<EditText>(R.id.edt_name_merchants).setText(name)
        form.findViewById<EditText>(R.id.edt_pwd_merchants).setText("shop123")
        form.findViewById<EditText>(R.id.edt_pwdmore_tenants).setText("shop123")
        form.findViewById<View>(R.id.tv_address_merchants).performClick()
        pick(form, SelectAddressActivity::class.java) {
            // TappableMap, installed through @Config, turns this into a tap on the map at these
            // coordinates; the place search must then return exactly one row.
            TappableMap.tap(22.5412, 114.0502)
            val places = popup().findViewById<RecyclerView>(R.id.bottom_recycler)
            assertTrue(idleUntil { places.adapter?.itemCount == 1 })
            row(places, 0).performClick()
        }
        form.findViewById<View>(R.id.ivTenantsAgree).performClick()
        form.findViewById<View>(R.id.tv_next_tenants).performClick()
    }

    @Test
    fun aShopApplicationIsSubmittedReviewedAndSubmittedAgain() {
        TenantsBean.tenantsBesId = null // the holder is static: no other test's shop id
        val phone = signInFresh()
        val (main, mine) = MineTesting.minePage()
        // With status "-1" the user has no application yet, and the header leads to
        // TenantsActivity.
        header(main, mine, "-1")
        val tenants = follow(main, TenantsActivity::class.java)
        tenants.findViewById<View>(R.id.tv_add_tenants).performClick()
        val form = follow(tenants, SubmitTenantsActivity::class.java)
        identity(form, phone)
        val next = follow(form, TenantsNextActivity::class.java)
        shop(next, "五金店")
        val done = next(next, AddTenantsSuccessActivity::class.java)
        val ownerId = user(phone).text("ownerId")
        var applied = records("tenants").single { it.text("owner") == ownerId }
        // The stored record must carry the typed values, the region picked on the map and checked
        // "1".
        assertEquals(listOf("王五", "110101199003071233", "五金店", "广东省", "深圳市", "福田区", "翠湖苑北门", "1"),
            listOf("realName", "idno", "shopname", "province", "city", "area", "detailaddr", "checked").map { applied.text(it) })
        // Both ID photos must have been uploaded, so both photo fields are non-empty.
        assertTrue(applied.text("idfront").isNotEmpty() && applied.text("idback").isNotEmpty())
        done.findViewById<View>(R.id.tv_add_tenants).performClick()
        // The success screen's button goes back to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)

        // under review
        header(main, mine, "0")
        val review = follow(main, ReviewResultsActivity::class.java)
        assertEquals("待审核", text(review, R.id.tv_status))
        // While the review is pending, the resubmit button stays invisible.
        assertEquals(View.INVISIBLE, review.findViewById<View>(R.id.tv_sub).visibility)

        // the review failed: the result and its remark show, and the shop applies again (an update)
        StandInServer.reviewTenant(phone, "2", "证件照片不清晰")
        header(main, mine, "2")
        val failed = follow(main, ReviewResultsActivity::class.java)
        assertEquals(listOf("已审核", "审核失败", "证件照片不清晰"), listOf(R.id.tv_status, R.id.tv_result, R.id.tv_note).map { text(failed, it) })
        failed.findViewById<View>(R.id.tv_sub).performClick()
        val again = follow(failed, TenantsActivity::class.java)
        again.findViewById<View>(R.id.tv_add_tenants).performClick()
        val form2 = follow(again, SubmitTenantsActivity::class.java)
        // After the form is reopened, TenantsBean holds the id of the stored application, so the
        // second submit updates that record.
        assertEquals(applied.text("besId"), TenantsBean.tenantsBesId) // the application on record is updated
        identity(form2, phone)
        val next2 = follow(form2, TenantsNextActivity::class.java)
        shop(next2, "五金杂货店")
        next(next2, AddTenantsSuccessActivity::class.java)
        // single() would fail if a second record had been added, so this also proves the resubmit
        // updated the one application; checked and status read "1" and "0" again.
        applied = records("tenants").single { it.text("owner") == ownerId }
        assertEquals(listOf("五金杂货店", "1", "0"), listOf("shopname", "checked", "status").map { applied.text(it) })
    }
}
