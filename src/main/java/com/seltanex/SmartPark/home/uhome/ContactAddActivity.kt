/*
 * Takes a contact's name and phone, validates them, and sends them through ContactAddPresenter. On
 * success it clears both fields and shows a toast, but the screen stays open so another contact
 * can be entered.
 */
package com.seltanex.SmartPark.home.uhome

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.StrUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_contact_add.*

/**
 * Description   add contact
 */
class ContactAddActivity : BaseActivity<ContactAddPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_contact_add)
    }

    override fun setPresenter(): ContactAddPresenter {
        return ContactAddPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        toolBarContactAdd.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        tv_add_contact.setOnClickListener(this)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolContactAdd).init()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_add_contact ->{
                // The name is not trimmed, so a name made only of spaces passes this check.
                if (TextUtils.isEmpty(edt_name.text.toString())){
                    ToastUtil.showShort("请输入姓名")
                    return
                }
                // A phone of only spaces passes here, but it becomes length 0 once spaces are
                // stripped, so the length check below rejects it.
                if (TextUtils.isEmpty(edt_phone.text.toString())){
                    ToastUtil.showShort("请输入手机号")
                    return
                }
                //To determine whether the mobile phone number is valid
                val removeBlankPhone = StrUtil.remove(edt_phone.text.toString(), ' ')
                // Spaces are stripped before this check, so "123 4567 8901" counts as 11 and
                // passes. Any other character still counts toward the length.
                if(removeBlankPhone.length != 11){
                    ToastUtil.showShort("请检查手机号")
                    return
                }
                // The phone is sent without the spaces, as it was checked.
                mPresenter.mentionmanAdd(edt_name.text.toString(),removeBlankPhone)
            }
        }
    }

    // Clearing the fields readies the form for the next entry. Unlike AddAdressActivity, this
    // screen does not finish.
    fun onMentionmanAddSuccess(data: Any) {
        edt_name.text.clear()
        edt_phone.text.clear()
        ToastUtil.showShort("添加成功")
    }

}
