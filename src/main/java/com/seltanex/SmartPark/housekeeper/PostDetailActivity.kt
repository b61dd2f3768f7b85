/*
 * Shows one parcel order whose fields arrive as string extras on the launching intent, and offers
 * a single action button chosen by the "flag" extra: "0" confirms receipt, "1" puts the parcel
 * into storage, "2" takes it out and "3" hides the button. initData stores orderSn and flag in
 * fields, and onClick later reads them to pick the PostDetailPresenter request. Each request's
 * success comes back to one of the three callbacks at the bottom, which toasts the server's
 * message and closes the screen.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

class PostDetailActivity : BaseActivity<PostDetailPresenter>(), View.OnClickListener {

    /**
     * Order number read in initData and sent unchanged with whichever action the button triggers.
     */
    private var orderSn : String = ""
    /**
     * Selects both the button label in initData and the request in onClick. A value outside "0" to
     * "3" leaves the layout's own label, and a tap sends nothing.
     */
    private var flag : String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_detail)
    }

    override fun setPresenter(): PostDetailPresenter {
        return PostDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        findViewById<ToolBarLinearLayout>(R.id.toolBarPostDetail).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        initData()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_sub_post ->{
                // Flag "3" and unknown flags fall through every branch, so no request is made.
                if ("0" == flag){//收货
                    mPresenter.orderReceive(orderSn)
                }else if ("1" == flag){//入库
                    mPresenter.orderArrivestage(orderSn)
                }else if ("2" == flag){//出库
                    mPresenter.orderLeavestage(orderSn)
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<FrameLayout>(R.id.toolPostDetail))
            .init()
    }

    //初始化数据
    fun initData(){
        val itemCount = intent.getStringExtra("itemCount")
        val payAmount = intent.getStringExtra("payAmount")
        val note = intent.getStringExtra("note")
        val postTime = intent.getStringExtra("postTime")
        orderSn = intent.getStringExtra("orderSn")
        val orderTime = intent.getStringExtra("orderTime")
        val receiverName = intent.getStringExtra("receiverName")
        val receiverDetailAddress = intent.getStringExtra("receiverDetailAddress")
        val receiverPhone = intent.getStringExtra("receiverPhone")
        flag = intent.getStringExtra("flag")

        findViewById<TextView>(R.id.tv_time_post).text = postTime
        findViewById<TextView>(R.id.tv_detailaddr_post).text = note
        findViewById<TextView>(R.id.tv_ordersn_post).text = orderSn
        findViewById<TextView>(R.id.tv_ordertime_post).text = orderTime
        findViewById<TextView>(R.id.tv_revicename_post).text = receiverName
        findViewById<TextView>(R.id.tv_reviceaddr_post).text = receiverDetailAddress
        findViewById<TextView>(R.id.tv_revicephone_post).text = receiverPhone
        // For itemCount "3" and payAmount "12.50" this reads "商品共3件，总计12.50元".
        findViewById<TextView>(R.id.tv_productsdetail_post).text = "商品共${itemCount}件，总计${payAmount}元"

        findViewById<TextView>(R.id.tv_sub_post).setOnClickListener(this)
        if ("0" == flag){
            findViewById<TextView>(R.id.tv_sub_post).text = "确认收货"
        }else if ("1" == flag){
            findViewById<TextView>(R.id.tv_sub_post).text = "入库"
        }else if ("2" == flag){
            findViewById<TextView>(R.id.tv_sub_post).text = "出库"
        }else if ("3" == flag){//不能点击
            findViewById<TextView>(R.id.tv_sub_post).visibility = View.INVISIBLE
        }
    }

    /**
     * On storage success, the returned string is shown as a long toast and the screen closes, so
     * acting again needs a fresh visit.
     */
    fun onOrderArrivestageSuccess(data: String) {
        ToastUtil.showLong(data)
        finish()
    }

    fun onOrderLeavestageSuccess(data: String) {
        ToastUtil.showLong(data)
        finish()
    }

    //确认收货
    fun OnOrderReceiveSuccess(data: String) {
        ToastUtil.showLong(data)
        finish()
    }
}
