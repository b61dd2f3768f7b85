/*
 * Shows the receipt after a balance payment and offers sharing the purchased product to WeChat.
 * onCreate reads the amount, time, message and product details from the launching Intent and fills
 * the labels. It also builds the share client and the web-page parameter once, and initShareBottom
 * later reads those same fields, so it relies on onCreate having run. Both the toolbar back arrow
 * and the hardware back key start MainActivity and finish this screen, while the order link opens
 * MyOrderActivity on top of it.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.bilibili.socialize.share.core.BiliShare
import com.bilibili.socialize.share.core.BiliShareConfiguration
import com.bilibili.socialize.share.core.SocializeListeners
import com.bilibili.socialize.share.core.SocializeMedia
import com.bilibili.socialize.share.core.shareparam.ShareImage
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.MainActivity
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.mine.order.MyOrderActivity
import com.seltanex.SmartPark.mine.recharge.PayResultSuccessPresenter
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

class PaySuccessActivity : BaseActivity<PayResultSuccessPresenter>(), View.OnClickListener {
    /**
     * All six fields hold Intent extras set in onCreate. getStringExtra yields null for a missing
     * key, hence the nullable types.
     */
    private var totalAmount: String? = ""
    private var timestamp: String? = ""
    private var payinfo: String? = ""
    private var groupId: String? = ""
    private var productsName: String?=""
    private  var productsPic: String?=""
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pay_success2)
    }

    override fun setPresenter(): PayResultSuccessPresenter {
        return PayResultSuccessPresenter()
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_share->{
                // Ignores taps while the popup is already visible, so a second tap does not stack
                // another popup over it.
                if(sharePopWindow!=null&&sharePopWindow!!.popupWindow.isShowing){
                    return
                }
                initShareBottom()
            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        val toolBar = findViewById<ToolBarLinearLayout>(R.id.toolBarPayResultSuccess)
        toolBar.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                val intent = Intent()
                intent.setClass(this@PaySuccessActivity,MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
        // The extras are read after the toolbar listener is set. All six keys must match the ones
        // the launching screen puts in.
        totalAmount = intent.getStringExtra("total_amount")
        timestamp = intent.getStringExtra("timestamp")
        payinfo = intent.getStringExtra("payinfo")
        groupId = intent.getStringExtra("groupId")
        productsName = intent.getStringExtra("productsName")
        productsPic = intent.getStringExtra("productsPic")
        val tvAmountPaidContent = findViewById<TextView>(R.id.tvAmountPaidContent)
        tvAmountPaidContent.text = totalAmount
        val tvPayTimeContent = findViewById<TextView>(R.id.tvPayTimeContent)
        tvPayTimeContent.text = timestamp
        val tvPayWayContent = findViewById<TextView>(R.id.tvPayWayContent)
        // A fixed label: this screen always reports the balance as the payment method, whatever
        // was passed in.
        tvPayWayContent.text = "余额支付"
        val tvPaySuccessTop = findViewById<TextView>(R.id.tvPaySuccessTop)
        tvPaySuccessTop.text = payinfo
        val tvShare = findViewById<TextView>(R.id.tv_share)
        tvShare.setOnClickListener(this)
        // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the button's space in the
        // layout, unlike GONE.
        if(TextUtils.isEmpty(groupId)){
            findViewById<TextView>(R.id.tv_share).visibility = View.INVISIBLE
        }
        val context = productsName
        // groupId is appended as the id query value after the fixed type=2 parameter, so a groupId
        // of 42 ends the link with id=42.
        val targetUrl = "http://www.parkshare.example/share.html?" +"type=2&id="+ groupId
        val images = productsPic
        val configuration: BiliShareConfiguration = BiliShareConfiguration.Builder(this)
            .weixin("YOUR_WECHAT_APP_ID")
            .build()
        // The global BiliShare instance is configured here on each onCreate, and the share clicks
        // use it later through shareClient.
        shareClient = BiliShare.global()
        shareClient!!.config(configuration)

        // productsName serves as both the title and the description of the shared page, and
        // productsPic becomes its thumbnail image.
        param = ShareParamWebPage(context, context, targetUrl)
        val shareImage = ShareImage(images)
        param!!.setThumb(shareImage)
        findViewById<TextView>(R.id.tv_toorder).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent()
                // Opens the order list without finishing this screen, so going back from there
                // returns here.
                intent.setClass(this@PaySuccessActivity,MyOrderActivity::class.java)
                startActivity(intent)


            }


        })



    }
    /**
     * These are set in onCreate, not here, and the share click handlers dereference them with !!.
     */
    private var param: ShareParamWebPage? = null
    private var shareClient:BiliShare? = null
    private var sharePopWindow: CustomPopWindow? = null
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<FrameLayout>(R.id.toolBarPayResultSuccessWrap))
            .init()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back replaces the default pop with a jump to MainActivity. Every key, back or not,
        // returns false, and super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            return false
        }
        return false
    }
    fun initShareBottom() {
        // A fresh popup is built on every call and stored in sharePopWindow, which onClick checks
        // before opening another.
        sharePopWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_share_products)
            .setFocusable(false)//是否获取焦点
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.5f) // 控制亮度
            .create()
        // Shown at the bottom of lin_parent's window with zero offset. The option views are looked
        // up in the popup's own content view, not in the activity.
        sharePopWindow!!.showAtLocation(findViewById<LinearLayout>(R.id.lin_parent), Gravity.BOTTOM, 0, 0)
        val tv_exit = sharePopWindow!!.popupWindow.contentView.findViewById<TextView>(R.id.tv_exit)
        val lin_cricle = sharePopWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_cricle)
        val lin_friend = sharePopWindow!!.popupWindow.contentView.findViewById<LinearLayout>(R.id.lin_friend)
        tv_exit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
            }


        })
        lin_friend.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                // A plain WeChat chat share. The popup closes first, and every listener callback
                // is empty, so start, success, error and cancel give no feedback.
                shareClient!!.share(this@PaySuccessActivity,  SocializeMedia.WEIXIN, param, object : SocializeListeners.ShareListener {
                    override fun onStart(type: SocializeMedia?) {

                    }
                    override fun onSuccess(type: SocializeMedia?, code: Int) {

                    }

                    override fun onError(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }

                    override fun onCancel(type: SocializeMedia?) {
                    }

                    override fun onProgress(type: SocializeMedia?, progressDesc: String?) {
                    }
                })
            }
        })
        lin_cricle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                sharePopWindow!!.dissmiss()
                // Same flow as the friend option, differing only in the SocializeMedia target,
                // WEIXIN_MONMENT.
                shareClient!!.share(this@PaySuccessActivity, SocializeMedia.WEIXIN_MONMENT, param, object : SocializeListeners.ShareListener {
                    override fun onStart(type: SocializeMedia?) {

                    }
                    override fun onSuccess(type: SocializeMedia?, code: Int) {
                    }

                    override fun onError(type: SocializeMedia?, code: Int, error: Throwable?) {
                    }

                    override fun onCancel(type: SocializeMedia?) {
                    }

                    override fun onProgress(type: SocializeMedia?, progressDesc: String?) {
                    }
                })
            }
        })


    }
}
