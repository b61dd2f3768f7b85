/*
 * Tests the neighbourhood circle feed: likes, comments and replies, the full-screen photo, posting
 * with photos, and the logged-out states. circle() starts MainActivity, drains what it started,
 * hides every fragment and adds a new LifeFragment to the main container with commitNow. Each test
 * checks the feed's rows and then the posts records in the backend. Results from started
 * activities are delivered by hand with receiveResult, and the activities themselves are built
 * from the captured intents.
 */
package com.seltanex.SmartPark.nighborhood

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.TestHost.idleUntil
import com.seltanex.SmartPark.mine.MineTesting
import com.seltanex.SmartPark.mine.MineTesting.pickInDialog
import com.seltanex.SmartPark.mine.MineTesting.records
import com.seltanex.SmartPark.mine.MineTesting.row
import com.seltanex.SmartPark.mine.MineTesting.rowText
import com.seltanex.SmartPark.mine.MineTesting.signInFresh
import com.seltanex.SmartPark.mine.MineTesting.user
import com.seltanex.SmartPark.mine.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The neighbourhood circle (LifeFragment) and posting in it. Nothing in the app hosts
 * LifeFragment (the "life" tab shows the mall), so these tests put it in MainActivity's tab container.
 */
@RunWith(RobolectricTestRunner::class)
class CircleTest {

    @Before
    fun setUp() {
        TestHost.backend()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun circle(): Pair<MainActivity, LifeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains what MainActivity starts during setup, so later reads of
        // nextStartedActivityForResult only see what the circle starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        val life = LifeFragment.newInstance()
        val fm = main.supportFragmentManager
        // Hiding the existing fragments leaves only LifeFragment visible. commitNow runs the
        // transaction synchronously, so the fragment's view exists when circle returns.
        fm.beginTransaction().apply { fm.fragments.forEach { hide(it) } }.add(R.id.fragmentMain, life).commitNow()
        return main to life
    }

    private fun feed(life: LifeFragment) = life.requireView().findViewById<RecyclerView>(R.id.recyclerViewLife)

    /**
     * first throws if no stored post has this id.
     */
    private fun post(id: String): JsonObject = records("posts").first { it.get("id").asString == id }

