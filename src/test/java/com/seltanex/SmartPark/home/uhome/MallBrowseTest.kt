package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TestHost
import com.seltanex.SmartPark.home.HomeFragment
import com.seltanex.SmartPark.home.uhome.MallTesting.fragmentView
import com.seltanex.SmartPark.home.uhome.MallTesting.mall
import com.seltanex.SmartPark.home.uhome.MallTesting.next
import com.seltanex.SmartPark.home.uhome.MallTesting.rows
import com.seltanex.SmartPark.home.uhome.MallTesting.tap
import com.seltanex.SmartPark.home.uhome.MallTesting.toasted
import com.seltanex.SmartPark.ui.bannerView.MZBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The mall tab and screen, all hot products, search, a shop's page. */
@RunWith(RobolectricTestRunner::class)
class MallBrowseTest {

    @Before
    fun setUp() {
        // Each test calls TestHost.backend() before any screen is built and sends its first
        // requests.
        TestHost.backend()
    }

    /**
     * Reads the tv_info_products text of each row in adapter order. The hot list, the category
     * grids and the shop grid all show product names in this view id.
     */
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_info_products).text.toString() }

    @Test
    fun mallShowsBannerHotTilesGroupBuysAndCategoryGrids() {
        val main = mall()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout)
        // The tabs are the hot tab and then two categories; tap(tabs, 1) and tap(tabs, 2) below
        // select the categories by these indexes.
        assertEquals(listOf("热门", "生鲜果蔬", "日用百货"), (0 until 3).map { tabs.getTitleView(it).text.toString() })
        val hot = fragmentView(main, HotProductsFragment::class.java)
        // Once the right-hand hot tile shows its name, the hot products have arrived, so the
        // banner, the left price and the group list are checked only after this wait.
        assertTrue(TestHost.idleUntil { hot.findViewById<TextView>(R.id.tv_hot_right_products).text == "抽纸 3层100抽 12包" })
        assertEquals(2, hot.findViewById<MZBannerView<String>>(R.id.banner_normal).viewPager.adapter!!.count)
        assertEquals("￥29.9", hot.findViewById<TextView>(R.id.tv_hot_left_price).text.toString())
        val groups = hot.findViewById<RecyclerView>(R.id.rv_hot_group)
        // One group buy is offered. Its row shows 2人团, and tapping it opens the detail page of
        // product 2.
        assertTrue(TestHost.idleUntil { groups.adapter?.itemCount == 1 })
        val group = rows(groups)[0]
        assertEquals("2人团", group.findViewById<TextView>(R.id.tv_group_item).text.toString())
        group.performClick()
        assertEquals("2", next(main, ProductsDetailActivity::class.java).intent.getStringExtra("productsId"))

        // a category tab: its products in a grid that has no second page
        tap(tabs, 1)
        val page = fragmentView(main, ProductsListFragmen::class.java)
        val grid = page.findViewById<RecyclerView>(R.id.recyclerViewProducts)
        assertTrue(TestHost.idleUntil { grid.adapter?.itemCount == 2 })
        assertEquals(listOf("新鲜红富士苹果 5斤装", "智利车厘子 2斤"), names(grid))
        // autoLoadMore asks for a second page. The grid has no more than its two products, so the
        // only effect is the toast checked next.
        page.findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts).autoLoadMore()
        assertTrue(toasted("没有更多数据了!"))
        tap(tabs, 2)
        // The second category reuses the same grid view, so the wait needs both the count and the
        // names to change to that category's single product.
        assertTrue(TestHost.idleUntil { grid.adapter?.itemCount == 1 && names(grid) == listOf("抽纸 3层100抽 12包") })
        rows(grid)[0].performClick()
        assertEquals("3", next(main, ProductsDetailActivity::class.java).intent.getStringExtra("productsId"))

        // the same mall as a screen of its own, from the home tab's U家U城
        fragmentView(main, HomeFragment::class.java).findViewById<View>(R.id.ivTvUJiaU).performClick()
        val screen = next(main, MallActivity::class.java)
        // Only the tab count is checked on the standalone MallActivity: its tab layout fills to
        // three tabs, as in the mall tab.
        assertTrue(TestHost.idleUntil { screen.findViewById<CommonTabLayout>(R.id.tabLayout).tabCount == 3 })
    }

    @Test
    fun allHotProductsOpenFromTheMoreLink() {
        val main = mall()
        main.findViewById<View>(R.id.tv_more_hot).performClick()
        val list = next(main, HotStyleListActivity::class.java)
        val grid = list.findViewById<RecyclerView>(R.id.recyclerViewHotStyle)
        // All three hot products are listed. After load-more the count is still 3, and row 1 opens
        // product 2.
        assertTrue(TestHost.idleUntil { grid.adapter?.itemCount == 3 })
        assertEquals(listOf("新鲜红富士苹果 5斤装", "智利车厘子 2斤", "抽纸 3层100抽 12包"), names(grid))
        list.findViewById<SmartRefreshLayout>(R.id.refreshLayoutHotStyle).autoLoadMore()
        assertTrue(toasted("没有更多数据了!"))
        assertEquals(3, grid.adapter!!.itemCount)
        rows(grid)[1].performClick()
        assertEquals("2", next(list, ProductsDetailActivity::class.java).intent.getStringExtra("productsId"))
    }

    @Test
    fun searchFindsProductsOrShopsForTheTypedWords() {
        val main = mall()
        main.findViewById<View>(R.id.lin_search_products).performClick()
        val search = next(main, SearchProductsActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.recyclerProducts)
        // Reads tv_usual from each result row; both product results and shop results are read
        // through this view.
        fun shown() = rows(results).map { it.findViewById<TextView>(R.id.tv_usual).text.toString() }
        val words = search.findViewById<EditText>(R.id.edt_products)
        words.setText("苹果")
        assertTrue(TestHost.idleUntil { shown() == listOf("新鲜红富士苹果 5斤装") })
        words.setText("")   // empty text searches nothing: the last results stay
        TestHost.settle(300)
        assertEquals(listOf("新鲜红富士苹果 5斤装"), shown())

        // the shops tab searches shops for the same words
        words.setText("鲜果")
        // 鲜果 finds no product, so the products tab empties. The shops tab then lists one shop for
        // the same words.
        assertTrue(TestHost.idleUntil { shown().isEmpty() })
        tap(search.findViewById(R.id.tabLayoutChargingType), 1)
        assertTrue(TestHost.idleUntil { shown() == listOf("鲜果时光") })
        rows(results)[0].performClick()
        val shop = next(search, StoreActivity::class.java).intent
        // The shop screen gets the shop's id and name as extras.
        assertEquals(listOf("2", "鲜果时光"), listOf(shop.getStringExtra("id"), shop.getStringExtra("shopName")))
    }

    @Test
    fun aShopPageShowsItsProducts() {
        val detail = Robolectric.buildActivity(ProductsDetailActivity::class.java, Intent().putExtra("productsId", "1")).setup().get()
        // Product 1's page names its shop once the detail answer arrives, and tapping lin_store
        // opens that shop.
        assertTrue(TestHost.idleUntil { detail.findViewById<TextView>(R.id.tv_store).text == "鲜果时光" })
        detail.findViewById<View>(R.id.lin_store).performClick()
        val shop = next(detail, StoreActivity::class.java)
        assertEquals("鲜果时光", shop.findViewById<TextView>(R.id.tv_name_store).text.toString())
        val grid = shop.findViewById<RecyclerView>(R.id.rv_products)
        assertTrue(TestHost.idleUntil { grid.adapter?.itemCount == 2 })
        assertEquals(listOf("新鲜红富士苹果 5斤装", "智利车厘子 2斤"), names(grid))
        // Row 1 of the shop grid is the cherries, shown at ￥89.
        assertEquals("￥89", rows(grid)[1].findViewById<TextView>(R.id.tv_price_products).text.toString())
        shop.findViewById<SmartRefreshLayout>(R.id.refreshLayoutProducts).autoLoadMore()
        assertTrue(toasted("没有更多数据了!"))
        rows(grid)[1].performClick()
        // only the Intent is checked: the cherries' page runs a 1 ms countdown that Robolectric's
        // frames keep ticking for minutes once a group of them is open (the product tests cover the page)
        val product = shadowOf(shop).nextStartedActivity
        // nextStartedActivity only takes the Intent and never builds the activity, so the product
        // page and its countdown never start.
        assertEquals(ProductsDetailActivity::class.java.name, product.component!!.className)
        assertEquals("2", product.getStringExtra("productsId"))
    }
}
