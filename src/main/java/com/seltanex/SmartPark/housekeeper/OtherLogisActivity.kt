/*
 * Shows an order's number, a name label and a history list passed in by the launching Intent, and
 * lets the user act on the order through one icon. The `oper` extra picks the icon's image and its
 * action. A value of 0 opens a recipient dialog that leads to an arrive request. Any other value
 * sends a leave request through OtherLogisPresenter, whose success callbacks close the screen.
 */
package com.seltanex.SmartPark.housekeeper

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.Tracelist
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.StrUtil
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_other_logis.*

class OtherLogisActivity : BaseActivity<OtherLogisPresenter>(), View.OnClickListener {

    // History entries read from the Intent. This can be null when the extra is absent, and it is
    // handed to the adapter as is.
    private var mList: ArrayList<Tracelist>? = null
    private var thridSn: String? = null
    private var thridName: String? = null
    private var mAdapter: ThridLogisAdapter? = null
    // Operation code from the Intent, or -2 when the extra is missing. In onClick, 0 selects the
    // arrive flow and every other value selects the leave flow.
    private var oper: Int?=null
    // Built once in initDialog and then reused, so text typed into its fields is kept between
    // openings.
    private var mDialog: Dialog? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_other_logis)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // initData reads the synthetic views, so the layout set in onCreateActivity must already
        // be in place when it runs.
        initData()
    }


    /**
     * @method    其他物流
     *
     *
     */
    fun initData() {
        toolBarOtherLogistics.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        val intent=intent
        thridName = intent.getStringExtra("thirdName")
        thridSn = intent.getStringExtra("thirdSn")
        mList = intent.getParcelableArrayListExtra("thirdHistory")
        oper=intent.getIntExtra("oper",-2)
        // For the -2 default or any unlisted value no branch matches, and the icon keeps the
        // visibility and image set in the layout.
        when (oper) {
            -1 -> {
                iv_in_post.visibility = View.INVISIBLE
            }
            0 -> {
                iv_in_post.visibility = View.VISIBLE
                iv_in_post.setImageResource(R.drawable.icon_in_storage)
            }
            1 -> {
                iv_in_post.visibility = View.VISIBLE
                iv_in_post.setImageResource(R.drawable.icon_out_storage)
            }
        }
        tv_third_sn.setText(thridSn)
        tv_third_name.setText("$thridName:")

        rv_third_logistics.setLayoutManager(LinearLayoutManager(this))
        mAdapter = ThridLogisAdapter(R.layout.item_logistics, this)
        rv_third_logistics.setAdapter(mAdapter)
        mAdapter!!.setNewData(mList)

        iv_in_post.setOnClickListener(this)

        // This must run before any click, because onClick dereferences mDialog with !!.
        initDialog()
    }

    override fun setPresenter(): OtherLogisPresenter{
        return OtherLogisPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.iv_in_post -> {
                // Only 0 opens the dialog. The values 1, -1 and -2 all fall through to leaveOrder,
                // which needs the serial extra to be non-null.
                if(oper==0){
                    mDialog!!.show()
                }else{
                    mPresenter.leaveOrder(thridSn!!)
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolOtherLogistics).init()
    }

    // Called by the presenter after a successful arrive request; the response string is not used.
    fun OnArriveOrderSuccess(data: String){
        finish()
    }

    fun OnLeaveOrderSuccess(data: String){
        finish()
    }
    /**
     * @method    收件人提示
     *
     *
     */
     fun initDialog() {
        mDialog = Dialog(this, R.style.custom_dialog2)

        mDialog!!.setContentView(R.layout.layout_dialog_logis)
        mDialog!!.setCanceledOnTouchOutside(false)

        val tvSub = mDialog!!.findViewById<TextView>(R.id.tv_sub_logis)
        val edtUserLogis = mDialog!!.findViewById<EditText>(R.id.edt_user_logis)
        val edtPhoneLogis = mDialog!!.findViewById<EditText>(R.id.edt_phone_logis)

        tvSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before the checks run, so a failed check leaves it
                // closed with its text kept, and the user must tap the icon again.
                mDialog!!.dismiss()
                if (TextUtils.isEmpty(edtUserLogis!!.text.toString())) {
                    ToastUtil.showShort("请输入收件人姓名")
                    return
                }
                if (TextUtils.isEmpty(edtPhoneLogis!!.text.toString())) {
                    ToastUtil.showShort("请输入手机号")
                    return
                }

                // Spaces are stripped before counting, so "123 4567 8901" counts as 11 characters
                // and passes; no other character check is made.
                if (StrUtil.remove(edtPhoneLogis!!.text.toString(),' ').length!= 11) {
                    ToastUtil.showShort("请检查手机号")
                    return
                }
                // The phone is sent with its spaces removed and the name exactly as typed.
                mPresenter.arriveOrder(thridSn!!,StrUtil.remove(edtPhoneLogis!!.text.toString(),' '),edtUserLogis!!.text.toString())
            }
        })

    }

}
