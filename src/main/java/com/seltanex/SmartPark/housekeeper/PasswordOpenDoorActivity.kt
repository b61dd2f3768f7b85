/*
 * Lets the user pick a validity window, choose one of their bound door phones, get a door password
 * for that window and pass it on through WeChat or the SMS composer. Clicks on the two time fields
 * open pickers, and the house-number button asks the presenter for the door phone list, which
 * answers through onGetUserDoorPhoneListSuccess or onGetUserDoorPhoneListSuccessNull. Confirming a
 * door in the dialog asks the presenter for a code, and its success callback closes the dialog and
 * fills tvPassword. The send button works only once tvPassword has text, and typeSend, kept in
 * step by the two check boxes, picks the channel.
 */
package com.seltanex.SmartPark.housekeeper

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton

import androidx.fragment.app.DialogFragment

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.callback.ConfigItems
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.DoorPhone
import com.seltanex.SmartPark.bean.GetPassWordBack
import com.seltanex.SmartPark.home.CheckedAdapter
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.WxShareUtils

import kotlinx.android.synthetic.main.activity_password_open_door.*

import java.util.Calendar
import java.util.Date

/**
 * 密码开门
 */
class PasswordOpenDoorActivity:BaseActivity<PasswordOpenDoorPresenter>(),View.OnClickListener{

