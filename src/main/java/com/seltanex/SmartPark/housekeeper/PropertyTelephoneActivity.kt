/*
 * Lists the property phone numbers for the user's quarter and offers to dial one. onCreate sets up
 * the toolbar and layout manager, then asks PropertyTelephonePresenter for the list using
 * mSp.quartersId. On success, onPhoneListSuccess builds a new adapter over the returned list.
 * Tapping a row opens a confirmation dialog whose positive button opens the dialer with that
 * number.
 */
package com.seltanex.SmartPark.housekeeper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.WuYePhoneItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_property_telephpne.*

/**
 * 物业电话Activity
 */
class PropertyTelephoneActivity : BaseActivity<PropertyTelephonePresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_property_telephpne)
    }

    override fun setPresenter(): PropertyTelephonePresenter {
        return PropertyTelephonePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        // 标题栏返回按钮监听
        toolBarPropertyTelephoneKeeper.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // Only the layout manager is set here; the adapter is attached later, when the phone list
        // arrives.
        recyclerViewPropertyTelephoneKeeper.layoutManager = LinearLayoutManager(this)

        /**
         * 请求物业电话list数据
         */
        mPresenter.requestWuYePhonelist(true, mSp.quartersId)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarPropertyTelephoneKeeperWrap)
            .init()
    }

    // 物业电话list数据,获取成功
    fun onPhoneListSuccess(data: List<WuYePhoneItem>) {

        // Each successful response builds a new adapter that replaces any earlier one.
        val mAdapter = PropertyPhoneAdapter(R.layout.item_property_phone, data)
        recyclerViewPropertyTelephoneKeeper.adapter = mAdapter
        // The handler reads from the same list the adapter was built with, so the clicked position
        // indexes it directly.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->

            val item = data[position]

            callPhone(item.name, item.phone)

        }

    }

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {

        // The dialog shows the contact name as its title and the number as its body text.
        val dialog = CircleDialog.Builder()
            .setTitle(name)
            .setText(phone)
            .setWidth(0.65f)
            .setPositive("电话咨询", object : View.OnClickListener {

                @SuppressLint("MissingPermission")
                override fun onClick(v: View?) {

                    // ACTION_DIAL only fills in the dialer; the user still places the call.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:$phone")
                    intent.data = data
                    startActivity(intent)

                }
            })
            .setNegative("取消", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dismisses through the activity's dialog field, which holds this dialog once
                    // callPhone has stored it.
                    this@PropertyTelephoneActivity.dialog.dismiss()
                }
            })
            .show(supportFragmentManager)
        // Stored so the negative button can close it; a button can only be pressed after show has
        // returned, and by then this assignment has run.
        this.dialog = dialog

    }

}
