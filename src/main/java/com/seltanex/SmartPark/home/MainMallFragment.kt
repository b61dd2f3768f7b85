/*
 * Shows the mall home page: a tab bar whose first tab holds hot products and whose other tabs each
 * stand for one product category, plus a search entry and a cart button. When the view first
 * becomes ready, and again each time the fragment is unhidden, initData shows the hot tab, wires
 * the listeners and asks MainMallPresenter for the index content and three recommended products.
 * The results come back through getIndexContentSuccess, which rebuilds the tabs and banner, and
 * onRecommendProductListSuccess, which fills the hot products view. Switching tabs goes through
 * changeFragment, which keeps at most one instance of each child fragment inside fragment_mall and
 * shows or hides them.
 */
package com.seltanex.SmartPark.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransaction

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TabEntity
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.MallBeanData
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.home.uhome.HotProductsFragment
import com.seltanex.SmartPark.home.uhome.MallCartActivity
import com.seltanex.SmartPark.home.uhome.ProductsListFragmen
import com.seltanex.SmartPark.home.uhome.SearchProductsActivity
import com.seltanex.SmartPark.mine.login.LoginActivity

import kotlinx.android.synthetic.main.fragment_main_mall.*

/**
 * 主页商城 Fragment
 */
class MainMallFragment : BaseFragment<MainMallPresenter>(), View.OnClickListener {


    // Created lazily by changeFragment(0); the presenter callbacks dereference it with !!, so they
    // rely on initData having called changeFragment(0) before sending the requests.
    private var hotProductsFragment: HotProductsFragment? = null
    // One shared instance serves every category tab; changeFragment only swaps its category id.
    private var productsListFragmen: ProductsListFragmen? = null
    // Pictures and ids of the recommended products, kept index-aligned with idList and refilled on
    // each recommendation result.
    private var imgList = ArrayList<String>()
    private var idList = ArrayList<String>()
    // Category ids in tab order without the leading hot tab: tab k (k ≥ 1) maps to
    // productsIdList[k - 1].
    private var productsIdList = ArrayList<Int>()

    override fun onCreateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View = inflater.inflate(R.layout.fragment_main_mall, container, false)


    override fun setPresenter(): MainMallPresenter = MainMallPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Being shown again reloads everything: the hot tab is selected and tabs, banner and
        // recommendations are requested anew.
        if (!hidden) {
            initData()

        }

    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        initImmersionBar()
        initData()
    }


    /**
     * 初始化 TabLayout
     */
    fun initTabLayout(tabList: ArrayList<CustomTabEntity>) {

        // Selecting tab 0 after new data keeps the highlighted tab in step with the hot fragment
        // that initData shows.
        tabLayout.setTabData(tabList)
        tabLayout.currentTab = 0

    }

    fun initData() {

        // Must run before the presenter requests below, since their callbacks use
        // hotProductsFragment with !!.
        changeFragment(0)

        // The position is passed straight through, so position 0 is the hot tab and any other
        // position picks a category.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {

                if (position == 0){
                    changeFragment(position)
                }else{

                    changeFragment(position)
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })

        lin_search_products.setOnClickListener(this)

        // Answers arrive in getIndexContentSuccess and onRecommendProductListSuccess via the
        // presenter.
        mPresenter.getIndexContent()

        mPresenter.getRecommendProductList("3")

        iv_mall_cart.setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.iv_mall_cart -> {
                // The cart needs a logged-in user; otherwise the login page opens instead.
                if (mSp.isLogin){
                    val intent = Intent()
                    intent.setClass(context!!, MallCartActivity::class.java)
                    startActivity(intent)
                }else{
                    goToPage(LoginActivity::class.java)
                }

            }

            R.id.lin_search_products -> {
                val intent = Intent()
                intent.setClass(context!!, SearchProductsActivity :: class.java)
                startActivity(intent)
            }

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolMall).init()
    }

    /**
     * 获取推荐列表成功
     */
    fun onRecommendProductListSuccess(data: RecommendProductListPage) {

        // Clearing first keeps repeated results, one per initData call, from piling up.
        imgList.clear()
        idList.clear()
        // A missing or empty record list makes the hot fragment show its empty state through
        // setImgVis instead of images.
        if (data.records == null || data.records.size == 0) {
            hotProductsFragment!!.setImgVis()
        } else {
            // Reads at most records 0 to 2, matching the limit of "3" sent by getRecommendProductList.
            data.records.take(3).forEach {
                imgList.add(it.pic)
                idList.add(it.id)
            }

            hotProductsFragment!!.setImg(imgList, idList, data)
        }

    }

    /**
     * 获取首页信息成功
     */
    fun getIndexContentSuccess(mData: MallBeanData) {

        // Each advertisement contributes its picture to the banner, in list order.
        var bannerList = ArrayList<String>()
        var tabList = ArrayList<CustomTabEntity>()

        mData.advertiseList.forEach {

            bannerList.add(it.pic)
        }

        // The fixed hot tab always comes first, so category tabs start at position 1.
        tabList.add(TabEntity("热门"))

        // Cleared before refilling so that, after a reload, ids stay aligned with the rebuilt
        // tabs; e.g. categories A and B give tabs [热门, A, B] and ids [idA, idB].
        productsIdList.clear()
        mData.categoryList.forEach {
            tabList.add(TabEntity(it.name))
            productsIdList.add(it.id)
        }



        initTabLayout(tabList)

        hotProductsFragment!!.initBanner(bannerList)

    }

    fun changeFragment(index: Int){

        var fragmentManager = getFragmentManager()
        var transaction = fragmentManager!!.beginTransaction()

        // Hiding every existing child first leaves only the one chosen below visible; a child
        // created in this call was still null here, so it is added visible.
        hideFragments(transaction)

        when(index) {
            0 -> {
                if (hotProductsFragment == null){
                    hotProductsFragment = HotProductsFragment.newInstance()
                    transaction.add(R.id.fragment_mall, hotProductsFragment!!)
                }else{
                    transaction.show(hotProductsFragment!!)
                }

            }
            else -> {
                if (productsListFragmen == null){
                    productsListFragmen = ProductsListFragmen.newInstance()
                    transaction.add(R.id.fragment_mall, productsListFragmen!!)
                }else{
                    transaction.show(productsListFragmen!!)
                }
                // Tab 2, for example, selects productsIdList[1], the second category; the id is
                // set even when the fragment was only just added in this uncommitted transaction.
                productsListFragmen!!.setProductsId(productsIdList[index-1])
            }
        }

        transaction.commit()

    }

    // Queues hide operations only for children that already exist; the caller commits the
    // transaction.
    fun hideFragments(transaction: FragmentTransaction) {

        if (hotProductsFragment != null) {
            transaction.hide(hotProductsFragment!!)
        }

        if (productsListFragmen != null) {
            transaction.hide(productsListFragmen!!)
        }

    }

    companion object {
        fun newInstance(): MainMallFragment = MainMallFragment()
    }
}
