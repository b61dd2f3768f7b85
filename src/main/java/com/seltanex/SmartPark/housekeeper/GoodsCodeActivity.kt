/*
 * Shows the user's goods code as a barcode and a QR code. On creation the activity asks
 * GoodsCodePresenter for the code. The presenter's success callback hands the string back to
 * onGetCalccodeSuccess, which draws both images from it and shows a partly masked copy of the code
 * next to the stored phone number.
 */
package com.seltanex.SmartPark.housekeeper

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ZxingUtils
import kotlinx.android.synthetic.main.activity_goods_code.*

/**
 * 显示条形码和二维码
 */
@Suppress("NAME_SHADOWING")
class GoodsCodeActivity : BaseActivity<GoodsCodePresenter>(), View.OnClickListener{
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_goods_code)
    }

    override fun setPresenter(): GoodsCodePresenter {
        return GoodsCodePresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarGoodsCode.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // The images and texts stay empty until this request succeeds.
        mPresenter.getCalccode()
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolGoodsCode).init()
    }
    fun onGetCalccodeSuccess(data : String){
//        获取生成的条形码
        val barcodeBitmap: Bitmap = ZxingUtils.creatBarcode(this, data, 550, 120, false)
        iv_Barcode.setImageBitmap(barcodeBitmap)
//        获取生成的二维码
        val bmpQrImage: Bitmap = ZxingUtils.createQRImage(data, 335, 335)
        iv_QrImage.setImageBitmap(bmpQrImage)
        tv_phone.text = "电话: "+mSp.getUserPhone() //电话
        //将第6到第10位替换为*隐藏
        val data = data.replaceRange(5, 10, "*****")
        tv_code.text = data
    }
}
