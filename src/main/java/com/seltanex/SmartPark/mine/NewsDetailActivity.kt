/*
 * Shows one message's detail. The id arrives as the "newsId" extra set by MyNewsActivity, and
 * NewsDetailPresenter fetches the content. onGetMsgContentByIdSuccess then picks one of two
 * layouts by the message type and fills its texts.
 */
package com.seltanex.SmartPark.mine

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.NewsDetailData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_news_detail.*

class NewsDetailActivity : BaseActivity<NewsDetailPresenter>(), View.OnClickListener {

    private var mNewsId: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_news_detail)
    }

    override fun setPresenter(): NewsDetailPresenter {
        return NewsDetailPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolNewsDetail.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                this@NewsDetailActivity.finish()
            }
        })
        // Without a "newsId" string extra, !! throws here, before any request is sent.
        mNewsId = intent.getStringExtra("newsId")!!
        mPresenter.getMsgContentById(mNewsId)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.toolBarNewsDetail))
                .init()
    }


    fun onGetMsgContentByIdSuccess(data: NewsDetailData) {

        // Types "1" and "2" show two blocks. One holds typeName with replyObj's createTime and
        // content; the other holds the message's dateStr and content. replyObj is read without a
        // null check, so it must be present for these types.
        if ("1"==data.type || "2"==data.type){
            lin_type1_new1.visibility = View.GONE
            lin_type2_new1.visibility = View.VISIBLE
            lin_type2_new2.visibility = View.VISIBLE

            tv_type2_time2.text = data.dateStr   //回复时间
            tv_type2_msg2.text = data.content   //回复内容
            tv_type2_name1.text = data.typeName    //类型关联生成
            tv_type2_time1.text = data.replyObj.createTime  //系统通知时间
            tv_type2_msg1.text = data.replyObj.content   //系统通知内容
        }else if ("3"==data.type || "4"==data.type){
            lin_type1_new1.visibility = View.VISIBLE
            lin_type2_new1.visibility = View.GONE
            lin_type2_new2.visibility = View.GONE

            tv_type1_name.text = data.typeName   //类型关联生成
            tv_type1_time.text  = data.dateStr  //物业通知时间
            tv_type1_msg.text  = data.content  //物业通知内容
        }
    }
}
