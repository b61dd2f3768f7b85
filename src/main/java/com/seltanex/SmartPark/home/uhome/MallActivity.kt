/*
 * Shows a mall screen whose tab bar has a fixed first tab plus one tab per category, swapping two
 * fragments inside the fragment_mall container. On creation it installs the hot-products fragment,
 * then asks the presenter for the index content and the recommended list. getIndexContentSuccess
 * builds the tabs and banner from the index content. onRecommendProductListSuccess passes at most
 * three recommended items to the hot fragment. Category ids are kept in productsIdList in tab
 * order, so tab N uses entry N-1.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.TabEntity
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MallBeanData
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.mine.login.LoginActivity

class MallActivity : BaseActivity<MallPresenter>(), View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_mall)
    }

    override fun setPresenter(): MallPresenter {
        return MallPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        initData()
    }


    /**
     * Created lazily by changeFragment(0); both success methods dereference it with !!, so they
     * rely on initData having created it first.
     */
    private var hotProductsFragment:HotProductsFragment ?= null
    private var productsListFragmen:ProductsListFragmen ?= null
    private var imgList:ArrayList<String> = ArrayList()
    private var idList:ArrayList<String> = ArrayList()
    /**
     * Filled by getIndexContentSuccess in category order; index i holds the id for tab i+1,
     * because tab 0 is the fixed first tab.
     */
    private var productsIdList:ArrayList<Int> = ArrayList()
    fun initTabLayout(tabList : ArrayList<CustomTabEntity>){
        findViewById<CommonTabLayout>(R.id.tabLayout).setTabData(tabList)
        findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = 0
    }

    fun initData(){
        // Runs before the presenter requests below, so hotProductsFragment already exists when
        // their results are handled.
        changeFragment(0)
        // Position 0 shows the hot fragment; any other position shows the shared list fragment
        // retargeted to that tab's category id.
        findViewById<CommonTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                if(position == 0){
                    changeFragment(position)
                }else{
                    changeFragment(position)
                }
            }

            override fun onTabReselect(position: Int) {}
        })

        //跳转搜索商品
        val linSearchProducts = findViewById<LinearLayout>(R.id.lin_search_products)
        linSearchProducts.setOnClickListener(this)
        //获取商城商品首页信息
        mPresenter.getIndexContent()
        mPresenter.getRecommendProductList("3")

        findViewById<ImageView>(R.id.iv_mall_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mall_cart).setOnClickListener(this)
    }


    /**
     * 事件处理
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            //跳转搜索商品
            R.id.lin_search_products->{
                val intent = Intent()
                intent.setClass(this,SearchProductsActivity::class.java)
                startActivity(intent)
            }
            //返回
            R.id.iv_mall_back->{
                finish()
            }
            //购物车
            R.id.iv_mall_cart->{
                // The cart opens only when mSp reports a login; otherwise the user is sent to
                // LoginActivity.
                if (mSp.isLogin) {
                    val intent = Intent()
                    intent.setClass(this, MallCartActivity::class.java)
                    startActivity(intent)
                }else{
                    goToPage(LoginActivity::class.java)
                }
            }
        }
    }

    override fun initImmersionBar() {
        // Registers toolMall as the title bar with ImmersionBar so the toolbar is laid out against
        // the status bar.
        ImmersionBar.with(this).titleBar(findViewById<LinearLayout>(R.id.toolMall)).init()
    }

    /**
     * 返回推荐商品列表
     */
    fun onRecommendProductListSuccess(data: RecommendProductListPage){
        // Cleared first so a repeated response replaces the previous images and ids instead of
        // adding to them.
        imgList.clear()
        idList.clear()
        // A null or empty record list makes the hot fragment run setImgVis instead of receiving
        // images.
        if(data.records == null || data.records!!.size == 0){
           hotProductsFragment!!.setImgVis()
        }else{
            // Takes at most the first three records: with 2 records both are added; with 5, only
            // indices 0 to 2. The full page is still passed on.
            if(data.records!!.size < 3){
                data.records!!.forEach {
                    imgList.add(it.pic)
                    idList.add(it.id)
                }
            }else{
                imgList.add(data.records!![0].pic)
                imgList.add(data.records!![1].pic)
                imgList.add(data.records!![2].pic)
                idList.add(data.records!![0].id)
                idList.add(data.records!![1].id)
                idList.add(data.records!![2].id)
            }
            hotProductsFragment!!.setImg(imgList,idList,data)
        }
    }

    /**
     * 成功获取商城商品主页内容
     */
    fun getIndexContentSuccess(mData: MallBeanData){
        //处理轮播图部分信息
        var bannerList = ArrayList<String>()
        var titleList = ArrayList<CustomTabEntity>()
        mData.advertiseList.forEach {
            bannerList.add(it.pic)
        }
        // The fixed first tab takes position 0, so the first category lands at tab 1 and
        // productsIdList[0].
        titleList.add(TabEntity("热门"))
        mData.categoryList.forEach {
            titleList.add(TabEntity(it.name))
            productsIdList.add(it.id)
        }
        initTabLayout(titleList)
        hotProductsFragment!!.initBanner(bannerList)
    }

    /**
     * One transaction hides every existing fragment, then adds the target on first use or shows it
     * again. A single ProductsListFragmen serves every category tab; for example, index 2 selects
     * productsIdList[1].
     */
    fun changeFragment(index: Int){
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        if(index == 0){
           if(hotProductsFragment == null){
               hotProductsFragment = HotProductsFragment.newInstance()
               transaction.add(R.id.fragment_mall, hotProductsFragment!!)
           }else{
               transaction.show(hotProductsFragment!!)
           }
        }else{
            if(productsListFragmen == null){
                productsListFragmen = ProductsListFragmen.newInstance()
                transaction.add(R.id.fragment_mall,productsListFragmen!!)
            }else{
                transaction.show(productsListFragmen!!)
            }
            // Requires productsIdList to hold at least index entries, which getIndexContentSuccess
            // supplies.
            productsListFragmen!!.setProductsId(productsIdList[index - 1])
        }
        transaction.commit()
    }

    /**
     * Hides only the fragments created so far, so just the fragment shown afterwards stays
     * visible.
     */
    fun hideFragments(transaction: FragmentTransaction){
        if(hotProductsFragment != null){
            transaction.hide(hotProductsFragment!!)
        }
        if(productsListFragmen != null){
            transaction.hide(productsListFragmen!!);
        }
    }

}
