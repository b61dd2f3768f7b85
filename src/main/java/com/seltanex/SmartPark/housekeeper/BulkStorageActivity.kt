/*
 * Collects a batch of parcels by scanning each barcode with the camera scanner view and pairing it
 * with an 11-character recipient phone number. Each scan result is stored as currentSn and sent to
 * the presenter's getShipper, which calls back onGetShipper to fill the shipper fields and speak
 * the shipper name, or onFailed to record a failure message. "Continue" turns the pending barcode
 * and phone into a BulkStorageItem in mList and clears the pending fields. "Done" adds any
 * complete pending entry, then passes mList as a Parcelable list to BulkListSubActivity and closes
 * this screen. The camera runs between onStart and onStop, and the TextToSpeech engine is rebuilt
 * on each onStart and shut down in onDestroy.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ShipperData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_bulk_storage.*
import java.util.Locale

class BulkStorageActivity : BaseActivity<BulkStoragePresenter>(), View.OnClickListener, QRCodeView.Delegate {

    /**
     * Created in speakChina on every onStart; onGetShipper and onDestroy dereference it with !!,
     * so they rely on onStart having run first.
     */
    private var mTextToSpeech: TextToSpeech? = null
    /**
     * 0 until onFailed reports a shipper lookup failure, then 1; while it is 1 the Done button
     * only shows mMsg, and no shown code sets it back to 0.
     */
    private var subFlag = 0

    /**
     * Parcels confirmed so far; both add paths check for a matching logisticCode first, so entries
     * stay unique by barcode.
     */
    private var  mList:ArrayList<BulkStorageItem> = ArrayList()
    /**
     * Barcode of the latest scan, set before the shipper lookup returns; empty means no parcel is
     * pending.
     */
    private var currentSn = ""
    /**
     * These three are filled by onGetShipper and cleared together with currentSn; they stay empty
     * if the lookup has failed or not yet returned.
     */
    private var currentShiperIco = ""
    private var currentShiperName = ""
    private var currentCode = ""
    private var mBean :BulkStorageItem ?= null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bulk_storage)
    }

    override fun setPresenter(): BulkStoragePresenter {
        return BulkStoragePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarBulkStorage.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        scannerCodeView.setDelegate(this)

        tv_continue_scan.setOnClickListener(this)
        tv_sub_scan.setOnClickListener(this)

        edt_order_scan.setText("")
        // The Done label carries the running count, e.g. "完成0" at start and "完成3" after three
        // parcels.
        tv_sub_scan.text = "完成"+ mList.size
        tv_scan_start.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {

            //开始扫描
            R.id.tv_scan_start -> {
                edt_order_scan.text.clear()
                // Stopping before starting restarts recognition even if it was already running.
                scannerCodeView.stopSpot()
                scannerCodeView.startSpotAndShowRect()
            }

            //继续扫描
            R.id.tv_continue_scan -> {
                // Only the character count is checked, so any 11-character input passes.
                if(edt_phone_scan.text.length != 11){
                    ToastUtil.showLong("请输入收货人11位手机号码")
                    return
                }

                if(currentSn.length == 0){
                    ToastUtil.showLong("请先扫描快递条形码")
                    return
                }


                var isSubmited = false

                // Linear search of mList so a barcode already entered is rejected before any item
                // is built.
                for(i in mList)
                {
                    if( i.logisticCode == currentSn){
                        isSubmited = true
                    }
                }


                if(isSubmited){
                    ToastUtil.showLong("该快递已录入，请检查")
                    return
                }

                // Copies the pending scan into a new item; the shipper fields may be empty if the
                // lookup failed or has not answered yet.
                mBean = BulkStorageItem()
                mBean!!.reciverPhone = edt_phone_scan.text.toString()
                mBean!!.logisticCode = currentSn
                mBean!!.shipperIco = currentShiperIco
                mBean!!.shipperName = currentShiperName
                mBean!!.shipperCode = currentCode

                mList.add(mBean!!)
                tv_sub_scan.text = "完成"+ mList.size
                edt_phone_scan.text.clear()
                edt_order_scan.text.clear()
                ToastUtil.showLong("录入快递成功")
                // Clearing the pending values makes a second Continue without a new scan stop at
                // the barcode check.
                currentSn = ""
                currentShiperIco = ""
                currentShiperName = ""
                currentCode = ""

                //继续扫描
                scannerCodeView.stopSpot()
                // Restarts recognition so the next parcel can be scanned at once.
                scannerCodeView.startSpotAndShowRect()

            }

            //完成
            R.id.tv_sub_scan -> {
                if(subFlag == 0){
                    // Only one of phone number and barcode is present
                    if((edt_phone_scan.text.length !=11 && currentSn.isNotEmpty())
                        || (currentSn.isEmpty() && edt_phone_scan.text.length == 11)) {
                        DialogUtil.showUsualMsgDialog(this,"当前快递信息不全，是否录入","是","否",
                                object : View.OnClickListener {
                            // The "是" handler only repeats the two input checks and shows the
                            // matching toast; it adds nothing and does not leave the screen.
                            override fun onClick(v: View?) {
                                if(edt_phone_scan.text.length != 11){
                                    ToastUtil.showLong("请输入收货人11位手机号码")
                                    return
                                }

                               if (currentSn.isEmpty()){
                                   ToastUtil.showLong("请先扫描快递条形码")
                                   return
                               }

                            }

                        }, object : View.OnClickListener {
                            // The "否" handler drops the incomplete entry and submits only what
                            // mList already holds, refusing when the list is empty.
                            override fun onClick(v: View?) {
                                if (mList.size == 0 ) {
                                    ToastUtil.showLong("请先添加快递")
                                    return
                                }
                                edt_order_scan.text.clear()
                                edt_phone_scan.text.clear()
                                currentSn = ""
                                currentShiperIco = ""
                                currentShiperName = ""
                                currentCode = ""


                                val bundle = Intent()
                                // The list goes in as a Parcelable ArrayList, the form
                                // BulkListSubActivity reads back.
                                bundle.putParcelableArrayListExtra("mList", mList)
                                bundle.setClass(this@BulkStorageActivity, BulkListSubActivity::class.java)
                                startActivity(bundle)
                                finish()
                            }
                        })
                        // Returning here lets the dialog buttons decide the outcome.
                        return
                    }

                    // Here isSubmited means there is nothing new to add: true when no barcode is
                    // pending or the barcode is already in mList.
                    var isSubmited = false

                    // Past the dialog check, either both inputs are complete or neither is, so a
                    // non-empty currentSn here comes with an 11-character phone.
                    if(!TextUtils.isEmpty(currentSn)){
                        for(i in mList)
                        {
                            if( i.logisticCode == currentSn){
                                isSubmited = true
                                break
                            }
                        }
                    }else{
                        isSubmited = true
                    }


                    if(!isSubmited) {
                        mBean = BulkStorageItem()
                        mBean!!.reciverPhone = edt_phone_scan.text.toString()
                        mBean!!.logisticCode = currentSn
                        mBean!!.shipperIco = currentShiperIco
                        mBean!!.shipperName = currentShiperName
                        mBean!!.shipperCode = currentCode
                        mList.add(mBean!!)
                    }

                    // Example: pressing Done with nothing scanned and an empty list stops here.
                    if(mList.size == 0){
                        ToastUtil.showLong("请先添加快递")
                        return
                    }

                    edt_order_scan.text.clear()
                    edt_phone_scan.text.clear()
                    currentSn = ""
                    currentShiperIco = ""
                    currentShiperName = ""
                    currentCode = ""

                    // Same Parcelable extra as the dialog path; finish removes this screen from
                    // the back stack.
                    val bundle = Intent()
                    bundle.putParcelableArrayListExtra("mList", mList)
                    bundle.setClass(this@BulkStorageActivity, BulkListSubActivity::class.java)
                    startActivity(bundle)
                    finish()
                }else{
                    ToastUtil.showLong(mMsg)
                }

            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBulkStorage).init()
    }

    override fun onStart() {
        super.onStart()
        scannerCodeView.startCamera()
        scannerCodeView.startSpotAndShowRect()
        speakChina()
    }

    override fun onStop() {
        scannerCodeView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        scannerCodeView.onDestroy()
        mTextToSpeech!!.stop()
        mTextToSpeech!!.shutdown()
        mTextToSpeech = null
        super.onDestroy()
    }


    override fun onScanQRCodeSuccess(result: String?) {
        // Stored before the lookup, so Continue can use the barcode even if the shipper lookup
        // fails.
        currentSn = result!!
        mPresenter.getShipper(result)
    }


    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {

    }


    /**
     * Shuts down any earlier engine before creating a new one, so repeated onStart calls keep one
     * instance; the Chinese locale is set only when the asynchronous init reports SUCCESS.
     */
    private fun speakChina() {
        mTextToSpeech?.stop()
        mTextToSpeech?.shutdown()
        mTextToSpeech = TextToSpeech(applicationContext, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                // 设置朗读语言
                mTextToSpeech!!.language = Locale.CHINESE
            }
        })
        // Runs right after construction, possibly before the init listener has fired.
        mTextToSpeech!!.setPitch(0.5f)//方法用来控制音调
    }


    fun onGetShipper(data :ShipperData,orderSn:String) {
        // QUEUE_ADD appends, so names from quick successive scans are spoken in order instead of
        // interrupting each other.
        mTextToSpeech!!.speak(data.ShipperName, TextToSpeech.QUEUE_ADD,  null)
        // The field shows the shipper name, "： " and the barcode.
        edt_order_scan.setText(data.ShipperName+"： "+orderSn)
        currentShiperName = data.ShipperName
        currentCode = data.ShipperCode
        currentShiperIco= data.ico
    }



    /**
     * Last failure text from the presenter, shown by Done once subFlag is 1.
     */
    private var mMsg = ""
    fun onFailed(msg :String) {
        subFlag = 1
        mMsg = msg
    }
}
