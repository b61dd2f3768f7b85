/*
 * Starts UListActivity directly after TestHost.backend and walks the goods browsing path in one
 * test. It covers the two category tabs, the second category's list and its end of load-more, and
 * the goods detail with its price, text and banner. It ends at the call button, whose dialog leads
 * to a dial intent. Each asynchronous step is awaited with TestHost.idleUntil before its
 * assertions, and a wait that times out fails the test through assertTrue.
 */
package com.seltanex.SmartPark.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeTesting.follow
import com.seltanex.SmartPark.home.HomeTesting.row
import com.seltanex.SmartPark.home.uhome.UDetailActivity
import com.seltanex.SmartPark.home.uhome.UListActivity
import com.seltanex.SmartPark.home.uhome.UListFragment
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** U-home goods info by category, a goods' detail and a call to the seller (UListActivity: reached by its Intent). */
@RunWith(RobolectricTestRunner::class)
class UHomeGoodsTest {

    @Test
    fun goodsByCategoryDetailAndCall() {
        // backend is set up before the activity is built, and the tabs that setup loads are
        // awaited just below.
        TestHost.backend()
        val goods = Robolectric.buildActivity(UListActivity::class.java).setup().get()
        val tabs = goods.findViewById<SlidingTabLayout>(R.id.tabLayoutUuList)
        assertTrue(TestHost.idleUntil { tabs.tabCount == 2 })
        assertEquals(listOf("家具", "家电"), (0 until 2).map { tabs.getTitleView(it).text.toString() })

        // the second category's goods
        goods.findViewById<ViewPager>(R.id.viewPagerUuList).currentItem = 1
        // Index 1 is taken as the second tab's fragment, which matches the currentItem set above.
        // requireView fails if that page has no view.
        val page = goods.supportFragmentManager.fragments.filterIsInstance<UListFragment>()[1].requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerViewUuListFragment)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        // Loading more on a one-item category must end with the no-more-data toast and leave the
        // count at 1.
        page.findViewById<SmartRefreshLayout>(R.id.refreshLayoutUuListFragment).autoLoadMore()
        assertTrue(TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "没有更多数据了!" })
        assertEquals(1, list.adapter!!.itemCount)

        row(list, 0).performClick()
        val detail = follow(goods, UDetailActivity::class.java)
        val price = detail.findViewById<TextView>(R.id.tvUuDetailPrice)
        // The price is filled in after the detail loads, so it is awaited rather than read at
        // once.
        assertTrue(TestHost.idleUntil { price.text.toString() == "￥ 699" })
        assertTrue(detail.findViewById<TextView>(R.id.tvUuDetail).text.contains("适用40平米"))
        // The banner's first child is its ViewPager, and a count of 1 means the goods has one
        // picture.
        assertEquals(1, (detail.findViewById<Banner>(R.id.bannerUuDetail).getChildAt(0) as ViewPager).adapter!!.count)

        detail.findViewById<android.view.View>(R.id.btnCallPhone).performClick()
        // The result of this wait is not asserted. A missing dialog instead fails on the next line
        // at the !!.
        TestHost.idleUntil { ShadowDialog.getLatestDialog() != null }
        // withText finds the dialog item with that text in the dialog's decor view. A null result
        // fails at !! before any click.
        HomeTesting.withText(ShadowDialog.getLatestDialog().window!!.decorView, "电话咨询")!!.performClick()
        // The intent the detail screen started only opens the dialer with the seller's number, and
        // the test checks both its action and its data.
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0755-86003002", dial.dataString)
    }
}
