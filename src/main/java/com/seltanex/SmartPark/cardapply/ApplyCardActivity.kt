/*
 * Shows the user's cloud-card number and leads to three actions: a no-card application, card
 * activation and the application record. On every onResume it asks the presenter for the card
 * code, and onGetCloudCodeSuccess writes that code into two text views. Tapping the no-card-apply
 * view makes the presenter fetch the application data first, and onGetNoCardApplySuccess then
 * passes that data as intent extras to NoCardApplyActivity. The activate and record views open
 * their screens directly, with no request.
 */
package com.seltanex.SmartPark.cardapply

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CloudCodeBean
import com.seltanex.SmartPark.bean.NoCardApplyBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_apply_card.*

/**
 * 申请云卡
 * */
class ApplyCardActivity : BaseActivity<ApplyCardPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_apply_card)
    }

    override fun setPresenter(): ApplyCardPresenter {
        return ApplyCardPresenter()
    }

    override fun onClick(v: View?) {
        // Only the three views registered in initData send clicks here, and each is matched by its
        // id.
        when (v!!.id) {
            R.id.tv_nocard_apply -> {
                mPresenter.getNoCardApply()
            }
             R.id.tv_card_activate ->{
                 val intent = Intent()
                 intent.setClass(this, CardActivateActivity::class.java)
                 startActivity(intent)
            }
             R.id.tv_card_record ->{
                 val intent = Intent()
                 intent.setClass(this, CardRecordActivity::class.java)
                 startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The toolbar and text views below are reached through synthetic properties, so the layout
        // must already be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarApplyCard.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })

        initData()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolApplyCard)
            .init()
    }

    fun initData(){
        tv_nocard_apply.setOnClickListener(this)
        tv_card_activate.setOnClickListener(this)
        tv_card_record.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs in onResume rather than onCreate, so the code is fetched again each time
        // the screen comes back to the foreground, for example after returning from activation.
        mPresenter.getCloudCode()
    }

    /**
     * 获取云卡编号成功
     * */
    fun onGetCloudCodeSuccess(data:CloudCodeBean){
        // Both views show the same cloudCode, each with its own prefix.
        tv_code_card.text = "编号:${data.cloudCode}"
        tv_code_bottom.text = "我的云卡:${data.cloudCode}"
    }

    /**
     * 获取免卡申请信息成功
     * */
    fun onGetNoCardApplySuccess(data:NoCardApplyBean){
        val intent = Intent()
        intent.setClass(this, NoCardApplyActivity::class.java)
        // The four values go under these key names, so the receiving screen must read them with
        // the same keys.
        intent.putExtra("cardBalance",data.cardBalance)
        intent.putExtra("cardConsumption",data.cardConsumption)
        intent.putExtra("quarters",data.quarters)
        intent.putExtra("roomNo",data.roomNo)
        startActivity(intent)
    }
}
