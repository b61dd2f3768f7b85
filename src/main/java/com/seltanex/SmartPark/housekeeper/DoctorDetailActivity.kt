/*
 * Shows one doctor from the HouseItem passed by DoctorActivity: avatar, address, and the major and
 * brief fields. The button opens a dialog with the stored name and phone, and its positive action
 * hands the number to the dialer.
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

import kotlinx.android.synthetic.main.activity_doctor_detail.*

class DoctorDetailActivity : BaseActivity<DoctorDetailPresenter>(), View.OnClickListener {

    // Set in onCreate before any listener can read it.
    private lateinit var houseItem: HouseItem

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_doctor_detail)
    }

    override fun setPresenter(): DoctorDetailPresenter {
        return DoctorDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarDoctorDetail.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // The !! throws if the activity is started without a "HouseItem" extra.
        this.houseItem = intent.getParcelableExtra<HouseItem>("HouseItem")!!
        ImageUtil.setCircleImage(houseItem.banner, ivDoctorDetailAvatar)
        tvAddress.text = houseItem.address
        tvShanChang.text = houseItem.major
        tvExperience.text = houseItem.brief
        btnDoctorDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // storeOwner becomes the dialog title and phone the body text.
                callPhone(houseItem.storeOwner, houseItem.phone)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(linTopDoctorDetailWrap)
            .init()
    }

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {
        // Assigned to the inherited dialog field so that the negative button can dismiss this same
        // dialog.
        dialog =
            CircleDialog.Builder()
                .setTitle(name)
                .setText(phone)
                .setWidth(0.65f)
                .setPositive("电话咨询", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // ACTION_DIAL only opens the dialer with the number filled in, e.g.
                        // "tel:12345", and does not place the call itself.
                        var intent = Intent(Intent.ACTION_DIAL)
                        intent.data =
                            Uri.parse("tel:$phone")
                        startActivity(intent)
                    }
                })
                .setNegative("取消", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
                .show(supportFragmentManager)
    }

}
