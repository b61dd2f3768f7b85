/*
 * Shows a home-screen section with a group-buy product list, up to three recommended product tiles
 * and an auto-scrolling image banner. When the fragment's view is ready, onLazyAfterView asks
 * HotProuctsPresenter for a page of 20 group-buy items and installs the list adapter. The
 * presenter later calls onHotGroupBeanDataListSuccess, which dereferences that adapter, so the
 * adapter must exist before the callback arrives. setImg, setImgVis and initBanner are public and
 * take their data from callers. Taps on list rows, tiles and the "more" text each start an
 * activity, passing ids as Intent extras.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.HotGroupBeanData
import com.seltanex.SmartPark.bean.HotGroupBeanRecord
import com.seltanex.SmartPark.bean.RecommendProductListPage
import com.seltanex.SmartPark.ui.bannerView.MZBannerView
import com.seltanex.SmartPark.ui.bannerView.holder.MZHolderCreator
import com.seltanex.SmartPark.ui.bannerView.holder.MZViewHolder
import kotlinx.android.synthetic.main.fragment_hot_products.*

class HotProductsFragment : BaseFragment<HotProuctsPresenter>(),View.OnClickListener {
    companion object {
        fun newInstance():HotProductsFragment{
            return HotProductsFragment()
        }
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hot_products,container,false)
    }
    override fun setPresenter(): HotProuctsPresenter {
        return HotProuctsPresenter()
    }

    // Holds a copy of the banner URLs; initBanner clears and refills it on each call so the banner
    // pages follow the latest list.
    private var imgUrlList = ArrayList<String>()
    private var bannerNormal: MZBannerView<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun immersionBarEnabled(): Boolean {
        return false
    }
    override fun onLazyAfterView() {
        super.onLazyAfterView()
        // The request starts before the adapter is assigned below, and
        // onHotGroupBeanDataListSuccess uses adapter with !!, so the response must not be
        // delivered until this method has finished. Passing false keeps the presenter's current
        // page number.
        mPresenter.getSmsGroupBuyProductList(false,"20")
        rv_hot_group.layoutManager = LinearLayoutManager(context)
        adapter = HotGroupAdapter(R.layout.item_hot_group,context)
        rv_hot_group.adapter = adapter
        //监听
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The listener's own adapter parameter shadows the field; its data is cast to the
            // record type so the tapped row's productId and groupbuyPromotionId can be read.
            val list = adapter.data as ArrayList<HotGroupBeanRecord>
            intent.setClass(context!!, ProductsDetailActivity::class.java)
            // Both ids are converted with toString, so the detail screen receives them as string
            // extras.
            intent.putExtra("productsId", list[position].productId.toString())
            intent.putExtra("groupbuyPromotionId", list[position].groupbuyPromotionId.toString())
            startActivity(intent)
        }
        //fragment点击事件
        tv_more_hot.setOnClickListener(this)

    }
    override fun onClick(v :View?){
        // v is forced non-null; only tv_more_hot is registered with this listener, so any other id
        // does nothing.
        when(v!!.id){
            R.id.tv_more_hot -> {
            val intent = Intent()
            intent.setClass(context!!, HotStyleListActivity::class.java)
                startActivity(intent)
        }
        }
    }
    // Fills up to three tiles, reading urlList, idList and data.records at the same indexes: for a
    // urlList of size 2, left and center show records[0] and records[1], and right is hidden.
    // idList and data.records need at least as many entries as urlList. A size of 0, or more than
    // 3, leaves every tile's visibility as it was but still shows lin_hot.
    public  fun setImg(urlList: ArrayList<String>, idList: ArrayList<String>, data: RecommendProductListPage
    ){
        //设置圆角为15
        val option = RequestOptions().transform(RoundedCorners(15))
        // The section is shown on every call; setImgVis is the only method here that hides it.
        lin_hot.visibility = View.VISIBLE
        if(urlList.size == 1){
            //第一张图展示
            lin_left.visibility = View.VISIBLE
            Glide.with(this).load(urlList[0]).apply(option).into(iv_hot_left)
            tv_hot_left_products.text = data.records[0].name
            tv_hot_left_price.text = "￥${data.records[0].price.toString()}"
            //其余两张图隐藏
            lin_center.visibility = View.GONE
            lin_right.visibility = View.GONE
        }
        else if(urlList.size == 2){
            //两张图展示
            lin_left.visibility = View.VISIBLE
            lin_center.visibility = View.VISIBLE
            //第一张图
            Glide.with(this).load(urlList[0]).apply(option).into(iv_hot_left)
            tv_hot_left_products.text = data.records[0].name
            tv_hot_left_price.text = "￥${data.records[0].price.toString()}"
            //第二张图
            Glide.with(this).load(urlList[1]).apply(option).into(iv_hot_center)
            tv_hot_center_products.text = data.records[1].name
            tv_hot_center_price.text = "￥${data.records[1].price.toString()}"
            //第三张图隐藏
            lin_right.visibility = View.GONE
        }
        else if(urlList.size == 3){
            //三张图展示
            lin_left.visibility = View.VISIBLE
            lin_center.visibility = View.VISIBLE
            lin_right.visibility = View.VISIBLE
            //第一张图
            Glide.with(this).load(urlList[0]).apply(option).into(iv_hot_left)
            tv_hot_left_products.text = data.records[0].name
            tv_hot_left_price.text = "￥${data.records[0].price.toString()}"
            //第二张图
            Glide.with(this).load(urlList[1]).apply(option).into(iv_hot_center)
            tv_hot_center_products.text = data.records[1].name
            tv_hot_center_price.text = "￥${data.records[1].price.toString()}"
            //第三张图
            Glide.with(this).load(urlList[2]).apply(option).into(iv_hot_right)
            tv_hot_right_products.text = data.records[2].name
            tv_hot_right_price.text = "￥${data.records[2].price.toString()}"
        }

        // Listeners are set on all three tiles whatever the count; a tile that is GONE gets no
        // taps, so idList[1] and idList[2] are read only while their tiles are visible.
        lin_left.setOnClickListener {
            val intent = Intent()
            intent.setClass(activity!!,ProductsDetailActivity::class.java)
            intent.putExtra("productsId",idList[0])
            startActivity(intent)
        }
    lin_center.setOnClickListener {
        val intent = Intent()
        intent.setClass(activity!!,ProductsDetailActivity::class.java)
        intent.putExtra("productsId",idList[1])
        startActivity(intent)
    }
    lin_right.setOnClickListener {
        val intent = Intent()
        intent.setClass(activity!!,ProductsDetailActivity::class.java)
        intent.putExtra("productsId",idList[2])
        startActivity(intent)
    }
    }

    fun setImgVis(){
        lin_hot.visibility = View.GONE
    }

    private var adapter: HotGroupAdapter? = null
    fun onHotGroupBeanDataListSuccess(data: HotGroupBeanData) {
        // Replaces the list contents with this page's records rather than appending them, even
        // though the presenter advances its page number after each success.
        adapter!!.setNewData(data.records)
    }

    fun initBanner(urlList: ArrayList<String>) {
        imgUrlList.clear()
        imgUrlList.addAll(urlList)

        // The banner is looked up in the hosting activity's layout, not the fragment's, so this
        // needs an attached activity that contains banner_normal.
        bannerNormal = activity!!.findViewById<MZBannerView<String>>(R.id.banner_normal)
        //设置图片资源:url或本地资源
        bannerNormal!!.setPages(
            imgUrlList,
            object : MZHolderCreator<BannerViewHolder> {
                override fun createViewHolder(): BannerViewHolder {
                    return BannerViewHolder()
                }
            })
        // The true argument makes the ViewPager draw pages in reverse order, which lets the
        // enlarged centre page sit on top of its scaled-down neighbours.
        bannerNormal!!.viewPager.setPageTransformer(true, Transformer())
        bannerNormal!!.start()
    }

    class BannerViewHolder : MZViewHolder<String> {
        private var mImageView: ImageView? = null
        /**
         * Inflates banner_item with no parent and keeps its ImageView for onBind, so createView
         * must run before onBind.
         */
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.banner_item, null)
            mImageView = view.findViewById(R.id.banner_image) as ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: String) {
            //数据绑定
            val option = RequestOptions().transform(RoundedCorners(16))
            Glide.with(context).load(data).apply(option).into(mImageView!!)
        }
    }

   // Shrinks pages by their distance from the centre, leaving the current page full size and its
   // neighbours smaller.
   class Transformer : ViewPager.PageTransformer {

        companion object {
            private var SCALE = 0.85f
        }

        override fun transformPage(page: View, position: Float) {
            if (position < -1 || position > 1) { // [-Infinity,-1)
                                                            // (1,+Infinity]
                page.scaleX = SCALE
                page.scaleY = SCALE
            } else {
                // 缩小因子应该在 [ SCALE ==> 1 ==> SCALE ]
                val scale = SCALE + (1 - SCALE) * (1 - Math.abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
