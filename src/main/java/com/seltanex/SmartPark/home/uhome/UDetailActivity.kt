/*
 * Shows the detail of one item. onCreate reads the item's id from the launching intent and asks
 * UDetailPresenter for it, and the presenter hands the result back through onGoodDetailSuccess.
 * That callback fills the image banner, the price and the rich-text description, and wires the
 * call button to a confirm dialog that opens the dialer. The banner's autoplay follows the
 * screen's visibility: onStart starts it and onStop stops it.
 */
package com.seltanex.SmartPark.home.uhome

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.UDetail
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.GlideImageLoader
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_u_detail.*

class UDetailActivity : BaseActivity<UDetailPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_u_detail)
    }

    override fun setPresenter(): UDetailPresenter = UDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        LogUtils.e("U")
        toolBarUuDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // UListFragment's item click sends the id under this same key. Without the extra the id is
        // 0, and 0 is what gets requested.
        uDetailId = intent.getIntExtra("uDetailId", 0)
        mPresenter.requestGoodDetail(true, uDetailId)
    }

    override fun onStart() {
        super.onStart()
        bannerUuDetail.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Stops the autoplay while the screen is not visible; onStart starts it again.
        bannerUuDetail.stopAutoPlay()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.top_view)
            .navigationBarColor(R.color.colorPrimary)
            .fullScreen(true)
            .init()
    }

    @SuppressLint("MissingPermission")
    fun onGoodDetailSuccess(data: UDetail) {
        // Collects only the image URLs, in list order, because the banner takes strings that
        // GlideImageLoader loads. The banner then cycles through them every 4000 ms.
        val imgArray = ArrayList<String>()
        for (img in data.imgList) {
            imgArray.add(img.url)
        }
        bannerUuDetail.setImageLoader(GlideImageLoader())
        bannerUuDetail.isAutoPlay(true)
        bannerUuDetail.setDelayTime(4000)
        bannerUuDetail.setImages(imgArray)
        bannerUuDetail.start()

        // Sets RichText's cache directory before from() renders the description below.
        RichText.initCacheDir(this)

        tvUuDetailPrice.text = "￥ ${data.shopPrice}"

        // An empty description is not rendered, so tvUuDetail keeps whatever text it already has.
        if (data.goodsDesc.isNotEmpty()){
            RichText.from(data.goodsDesc).into(tvUuDetail)
        }

        // The listener captures this response's phone number, so each new detail result rebinds
        // the button.
        btnCallPhone.setOnClickListener {
            callPhone("电话", data.phone)
        }
    }

    private var uDetailId = 0

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {
        // The dialog is kept in dialog so the negative button's listener can dismiss it.
        dialog = CircleDialog.Builder()
            .setTitle(name)
            .setText(phone)
            .setWidth(0.65f)
            .setPositive("电话咨询", View.OnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            })
            .setNegative(
                "取消",
                View.OnClickListener {
                    dialog!!.dismiss()
                }
            )
            .show(supportFragmentManager)
    }

}
