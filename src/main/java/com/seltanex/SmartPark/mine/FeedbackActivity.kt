/*
 * Collects feedback text and submits it through FeedbackPresenter. A tap on btnFeedBackCommit
 * sends the raw EditText content to requestAddFeedBack. That method calls back onOpinionAddNull
 * for empty text, or onOpinionAddSuccess once the request succeeds. Success shows a toast and
 * closes the screen.
 */
package com.seltanex.SmartPark.mine

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 描述: FeedbackActivity
 */
class FeedbackActivity : BaseActivity<FeedbackPresenter>(),View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        //设置软键盘的模式：SOFT_INPUT_ADJUST_PAN  软键盘弹出时平移窗口内容，使输入框保持可见。
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(R.layout.activity_feedback)
    }

    override fun setPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolBarFeedbackWrap)
                .init()
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // The text is not trimmed, so input made only of spaces has nonzero length and is
            // submitted.
            R.id.btnFeedBackCommit->mPresenter.requestAddFeedBack(true, editTextFeedBack.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarFeedback.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        btnFeedBackCommit.setOnClickListener(this)
    }

    //意见添加成功
    fun onOpinionAddSuccess(data: Any){
        ToastUtil.showLong("意见提交成功!")
        // The screen closes only after a successful submit, while on empty input the form stays
        // open for editing.
        finish()
    }

    //意见不能为空
    fun onOpinionAddNull(){
        ToastUtil.showLong("意见不能为空!")
    }
}
