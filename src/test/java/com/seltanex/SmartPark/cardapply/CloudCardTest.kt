/*
 * Walks the cloud-card screens as a new user whose starting balance is given to
 * MineTesting.signInFresh. The main test goes from MainActivity's housekeeper tab to
 * ApplyCardActivity, applies for a card paid from the balance, activates it through the number
 * picker and finds it among the records. MineTesting.follow moves to the activity the previous
 * screen started. The screens are checked against StandInServer's saved cards and user balance,
 * read through records and user.
 */
package com.seltanex.SmartPark.cardapply

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.mine.MineTesting.click
import com.seltanex.SmartPark.mine.MineTesting.follow
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.text
import com.seltanex.SmartPark.mine.MineTesting.type
import com.seltanex.SmartPark.mine.MineTesting.user
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The cloud access card: my card number, apply without a card, activate, records. */
@RunWith(RobolectricTestRunner::class)
class CloudCardTest {

    @Before
    fun setUp() {
        // Sets the base URL property before any screen sends a request.
        TestHost.backend()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun anApplicationWithNoFeeGivenIsFree() {
        signInFresh(100.0)
        // The intent carries only cardBalance and no fee, so the payment row lin_pay stays hidden.
        val apply = Robolectric.buildActivity(NoCardApplyActivity::class.java, Intent().putExtra("cardBalance", "100.00")).setup().get()
        assertEquals(View.GONE, apply.findViewById<View>(R.id.lin_pay).visibility)
    }

    @Test
    fun aCardIsAppliedForPaidFromTheBalanceActivatedAndListed() {
        val phone = signInFresh(100.0)
        // The ownerId from the server's user record. The card code shown is YK followed by it.
        val ownerId = user(phone).get("ownerId").asString
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains everything MainActivity started on launch, so that follow below finds the card
        // screen.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.linKeeperMainBottom).performClick()
        // Lets the housekeeper tab's requests come back before linCardApply is clicked.
        TestHost.settle(300)
        main.findViewById<View>(R.id.linCardApply).performClick()
        val card = follow(main, ApplyCardActivity::class.java)
        assertTrue(idleUntil { text(card, R.id.tv_code_card) == "编号:YK$ownerId" })
        assertEquals("我的云卡:YK$ownerId", text(card, R.id.tv_code_bottom))

        click(card, R.id.tv_nocard_apply)
        // The no-card screen is not started within the click itself, so the test waits for the
        // intent before following it.
        assertTrue(idleUntil { shadowOf(card).peekNextStartedActivity() != null })
        val apply = follow(card, NoCardApplyActivity::class.java)
        assertEquals(phone, text(apply, R.id.tv_phone_user))
        assertEquals("100.00", text(apply, R.id.tv_ye))
        assertEquals("20", text(apply, R.id.tv_kf))
        // The form is checked in order: first a missing name, then a missing phone, then a phone
        // that fails the check, here 1390000 with seven digits. Each case shows its own toast.
        click(apply, R.id.tv_sub)
        assertEquals("请输入持卡人名字", toast())
        type(apply, R.id.edt_name, "赵六")
        click(apply, R.id.tv_sub)
        assertEquals("请输入持卡人手机号", toast())
        type(apply, R.id.edt_phone, "1390000")
        click(apply, R.id.tv_sub)
        assertEquals("请检查持卡人手机号", toast())
        type(apply, R.id.edt_phone, "13900000066")
        click(apply, R.id.tv_sub)
        val confirm = ShadowDialog.getLatestDialog()
        // The confirm dialog names the fee of 20 shown in tv_kf.
        assertEquals("是否花费20元申请云卡？", confirm.findViewById<TextView>(R.id.tvDialogMsg).text.toString())
        confirm.findViewById<View>(R.id.tvDialogPositive).performClick()
        // The screen finishes only after the server accepts the application.
        assertTrue(idleUntil { apply.isFinishing })
        // The newest card saved for this owner, whose number the success toast must carry.
        val applied = records("cards").last { it.get("owner").asString == ownerId }
        assertEquals("申请成功，卡号" + applied.get("cardNo").asString, toast())
        assertEquals("赵六", applied.get("holderName").asString)
        assertEquals("13900000066", applied.get("holderPhone").asString)
        // 100 minus the fee of 20 leaves 80 in the user's balance on the server.
        assertEquals(80.0, user(phone).get("balance").asDouble, 0.001)

        click(card, R.id.tv_card_activate)
        val activate = follow(card, CardActivateActivity::class.java)
        // Submitting before a card number is chosen is refused.
        click(activate, R.id.tv_sub_activate)
        assertEquals("请输入卡号", toast())
        click(activate, R.id.tv_card_code)
        // The card-number picker is a PopupWindow that shows once its list has loaded, and its
        // first row is the card just applied for.
        assertTrue(idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true })
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val numbers = popup.contentView.findViewById<RecyclerView>(R.id.recyclerParkingNo)
        assertEquals(applied.get("cardNo").asString, rowText(numbers, 0, R.id.tv_car_no))
        // Choosing the row fills tv_card_code with that number.
        row(numbers, 0).performClick()
        assertEquals(applied.get("cardNo").asString, text(activate, R.id.tv_card_code))
        click(activate, R.id.tv_sub_activate)
        // The screen finishes once the server has activated the card.
        assertTrue(idleUntil { activate.isFinishing })
        assertEquals("激活成功", toast())

        click(card, R.id.tv_card_record)
        val history = follow(card, CardRecordActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rv_card_record)
        // One record, the single card this user applied for, now shown as activated.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 })
        assertEquals("卡号: " + applied.get("cardNo").asString, rowText(list, 0, R.id.tv_card_no_record))
        assertEquals("持卡人: 赵六", rowText(list, 0, R.id.tv_holder_name_record))
        assertEquals("已激活", rowText(list, 0, R.id.tv_state_record))

        // nothing left to activate
        val again = Robolectric.buildActivity(CardActivateActivity::class.java).setup().get()
        click(again, R.id.tv_card_code)
        assertTrue(idleUntil { toast() == "暂无云卡，请先申请" })
    }

    @Test
    fun withoutEnoughBalanceTheApplicationIsRefused() {
        // A balance of 5 is below the fee of 20.
        val phone = signInFresh(5.0)
        val card = Robolectric.buildActivity(ApplyCardActivity::class.java).setup().get()
        click(card, R.id.tv_nocard_apply)
        assertTrue(idleUntil { shadowOf(card).peekNextStartedActivity() != null })
        val apply = follow(card, NoCardApplyActivity::class.java)
        type(apply, R.id.edt_name, "钱七")
        type(apply, R.id.edt_phone, phone)
        click(apply, R.id.tv_sub)
        // Accepts the fee dialog directly, which sends the application.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogPositive).performClick()
        assertTrue(idleUntil { toast() == "余额不足，请先充值" })
        // A refused application keeps the screen open and leaves the balance at 5.
        assertFalse(apply.isFinishing)
        assertEquals(5.0, user(phone).get("balance").asDouble, 0.001)
    }
}
