/*
 * Screen for editing the user's nickname. onCreate pre-fills the field from the nickname stored in
 * mSp. The save button hands the typed text to NickChangePresenter. The presenter then calls back
 * onNickNameNull for empty input, or onNickNameSuccess, which stores the name and closes the
 * screen.
 */
package com.seltanex.SmartPark.mine.setting

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_nick_change.*

class NickChangeActivity : BaseActivity<NickChangePresenter>(), View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_nick_change)
    }

    override fun setPresenter(): NickChangePresenter {
        return NickChangePresenter()
    }


    override fun onClick(v: View?) {
        when {
            v!!.id == R.id.superBtnSaveNickName -> {
                // Passes true as showLoading, which the presenter forwards to BaseObserver; the
                // text is sent as typed, untrimmed, so input of only spaces is not treated as
                // empty.
                mPresenter.requestNickNameChange(true, editTextNickChange.text.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarNickChange.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // With no stored nickname the field stays empty and only shows a hint; otherwise the
        // current name is pre-filled for editing.
        if (mSp.nickName.isEmpty()) {
            editTextNickChange.hint = "请输入昵称"
        }else{
            editTextNickChange.setText(mSp.nickName)
        }
        superBtnSaveNickName.setOnClickListener(this)
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .titleBar(toolBarNickChangeWrap)
            .init()

    }

    fun onNickNameNull() {
        ToastUtil.showLong("昵称不能为空!")
    }

    fun onNickNameSuccess(data: Any) {
        ToastUtil.showLong("昵称修改成功!")
        // data is the nickname the presenter submitted, not the server response, so the stored
        // name matches what was typed.
        mSp.saveNickName(data.toString())
        this@NickChangeActivity.finish()
    }
}
