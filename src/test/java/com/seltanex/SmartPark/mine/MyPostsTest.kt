/*
 * Checks MyReleaseActivity's list of the signed-in user's own posts against the backend's posts
 * records. One test creates two posts through MineTesting, replies to the newest one and deletes
 * the older one. After each step it asserts both the RecyclerView rows and the stored records.
 * Rows are expected newest first, which is why the second post sits at row 0.
 */
package com.seltanex.SmartPark.mine

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.mine.MineTesting.clickInDialog
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.release.MyReleaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** My posts (MyReleaseActivity, reached by its Intent only): list, reply, delete. */
@RunWith(RobolectricTestRunner::class)
class MyPostsTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    @Test
    fun myPostsAreListedRepliedToAndDeleted() {
        signInFresh()
        val first = MineTesting.post("旧自行车还在吗")
        val second = MineTesting.post("今晚小区放电影")
        val screen = Robolectric.buildActivity(MyReleaseActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewMyRelease)
        // Waits for the asynchronous load; row 0 must be the post created last.
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertEquals("今晚小区放电影", rowText(list, 0, R.id.tvLifeTitleItemMy))
        assertEquals("旧自行车还在吗", rowText(list, 1, R.id.tvLifeTitleItemMy))

        val reply = row(list, 0).findViewById<EditText>(R.id.btnReplyMy)
        // The reply field is an EditText in the row. An empty IME_ACTION_SEND must only show a
        // toast, while a non-empty send adds one comment both to the row's nested list and to the
        // stored post's commentList.
        reply.performClick()
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast())
        reply.setText("七点半开始")
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // This is a lambda, so the nested comment list is looked up from the current row view each
        // time, because the row can be rebound after the reply.
        val comments = { row(list, 0).findViewById<RecyclerView>(R.id.recyclerViewCommentMy) }
        assertTrue(idleUntil { comments().adapter?.itemCount == 1 })
        assertEquals("七点半开始", rowText(comments(), 0, R.id.tvContentLifeItemComment))
        val stored = records("posts").first { it.get("id") == second.get("id") }.getAsJsonArray("commentList")
        assertEquals("七点半开始", stored[0].asJsonObject.get("content").asString)

        // Deleting needs confirmation in a dialog. The older post then leaves both the list and
        // the backend records.
        row(list, 1).findViewById<View>(R.id.superBtnDeleteMy).performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        clickInDialog("删除")
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        assertEquals("今晚小区放电影", rowText(list, 0, R.id.tvLifeTitleItemMy))
        assertTrue(records("posts").none { it.get("id") == first.get("id") })
    }
}
