/*
 * Shows one kitchen from the "HouseItem" extra that KitchenActivity sends: a rounded banner, the
 * owner name, the address and the brief. The item is read in onCreateActivity and then used with
 * !! in onCreate and onClick, so opening the page without the extra throws. The contact button
 * opens a CircleDialog with the owner name and phone. Its positive button opens the dialer with
 * the number, and its negative button dismisses the dialog.
 */
package com.seltanex.SmartPark.housekeeper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import kotlinx.android.synthetic.main.activity_private_kitchen_detail.*
import me.jessyan.autosize.utils.AutoSizeUtils

/**私厨详情*/
class KitchenDetailActivity : BaseActivity<KitchenDetailPresenter>(), View.OnClickListener{

    /**
     * Nullable because it is filled from the intent only in onCreateActivity; every later use
     * asserts it with !!.
     */
    private var item: HouseItem? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_private_kitchen_detail)
        item = intent.getParcelableExtra("HouseItem")
    }

    override fun setPresenter(): KitchenDetailPresenter {
        return KitchenDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarPrivateKitchenDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // 联系他
        btnContact.setOnClickListener(this)

        // The corner radius is 20pt, converted by AutoSizeUtils to pixels for the current screen.
        ImageUtil.setRoundImage(item!!.banner, ivTopKitchenDetail, AutoSizeUtils.pt2px(this, 20f))

        tvNameKitchenDetail.text = item!!.storeOwner

        // Fixed text; no distance is computed from the item.
        tvDistanceKitchenDetail.text = "距离500米"
        // 地址
        tvAddressKitchenDetail.text = item!!.address
        // The menu line and the kitchen brief below both show item.brief.
        tvMenuKitchenDetail.text = item!!.brief
        // 厨房简介
        tvKitchenBrief.text = item!!.brief

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnContact -> {
                // The owner name becomes the dialog title and the phone its body text.
                callPhone(item!!.storeOwner, item!!.phone)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarPrivateKitchenDetailWrap)//解决状态栏和布局重叠问题
            .init()
    }

    /**电话咨询*/
    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String){
        // The built dialog is stored in dialog so that the negative button's listener can dismiss
        // it later.
        dialog = CircleDialog.Builder()
            .setTitle(name)
            .setText(phone)
            .setWidth(0.65f)
            .setPositive("电话咨询", View.OnClickListener {
                //用intent启动拨打电话
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL with a tel: URI only pre-fills the dialer; the user still has to
                // place the call.
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            })
            .setNegative("取消", View.OnClickListener {
                dialog.dismiss()
            })
            .show(supportFragmentManager)
    }
}