    /**
     * A null text sends whatever the field already holds, which the empty-comment check relies on.
     */
    private fun send(edit: EditText, text: String?) {
        if (text != null) edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    @Test
    fun aNeighboursPostIsLikedCommentedRepliedAndItsPhotoShownFullScreen() {
        // Two fresh users: the author posts with a photo, then the reader signs in, and every
        // action below is the reader's.
        val author = signInFresh()
        // The name shown is 用户 followed by the last four characters of the phone number.
        val authorName = "用户" + author.takeLast(4)
        val authorId = user(author).get("ownerId").asString
        val postId = MineTesting.post("周末小区有跳蚤市场", photo = true).get("id").asString
        val reader = signInFresh()
        val readerName = "用户" + reader.takeLast(4)

        val (main, life) = circle()
        val list = feed(life)
        // The wait also checks row 0's title, because a non-empty list alone does not prove that
        // this post comes first.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 0 && rowText(list, 0, R.id.tvLifeTitleItem) == "周末小区有跳蚤市场" })
        assertEquals(authorName, rowText(list, 0, R.id.tvLifeAuthorNameItem))

        row(list, 0).findViewById<View>(R.id.ivLikeLifeItem).performClick()
        assertTrue(idleUntil { rowText(list, 0, R.id.tvLikeLifeItem) == readerName })
        // The like is stored in admireList under the reader's owner id.
        assertEquals(user(reader).get("ownerId").asString, post(postId).getAsJsonArray("admireList")[0].asJsonObject.get("owner").asString)

        row(list, 0).findViewById<View>(R.id.ivCommentLifeItem).performClick()
        val edit = row(list, 0).findViewById<EditText>(R.id.editTextComment)
        send(edit, null)
        assertEquals("评论内容不能为空!", toast())
        send(edit, "几点开始?")
        val comments = { row(list, 0).findViewById<RecyclerView>(R.id.recyclerViewComment) }
        assertTrue(idleUntil { comments().adapter?.itemCount == 1 })
        assertEquals("几点开始?", rowText(comments(), 0, R.id.tvContentLifeItemComment))
        // The comment row shows the author's name, and the stored parentId is the author's owner
        // id, while the stored owner is the reader.
        assertEquals("$authorName : ", rowText(comments(), 0, R.id.tvNameLifeItemComment))
        val stored = post(postId).getAsJsonArray("commentList")[0].asJsonObject
        assertEquals(authorId, stored.get("parentId").asString)
        assertEquals(user(reader).get("ownerId").asString, stored.get("owner").asString)

        // a reply to that comment: the field is prefilled with the comment and a colon
        row(comments(), 0).performClick()
        val reply = row(list, 0).findViewById<EditText>(R.id.editTextComment)
        assertEquals("几点开始?:", reply.text.toString())
        send(reply, "几点开始?:九点")
        assertTrue(idleUntil { comments().adapter?.itemCount == 2 })
        assertEquals("九点", rowText(comments(), 1, R.id.tvContentLifeItemComment))

        // the photo opens full screen and closes back onto the list
        row(list, 0).findViewById<View>(R.id.iv1LifeItem).performClick()
        // The photo is opened for a result, and the Intent carries the stored imgOne path and
        // position 0.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(ImageActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(post(postId).get("imgOne").asString, asked.intent.getStringExtra("image"))
        assertEquals(0, asked.intent.getIntExtra("position", -1))
        val image = Robolectric.buildActivity(ImageActivity::class.java, asked.intent).setup().get()
        image.findViewById<View>(R.id.imageView).performClick()
        // Advances the main looper by one second, so work posted by the tap runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(image.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(image).resultCode)
    }

    @Test
    fun aPostWithACategoryTextAndTwoPhotosShowsInTheCircle() {
        val phone = signInFresh()
        val (main, life) = circle()
        TestHost.settle(500)
        life.requireView().findViewById<View>(R.id.toolBarLinRight).performClick()
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(LifeReleaseActivity::class.java.name, asked.intent.component!!.className)
        val release = Robolectric.buildActivity(LifeReleaseActivity::class.java, asked.intent).setup().get()
        val spinner = release.findViewById<TextView>(R.id.spinnerLifeRelease)
        // The category shows 邻里闲聊 once loaded, and item 1 of the popup list is 二手闲置.
        assertTrue(idleUntil { spinner.text.toString() == "邻里闲聊" })
        spinner.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(1)
        assertEquals("二手闲置", spinner.text.toString())
        release.findViewById<EditText>(R.id.editTextLifeRelease).setText("出一辆儿童自行车")
        val pictures = release.findViewById<RecyclerView>(R.id.rvLifeRelease)
        // Row 0 of the picture grid is the add tile. After two photos are picked, the grid holds 3
        // rows: two photos and the tile.
        row(pictures, 0).performClick() // the add tile
        MineTesting.pick(release, MineTesting.photo("bike1"), MineTesting.photo("bike2"))
        assertEquals(3, pictures.adapter!!.itemCount)
        release.findViewById<View>(R.id.linRight).performClick()
        assertTrue(idleUntil { release.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(release).resultCode)

        // last picks this user's newest stored post. The two photos fill imgOne and imgTwo and
        // leave imgThree empty.
        val stored = records("posts").last { it.get("owner").asString == user(phone).get("ownerId").asString }
        assertEquals("出一辆儿童自行车", stored.get("content").asString)
        assertEquals("二手闲置", stored.get("classifyName").asString)
        assertTrue(stored.get("imgOne").asString.isNotEmpty() && stored.get("imgTwo").asString.isNotEmpty())
        assertEquals("", stored.get("imgThree").asString)

        // the circle reloads and shows the post first
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        val list = feed(life)
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) > 0 && rowText(list, 0, R.id.tvLifeTitleItem) == "出一辆儿童自行车" })
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.iv2LifeItem).visibility)
    }

    @Test
    fun loggedOutTheCircleAsksForLoginThenForTheCommunityAndPostingNeedsOne() {
        // When logged out, the fragment shows the empty view in place of the refresh layout.
        val (main, life) = circle()
        val root = life.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.constEmpty).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.lifeRefreshLayout).visibility)
        root.findViewById<View>(R.id.superBtnGoToLogin).performClick()
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, asked.intent.component!!.className)

        signInFresh()
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // After the login result, a community dialog appears. Picking option 1, whose text
        // contains 翠湖苑, stores quartersId 102 and hides the empty view.
        assertTrue(pickInDialog(1)[1].contains("翠湖苑"))
        assertEquals("102", App.getPreferenceManager().quartersId)
        assertEquals(View.GONE, root.findViewById<View>(R.id.constEmpty).visibility)
        // Only requires that the feed has an adapter, not that it has any rows.
        assertTrue(idleUntil { (feed(life).adapter?.itemCount ?: -1) >= 0 })

        // With the community id cleared, the post button refuses with a toast.
        App.getPreferenceManager().saveQuartersId("")
        root.findViewById<View>(R.id.toolBarLinRight).performClick()
        assertEquals("请先绑定小区！", toast())
    }
}
