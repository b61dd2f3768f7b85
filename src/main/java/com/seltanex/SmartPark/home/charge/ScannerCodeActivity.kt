/*
 * Runs a ZXing camera scanner and routes the decoded text according to the "intentFlag" extra.
 * With "1" it opens the charge-interface screen; with any other flag it returns the text to the
 * caller. The camera starts in onStart, stops in onStop and is released in onDestroy, so it runs
 * only while the activity is visible. The iv_light button switches the flashlight, with openFlash
 * holding its state. Order-lookup callbacks, meant to be called by ScannerCodePresenter, open the
 * parcel detail or third-party logistics screen, and each of them closes the scanner.
 */
package com.seltanex.SmartPark.home.charge

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.PostDetailDate
import com.seltanex.SmartPark.bean.ThirdOrdetinfoBean
import com.seltanex.SmartPark.housekeeper.OtherLogisActivity
import com.seltanex.SmartPark.housekeeper.PostDetailActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

/**
 * 快递/充电Scanner
 */
class ScannerCodeActivity : BaseActivity<ScannerCodePresenter>, View.OnClickListener, QRCodeView.Delegate {

    /**
     * 0 means the flashlight is off and 1 means it is on. Only onClick reads and flips this value.
     */
    private var openFlash: Int? = 0

    /**
     * Stays "-1" until onCreate overwrites it with the launching intent's extra.
     */
    private var intentFlag: String = "-1"



    constructor() {}


    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_scanner_code)
    }

    override fun setPresenter(): ScannerCodePresenter {
        return ScannerCodePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        findViewById<ToolBarLinearLayout>(R.id.toolBarScannerCode)
            .setOnLeftBackClickListener(object:ToolBarLinearLayout.LeftBackClickListener{
                override fun onLeftBackClickListener() {
                    finish()
                }
            })
        // The launching intent must carry "intentFlag"; if it is absent, the !! throws.
        intentFlag = intent.getStringExtra("intentFlag")!!

        // Without this delegate, decoded codes never reach onScanQRCodeSuccess.
        findViewById<ZXingView>(R.id.scannerCodeView).setDelegate(this)

        findViewById<ImageView>(R.id.iv_light).setOnClickListener(this)


    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            // The toggle keeps openFlash, the torch and the icon in step.
            R.id.iv_light -> if (openFlash == 0) {
                openFlash = 1
                findViewById<ZXingView>(R.id.scannerCodeView).openFlashlight()
                findViewById<ImageView>(R.id.iv_light).setImageResource(R.drawable.light_open)
            } else {
                openFlash = 0
                findViewById<ZXingView>(R.id.scannerCodeView).closeFlashlight()
                findViewById<ImageView>(R.id.iv_light).setImageResource(R.drawable.light_close)
            }
        }
    }

    /**
     * Uses the ImmersionBar library to fit the toolbar wrapper below the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<FrameLayout>(R.id.toolScannerCodeWrap))
            .init()
    }

    override fun onStart() {
        super.onStart()
        // Spot detection starts on every onStart, so scanning resumes when the activity becomes
        // visible again.
        findViewById<ZXingView>(R.id.scannerCodeView).startCamera()
        findViewById<ZXingView>(R.id.scannerCodeView).startSpotAndShowRect()
    }

    override fun onStop() {
        findViewById<ZXingView>(R.id.scannerCodeView).stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // The scanner view is released before the activity's own teardown.
        findViewById<ZXingView>(R.id.scannerCodeView).onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Flag "1" forwards the scanned text as "scannerCode" and closes the scanner.
        if ("1" == intentFlag) {
            val intent = Intent(this, ChangeChargeInterfaceActivity::class.java)
            intent.putExtra("scannerCode", result!!)
            startActivity(intent)
            finish()
        } else {
            if (! TextUtils.isEmpty(result)) {
                val intent = Intent()
                intent.putExtra("phone", result)
                // Result code 0 is the same value as Activity.RESULT_CANCELED; the text comes back
                // under "phone".
                setResult(0, intent)
                finish()
            } else {
                // An empty or null scan closes the scanner without setting a result.
                ToastUtil.showLong("二维码无效")
                finish()
            }
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}

    override fun onScanQRCodeOpenCameraError() {}


    /**
     * Called when an order lookup fails; it just closes the scanner.
     */
    fun onGetOrderByIdError() {
        finish()
    }

    /**
     * Each detail field is concatenated with "" so it becomes a String extra, and a null field
     * arrives as the text "null".
     */
    fun onGetOrderByIdSuccess(data: PostDetailDate) {

            val intent = Intent(this, PostDetailActivity::class.java)
            intent.putExtra("itemCount", "" + data.detail.itemcount)
            intent.putExtra("payAmount", "" + data.detail.payAmount)
            intent.putExtra("flag", data.flag)
            // Only the first history entry's note and time are sent, and only when the list is
            // non-empty. Otherwise those extras are missing.
            if (data.detail.historyList != null && data.detail.historyList!!.size != 0) {

                intent.putExtra("note", data.detail.historyList!![0].note)
                intent.putExtra("postTime", data.detail.historyList!![0].createTime)
            }
            intent.putExtra("payAmount", "" + data.detail.payAmount)
            intent.putExtra("orderSn", "" + data.detail.orderSn)
            intent.putExtra("orderTime", "" + data.detail.createTime)
            intent.putExtra("receiverName", "" + data.detail.receiverName)
            intent.putExtra("receiverDetailAddress", "" + data.detail.receiverDetailAddress)
            intent.putExtra("receiverPhone", "" + data.detail.receiverPhone)
            startActivity(intent)
            finish()


    }

    /**
     * omsthirdOrder must be non-null and non-empty, and only its first entry's code and shipper
     * name are sent. tracelist goes as a Parcelable array list.
     */
    fun OnGetThirdOrdetinfoSuccess(data: ThirdOrdetinfoBean) {
        val intent = Intent(this,
            OtherLogisActivity::class.java)
        intent.putExtra("thirdSn", data.omsthirdOrder!![0].logisticCode)
        intent.putExtra("thirdName", data.omsthirdOrder!![0].shipperName)
        intent.putExtra("oper", data.oper)
        intent.putParcelableArrayListExtra("thirdHistory", data.tracelist)
        startActivity(intent)
        finish()
    }

}
