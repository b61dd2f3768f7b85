/*
 * Checks delivery addresses, pickup points and pickup contacts in the mall checkout, using the
 * CheckoutTesting and MineTesting helpers. The first test opens address management from a
 * confirm-order screen for a result and adds an address whose region comes from a map place tapped
 * through the TappableMap shadow. It then edits and chooses that address, and hands the management
 * screen's result back to the order itself. Pausing and resuming the management screen is what
 * reloads its list. The second test pays from the cart with store pickup, chooses a pickup point,
 * adds a contact after a phone-length check, and chooses it when the contact list is opened again.
 */
package com.seltanex.SmartPark.home.uhome

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.addToCart
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.confirmOrder
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.next
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.openCart
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.pick
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.popup
import com.seltanex.SmartPark.home.uhome.CheckoutTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.user
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Delivery addresses (list, add on the map, edit, choose) and pickup points and contacts. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    /**
     * Only the newest toast's text is read.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    @Config(shadows = [TappableMap::class])
    fun anAddressIsAddedOnTheMapEditedAndChosenForTheOrder() {
        val phone = signInFresh()
        val order = confirmOrder("3", "301", 1)
        // With no saved address yet, the order shows its add-address prompt.
        assertEquals(View.VISIBLE, order.findViewById<View>(R.id.tv_add_address).visibility)
        order.findViewById<View>(R.id.lin_manage_address).performClick()
        // Address management is started for a result, and the request intent is kept so that the
        // result can be fed back to the order at the end.
        val asked = shadowOf(order).nextStartedActivityForResult
        // The same start is also taken off the plain started-activity queue, so later lookups of
        // started screens do not return this one.
        shadowOf(order).nextStartedActivity
        // The screen is built from the requested intent so it gets what the order sent. The
        // controller is kept so the screen can be paused and resumed later.
        val screen = Robolectric.buildActivity(ManageAdressActivity::class.java, asked.intent).setup()
        val manage = screen.get()
        val list = manage.findViewById<RecyclerView>(R.id.rv_address_list)

        // add: the form checks the name first; the region comes from a place tapped on the map
        manage.findViewById<View>(R.id.tv_add_manageaddress).performClick()
        val add = next(manage, AddAdressActivity::class.java)
        add.findViewById<View>(R.id.tv_add_address).performClick()
        // On an empty form the name is the first thing checked.
        assertEquals("请输入收货人姓名", toast())
        add.findViewById<EditText>(R.id.edt_name).setText("张三")
        add.findViewById<EditText>(R.id.edt_phone).setText(phone)
        add.findViewById<View>(R.id.tv_select_address).performClick()
        // The block runs on the map selector, and the region of the place chosen there then shows
        // on the add form.
        pick(add, SelectAddressActivity::class.java) {
            // TappableMap, installed as a shadow by @Config, delivers a map tap at this latitude
            // and longitude.
            TappableMap.tap(22.5403, 113.9453)
            val places = popup().findViewById<RecyclerView>(R.id.bottom_recycler)
            assertTrue(idleUntil { places.adapter?.itemCount == 2 }) // the two places within 1 km
            assertEquals("阳光花园3栋", rowText(places, 0, R.id.tv_adressInfo))
            row(places, 0).performClick()
        }
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_select_address))
        // append keeps the place name that is already filled in, which gives 阳光花园3栋1201.
        add.findViewById<EditText>(R.id.edt_address).append("1201")
        add.findViewById<View>(R.id.tv_add_address).performClick()
        assertTrue(idleUntil { add.isFinishing })
        assertEquals("添加成功", toast())
        // Addresses are stored against the user's ownerId, not against the phone.
        val ownerId = user(phone).text("ownerId")
        val saved = records("addresses").single { it.text("memberId") == ownerId }
        assertEquals("阳光花园3栋1201", saved.text("detailAddress"))
        // The stored latitude is 22.5402, not the tapped 22.5403, so it comes from the chosen
        // place and not from the tap.
        assertEquals("22.5402", saved.text("lat"))

        // edit: the list reloads on return; the form opens filled in
        screen.pause().resume()
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        // lin_update opens the edit form for that row, filled in with its values.
        row(list, 0).findViewById<View>(R.id.lin_update).performClick()
        val edit = next(manage, AddAdressActivity::class.java)
        assertEquals("阳光花园3栋1201", edit.findViewById<EditText>(R.id.edt_address).text.toString())
        edit.findViewById<EditText>(R.id.edt_name).setText("张三丰")
        edit.findViewById<EditText>(R.id.edt_phone).setText(phone)
        edit.findViewById<View>(R.id.tv_add_address).performClick()
        assertTrue(idleUntil { edit.isFinishing })
        // single also proves that the edit changed the one record instead of adding a second.
        assertEquals("张三丰", records("addresses").single { it.text("memberId") == ownerId }.text("name"))

        // choose it for the order
        screen.pause().resume()
        // The wait covers both the reload and the new name, because an older list could still show
        // one row with the old name.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 && rowText(list, 0, R.id.tv_item_name) == "张三丰" })
        row(list, 0).performClick()
        // Choosing a row sets a result and finishes the management screen.
        assertTrue(idleUntil { manage.isFinishing })
        // The result is handed to the order by hand, using the management screen's result code and
        // intent with the original request.
        shadowOf(order).receiveResult(asked.intent, shadowOf(manage).resultCode, shadowOf(manage).resultIntent)
        assertEquals("张三丰", text(order, R.id.tv_name_address))
        // The detail line joins the region from the map with the typed detail address.
        assertEquals("广东省深圳市南山区阳光花园3栋1201", text(order, R.id.tv_detail_address))
    }

    @Test
    fun aPickupContactIsAddedWithACheckedPhoneAndChosenWithAPickupPoint() {
        val phone = signInFresh()
        addToCart("3", "301", 1)
        val cart = openCart()
        // The cart list must reach two rows before paying.
        assertTrue(idleUntil { cart.findViewById<RecyclerView>(R.id.rv_mall_cart).adapter?.itemCount == 2 })
        cart.findViewById<View>(R.id.tv_pay_bottom).performClick()
        val pay = next(cart, CartPayActivity::class.java)
        (pay.findViewById<android.view.ViewGroup>(R.id.auto).getChildAt(1)).performClick() // 到店自提

        pay.findViewById<View>(R.id.lin_address_lift).performClick()
        // The block gets the pickup-point screen, and the chosen point's name and address then
        // show on the pay screen.
        pick(pay, LiftAddressActivity::class.java) { points ->
            val list = points.findViewById<RecyclerView>(R.id.rv_lift)
            assertTrue(idleUntil { list.adapter?.itemCount == 2 })
            // Row 1 is checked by name, but row 0 is the one chosen, as the pay screen's
            // assertions show.
            assertEquals("翠湖苑北门", rowText(list, 1, R.id.tv_adressInfo))
            row(list, 0).performClick()
        }
        assertEquals("好邻居便利店自提点", text(pay, R.id.tv_name))
        assertEquals("阳光花园5栋底商", text(pay, R.id.tv_address))
        // With a pickup point chosen, the usual-address line is hidden.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.tv_usual_address).visibility)

        // no contact yet: one is added (the phone must have 11 digits)
        pay.findViewById<View>(R.id.lin_person_lift).performClick()
        val contacts = next(pay, ContactListActivity::class.java)
        // The contact list was started for a result, so it is also taken off that queue and is not
        // returned by a later lookup.
        shadowOf(pay).nextStartedActivityForResult
        contacts.findViewById<View>(R.id.tv_add_contact).performClick()
        val add = next(contacts, ContactAddActivity::class.java)
        add.findViewById<EditText>(R.id.edt_name).setText("王五")
        // A ten-digit phone is refused with a check-phone toast, and the eleven-digit phone below
        // is accepted.
        add.findViewById<EditText>(R.id.edt_phone).setText("1381234567")
        add.findViewById<View>(R.id.tv_add_contact).performClick()
        assertEquals("请检查手机号", toast())
        add.findViewById<EditText>(R.id.edt_phone).setText("13812345678")
        add.findViewById<View>(R.id.tv_add_contact).performClick()
        assertTrue(idleUntil { toast() == "添加成功" })
        // After a save the form clears its name field.
        assertEquals("", add.findViewById<EditText>(R.id.edt_name).text.toString())
        assertEquals("13812345678", records("contacts").single { it.text("memberId") == user(phone).text("ownerId") }.text("receivePhone"))

        // the list is read when it opens: chosen on the next visit
        pay.findViewById<View>(R.id.lin_person_lift).performClick()
        pick(pay, ContactListActivity::class.java) { again ->
            val list = again.findViewById<RecyclerView>(R.id.rv_contact_list)
            // The reopened list shows the one contact added above.
            assertTrue(idleUntil { list.adapter?.itemCount == 1 })
            row(list, 0).performClick()
        }
        // The chosen contact's name and phone show on the pay screen.
        assertEquals("王五", text(pay, R.id.tv_person))
        assertEquals("13812345678", text(pay, R.id.tv_phone))
    }
}
