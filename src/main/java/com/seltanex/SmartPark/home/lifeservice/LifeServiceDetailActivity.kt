/*
 * Shows the detail screen for one life-service entry taken from the launching intent, and lets the
 * user phone the contact or like the entry. onCreate reads the "title", "index" and "item" extras
 * and sends a detail request through the presenter. It then fills the image, area, contact,
 * address and HTML description straight from the intent's item. The call icon opens a dialog that
 * can start the dialer. The like icon sends a like request, whose success returns through
 * onGiveHighSuccess.
 */
package com.seltanex.SmartPark.home.lifeservice

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HomeClassificationItem
import com.seltanex.SmartPark.bean.LifeServiceLikeBack
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import com.seltanex.SmartPark.util.ToastUtil
import com.zzhoujay.richtext.RichText

class LifeServiceDetailActivity : BaseActivity<LifeServiceDetailPresenter>(), View.OnClickListener {

    private var title = ""
    private var index = 0
    /**
     * Parcelable entry passed in by the list screen. Every later field read and both click actions
     * depend on it.
     */
    private var item: HomeClassificationItem? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_life_service_detail)
    }

    override fun setPresenter(): LifeServiceDetailPresenter {
        return LifeServiceDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        findViewById<ImageView>(R.id.lifeServiceDetailCall).setOnClickListener(this)
        findViewById<ImageView>(R.id.lifeServiceZan).setOnClickListener(this)
        findViewById<ToolBarLinearLayout>(R.id.toolBarLifeServiceDetail).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // The "title" extra is required; !! throws if the launcher did not supply it.
        title = intent.getStringExtra("title")!!
        // Falls back to 0 when the extra is absent. The list fragment in this package does not put
        // "index".
        index = intent.getIntExtra("index",0)
        item = intent.getParcelableExtra("item")
        // Throws before any view is filled if "item" is missing. The id sent here is the same one
        // the like request uses later.
        mPresenter.requestDetail(true,item!!.id)
        findViewById<ToolBarLinearLayout>(R.id.toolBarLifeServiceDetail).setTitle(title)
        ImageUtil.setImage(item?.photo, findViewById<ImageView>(R.id.ivLifeServiceDetail))
        // A null serviceAddress prints as the text "null" through the string template; the same
        // holds for name and address below.
        findViewById<TextView>(R.id.tvAreaLifeServiceDetail).text = "服务区域:${item?.serviceAddress}"
        findViewById<TextView>(R.id.tvContactsLifeServiceDetail).text = "联系人:${item?.name}"
        findViewById<TextView>(R.id.tvAddressLifeServiceDetail).text = "地址:${item?.address}"
        // The RichText cache directory is set before the HTML description is rendered into the tip
        // view.
        RichText.initCacheDir(this)
        RichText.fromHtml(item?.describe).into(findViewById(R.id.tvServiceTip))
    }

    /**
     * The response data is not read; a successful like only shows a toast.
     */
    fun onGiveHighSuccess(data: LifeServiceLikeBack) {
        ToastUtil.showLong("点赞成功")
    }

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {
        // The built dialog is kept in dialog so the negative button can dismiss it later.
        dialog = CircleDialog.Builder()
                .setTitle(name)
                .setText(phone)
                .setWidth(0.65f)
                .setPositive("电话咨询", object:View.OnClickListener{
                    override fun onClick(view:View){
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        val intent: Intent = Intent(Intent.ACTION_DIAL)
                        // For example, phone "12345" becomes "tel:12345".
                        val data: Uri = Uri.parse("tel:$phone")
                        intent.data = data
                        startActivity(intent)
                    }
                })
                .setNegative("取消",object:View.OnClickListener{
                    override fun onClick(view:View){
                        dialog.dismiss()
                    }
                })
                .show(supportFragmentManager)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.lifeServiceDetailCall -> {
                var name = item?.name
                // Both the contact name and tele must be non-null, or the !! throws on tap.
                callPhone(name!!, item?.tele!!)
            }
            R.id.lifeServiceZan -> {
                // Sends a like for the same item id used by the detail request, with the loading
                // indicator shown.
                mPresenter.requestGiveHigh(true, item!!.id)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById<FrameLayout>(R.id.toolBarLifeServiceDetailWrap)) //解决状态栏和布局重叠问题
                .init()
    }
}
