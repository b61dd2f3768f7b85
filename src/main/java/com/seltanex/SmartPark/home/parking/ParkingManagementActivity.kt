/*
 * Landing screen for the parking features. It shows the current car park's name, picture and space
 * counts, and five image buttons open their own activities. On every onResume it asks the
 * presenter for the summary. The presenter answers through one of the two public callbacks: one
 * fills in the header, the other shows a placeholder name and hides linText.
 */
package com.seltanex.SmartPark.home.parking

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ParkingManagement
import com.seltanex.SmartPark.home.PaymentRecordActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import kotlinx.android.synthetic.main.activity_parking_management.*

class ParkingManagementActivity : BaseActivity<ParkingManagementPresenter>(),View.OnClickListener {

    // Only inflates the layout; the synthetic view fields used in onCreate and the callbacks
    // resolve against this layout.
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_parking_management)
    }

    override fun setPresenter(): ParkingManagementPresenter = ParkingManagementPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        // All five buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        ivDiscountParkingManagement.setOnClickListener(this)
        ivNearbyParkingManagement.setOnClickListener(this)
        ivPaymentRecordParkingManagement.setOnClickListener(this)
        ivAddCarParkingManagement.setOnClickListener(this)
        ivUsualParking.setOnClickListener(this)

        toolBarParkingManagement.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Requesting here rather than in onCreate reloads the counts each time the user comes back
        // from a page opened by onClick.
        mPresenter.requestSelectHomeMessageParkingManagement(true)
    }

    override fun onClick(v: View?) {
        // Clicks from views not listed below fall through the when and do nothing.
        when(v!!.id){
            R.id.ivDiscountParkingManagement -> goToPage(ParkingDiscountActivity::class.java)
            R.id.ivNearbyParkingManagement -> goToPage(ParkingNearbyActivity::class.java)
            R.id.ivPaymentRecordParkingManagement -> goToPage(PaymentRecordActivity::class.java)
            R.id.ivAddCarParkingManagement -> goToPage(ParkingAddCarActivity::class.java)
            R.id.ivUsualParking -> goToPage(UsualParkingActivity::class.java)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolParkingManagementWrap)
            .init()
    }

    /**
     * 获取首页信息成功
     */
    fun onSelectHomeMessageParkingManagementSuccess(data: ParkingManagement){
        // linText is shown again here because the no-data callback may have hidden it earlier.
        linText.visibility = View.VISIBLE
        ImageUtil.setImage(data.purl,ivParkingManagement)
        tvNameParkingManagement.text = data.pname
        LogUtils.e(data.elot)
        // elot fills the remaining-space number, and tlot is embedded in the total text; for
        // example, tlot 120 displays as 总车位:120个.
        tvRemainingParkingNum.text = data.elot.toString()
        LogUtils.e(data.tlot)
        tvParkingTotalNum.text = "总车位:${data.tlot}个"
    }

    /**
     * 获取首页信息成功，但所获取的停车场信息为空
     */
    fun onSelectHomeMessageParkingManagementSuccessNoData(){
        tvNameParkingManagement.text = "暂无停车场信息"
        // Only the name and linText change; the image and remaining-number views keep whatever an
        // earlier successful load set.
        linText.visibility = View.GONE
    }
}