    private var openDoorDialog: Dialog? = null
    /**
     * Holds the door-selection dialog so the positive button and onGetGenerateCodeSuccess can
     * close it; it stays null until showOpenDoor runs.
     */
    private var openDoorDialogFragment: DialogFragment? = null
    /**
     * Channel used by the send button, either "微信" or "信息"; it starts as "微信" and only the check
     * box listeners below change it.
     */
    private var typeSend = "微信"

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_password_open_door)
    }

    override fun setPresenter(): PasswordOpenDoorPresenter {
        return PasswordOpenDoorPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()//initImmersionBar初始化ImmersionBar状态栏

        toolBarPasswordOpenDoor.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        btnGetHouseNum.setOnClickListener(this)
        btnPostPassWord.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)

        // The two listeners keep exactly one box checked. Checking WeChat while Message is checked
        // clears Message and sets "微信". Unchecking WeChat while Message is clear checks Message
        // again and sets "信息". Each inner isChecked assignment fires the other box's listener, but
        // that listener's conditions then find nothing to change, so the calls do not bounce back
        // and forth.
        checkBoxWeChat.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    if(checkBoxMessage.isChecked){
                        checkBoxMessage.isChecked = false
                        typeSend = "微信"
                    }
                }else{
                    if(!checkBoxMessage.isChecked){
                        checkBoxMessage.isChecked = true
                        typeSend = "信息"
                    }
                }
            }
        })

        // Mirror of the WeChat listener, with the roles of the two boxes and their typeSend values
        // swapped.
        checkBoxMessage.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    if(checkBoxWeChat.isChecked){
                        checkBoxWeChat.isChecked = false
                        typeSend = "信息"
                    }
                }else{
                    if(!checkBoxWeChat.isChecked){
                        checkBoxWeChat.isChecked = true
                        typeSend = "微信"
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // v is assumed non-null here; each branch is chosen by the clicked view's id.
        when(v!!.id){
            //设置结束时间
            R.id.tvEndTime->{
                // The picker shows fields from year down to second. It cannot go before the moment
                // it is built and has no upper bound. The chosen date is written as text, which
                // later goes to the presenter unchanged as the expiry date.
                val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener{
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        tvEndTime.text = getTime(date)
                    }
                })
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setRangDate(Calendar.getInstance(), null)
                    .setLabel("年","月","日","时","分","秒")
                    .build()
                pvTime.show()
            }
            //设置开始时间
            R.id.tvStartTime->{
                // Same picker as for the end time; its text is sent as the valid-from date of the
                // code request.
                val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener{
                    override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                        tvStartTime.text = getTime(date)
                    }
                })
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setRangDate(Calendar.getInstance(), null)
                    .setLabel("年","月","日","时","分","秒")
                    .build()
                pvTime.show()
            }
            //获取房间号码
            R.id.btnGetHouseNum->{
                // Only emptiness of the two fields is checked. The list request shows the loading
                // indicator, and its result arrives in one of the two callbacks below.
                if(tvStartTime.text.toString().length==0){
                    showOneTitle("提示","请输入开始时间")
                }else if(tvEndTime.text.toString().length==0){
                    showOneTitle("提示","请输入结束时间")
                }else{
                    mPresenter.requestGetUserDoorPhoneList(true)
                }
            }
            //发送
            R.id.btnPostPassWord->{
                //发送密码
                LogUtils.e("微信1")
                // Only onGetGenerateCodeSuccess fills tvPassword, so an empty field means no code
                // has been generated yet.
                if(tvPassword.text.length==0){
                    showOneTitle("提示","请先获取房号")
                }else{
                    LogUtils.e("微信2")
                    if(typeSend=="微信"){
                        LogUtils.e("微信")
                        WxShareUtils.shareText(this,"YOUR_WECHAT_APP_ID","密码开门",tvPassword.text.toString())
                    }else if(typeSend=="信息"){
                        sendSMS(tvPassword.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Opens the messaging app with the code prefilled through the sms_body extra; no recipient is
     * set, and the user must send the message.
     */
    fun sendSMS(content:String){
        var intent =  Intent(Intent.ACTION_VIEW)
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", content)
        startActivity(intent);
    }

    /**
     * initImmersionBar初始化ImmersionBar状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarPasswordOpenDoorWrap).init()
    }

    /**
     * 返回获取用户绑定门口机列表
     */
    fun onGetUserDoorPhoneListSuccess(data:List<DoorPhone>){
        showOpenDoor(data)
    }

    /**
     * Called by the presenter when the list request succeeds with no entries.
     */
    fun onGetUserDoorPhoneListSuccessNull(){
        showOneTitle("提示","暂无设备")
    }

    /**
     * Shows the door phones in a selectable list dialog. position stays -1 until an item is tapped
     * and afterwards holds the last tapped index, which the positive button uses to read the
     * chosen door from the adapter. With no tap, confirming just closes the dialog. Otherwise the
     * dialog stays open while the code is requested, and onGetGenerateCodeSuccess closes it.
     */
    private fun showOpenDoor(dataAll:List<DoorPhone>){
        var position = -1
        var checkedAdapter:CheckedAdapter<DoorPhone> = CheckedAdapter<DoorPhone>(dataAll,this,true)
       openDoorDialogFragment =  CircleDialog.Builder()
            .setMaxHeight(0.5f)
            .configDialog(ConfigDialog { params ->
                params.backgroundColorPress = -0xffff01
                params.gravity = Gravity.CENTER;
            })
            .setTitle("获取房间号")
            .setSubTitle("")
            .configItems(ConfigItems { params ->
                params.bottomMargin = 10
            })
            .setItems(checkedAdapter,
                OnLvItemClickListener { parent, view, pos, id ->
                    position = pos
                    checkedAdapter.toggle(pos,dataAll[pos])
                    false
                })
            .setPositive("确定", object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(position==-1){
                        openDoorDialogFragment!!.dismiss()
                    }else{
                        var door = checkedAdapter.saveChecked.get(position) as DoorPhone
                        // Start and end times are sent as the text shown in the fields, in the
                        // format produced by getTime.
                        mPresenter.requestGetGenerateCode(true,door.doorphoneId,tvStartTime.text.toString(),tvEndTime.text.toString())
                    }

                }
            })
            .show(supportFragmentManager)

    }

    /**
     * Closing the dialog ends the selection step, and the filled password field is what lets the
     * send button act.
     */
    fun onGetGenerateCodeSuccess(data:GetPassWordBack){
        openDoorDialogFragment?.dismiss()
        tvPassword.setText(data.password)
    }

    /**
     * 格式化当前的时间
     */
    private fun getTime(data:Date):String{
        // Uses the utility library's default date pattern, so both time fields and the request
        // share one format.
        return TimeUtils.date2String(data)
    }

}
