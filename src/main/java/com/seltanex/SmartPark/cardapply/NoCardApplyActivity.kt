/*
 * Collects a card holder's name and phone for a no-card application, confirms the cost with the
 * user, and hands the request to NoCardApplyPresenter. initData reads the caller's intent extras,
 * fills the summary views and decides whether the payment row shows. onClick checks the form and
 * opens a confirm dialog whose positive button calls sureCardApply. When the request succeeds, the
 * presenter calls onGetNoCardApplySuccess, which shows the server message and closes the screen.
 */
package com.seltanex.SmartPark.cardapply

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_no_card_apply.*

/**
 * 无卡申请
 */
class NoCardApplyActivity : BaseActivity<NoCardApplyPresenter>(), View.OnClickListener {

    // Held as text, not as a number: initData hides the payment row only on the exact string "0",
    // and the confirm dialog prints the value as it stands.
    var cardConsumption = "0"

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_no_card_apply)
    }

    override fun setPresenter(): NoCardApplyPresenter {
        return NoCardApplyPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_sub -> {
                // The checks run in order and stop at the first failure. The phone check looks at
                // length alone, so exactly 11 characters pass while 10 or 12 are rejected.
                if (TextUtils.isEmpty(edt_name.text.toString())) {
                    ToastUtil.showLong("请输入持卡人名字")
                    return
                }
                if (TextUtils.isEmpty(edt_phone.text.toString())) {
                    ToastUtil.showLong("请输入持卡人手机号")
                    return
                }
                if (edt_phone.text.toString().length != 11) {
                    ToastUtil.showLong("请检查持卡人手机号")
                    return
                }
                // Nothing is sent until the user confirms, and the cancel listener adds no action
                // of its own.
                DialogUtil.showUsualMsgDialog(
                    this@NoCardApplyActivity,
                    "是否花费$cardConsumption" + "元申请云卡？",
                    "确定",
                    "取消",
                    View.OnClickListener {
                        mPresenter.sureCardApply(
                            edt_name.text.toString(),
                            edt_phone.text.toString()
                        )
                    },
                    View.OnClickListener {

                    })


            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        toolBarNoCardApply.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        initData()

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolNoCardApply)).init()
    }

    fun initData() {
        // tv_sub is the only view wired to onClick, which is why onClick handles just that id.
        tv_sub.setOnClickListener(this)
        val intent = intent
        val cardBalance = intent.getStringExtra("cardBalance")
        // Overwrites the "0" default with the value passed by the caller, when one is passed.
        cardConsumption = intent.getStringExtra("cardConsumption") ?: cardConsumption

        val quarters = intent.getStringExtra("quarters")
        val roomNo = intent.getStringExtra("roomNo")

        tv_quarters.text = quarters
        tv_room.text = roomNo

        tv_phone_user.text = mSp.userPhone

        // With the default or a passed "0", lin_pay is hidden and tv_ye and tv_kf are left
        // unfilled.
        if ("0" == cardConsumption) {
            lin_pay.visibility = View.GONE
        } else {
            tv_ye.text = cardBalance
            tv_kf.text = cardConsumption
        }

    }

    // data is the msg field of the server response, which the presenter's _onSuccess forwards.
    fun onGetNoCardApplySuccess(data: String) {
        ToastUtil.showLong(data)
        finish()
    }


}
