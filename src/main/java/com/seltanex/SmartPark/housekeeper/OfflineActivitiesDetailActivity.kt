/*
 * Shows one offline activity from the "HouseItem" extra: the banner, name, address, price and a
 * rich-text detail body. Unlike the kitchen detail page, the item is read in onCreate and kept in
 * a lateinit field. The distance view ends up with a fixed value rather than item data.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_offline_detail.*

class OfflineActivitiesDetailActivity : BaseActivity<OfflineActivitiesDetailPresenter>(), View.OnClickListener{

    private lateinit var houseItem: HouseItem

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_offline_detail)
    }

    override fun setPresenter(): OfflineActivitiesDetailPresenter {
        return OfflineActivitiesDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarOfflineDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // The !! throws if the extra is missing, before any view is filled.
        houseItem = intent.getParcelableExtra<HouseItem>("HouseItem")!!
        ImageUtil.setImage(houseItem.banner, ivOfflineDetail)
        tvNameOfflineDetail.text = houseItem.storeName
        tvAddressOfflineDetail.text = houseItem.address
        tvDistanceOfflineDetail.text = houseItem.latitude
        // Runs right after latitude is set, so the view ends up showing "500".
        tvDistanceOfflineDetail.text = "500"
        tvPriceOfflineDetail.text = houseItem.price
        // initCacheDir is called each time the page is created, before RichText.from renders
        // detail into the view.
        RichText.initCacheDir(this)
        RichText.from(houseItem.detail)
            .into(tvPackageContentTitleOfflineDetail)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarOfflineDetailWrap)//解决状态栏和布局重叠问题
            .init()
    }

}
