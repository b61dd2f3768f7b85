/*
 * Shows a screen of eight scrollable phone directories and lets the user dial any entry in them.
 * onCreate fills eight in-memory lists with fixed name and number pairs, wraps each list in its
 * own CommonPhoneAdapter and RecyclerView, and routes child clicks in every list to callPhone with
 * the tapped item. callPhone shows a confirmation dialog. Its positive button hands the number to
 * the system dialer, and its negative button dismisses the dialog kept in the dialog property. The
 * lists and adapters are filled once per activity instance and are not changed afterwards.
 */
package com.seltanex.SmartPark.housekeeper

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommonPhoneItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_common_telephpne.*

class CommonTelephoneActivity : BaseActivity<CommonTelephonePresenter>() {

    // Inflates the layout that declares the toolbar and the eight recycler views. The synthetic
    // view properties used in onCreate resolve against this layout, so it must be set before any
    // of them are read.
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_common_telephpne)
    }

    // Supplies a new presenter instance of the type named in the base activity's generic
    // parameter.
    override fun setPresenter(): CommonTelephonePresenter {
        return CommonTelephonePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything after this call reads views from the layout, so the code depends on that
        // layout already being set when super.onCreate returns.
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // The toolbar's back arrow only finishes this activity, which returns the user to the
        // previous screen in the task.
        toolBarCommonTelephone.setOnLeftBackClickListener(object :
                ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // Each of the eight sections repeats the same four steps: a vertical LinearLayoutManager,
        // filling its list, building an adapter over that list, and attaching a child-click
        // listener. A change to one section's behaviour has to be copied to the other seven.
        recyclerView1.layoutManager = LinearLayoutManager(this)
        phoneList1.add(CommonPhoneItem("火警电话", "119"))
        phoneList1.add(CommonPhoneItem("报警服务台", "110"))
        phoneList1.add(CommonPhoneItem("急救电话", "120"))
        phoneList1.add(CommonPhoneItem("道路交通事故报警台", "122"))
        phoneList1.add(CommonPhoneItem("公安短信报警号码", "12110"))
        phoneList1.add(CommonPhoneItem("查号台", "114"))
        phoneList1.add(CommonPhoneItem("邮政客户服务电话", "11185"))
        phoneList1.add(CommonPhoneItem("全国法律服务热线", "12348"))
        phoneList1.add(CommonPhoneItem("水上遇险求救电话", "12395"))
        phoneList1.add(CommonPhoneItem("气象服务电话", "12121"))
        phoneList1.add(CommonPhoneItem("报时服务电话", "112117"))
        phoneList1.add(CommonPhoneItem("红十字会急救台", "999"))
        phoneList1.add(CommonPhoneItem("紧急呼叫中心", "112"))
        phoneList1.add(CommonPhoneItem("全国铁路客服中心", "12406"))
        // The list is filled before the adapter is built, so the adapter holds the complete data
        // from the moment it is attached.
        adapter1 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList1
        )
        recyclerView1.adapter = adapter1
        // The click position is used directly as an index into phoneList1. This works because the
        // adapter was built over this same list and the list is never reordered. For example, a
        // tap on the third row (position 2) passes the third entry's name and number. The !! holds
        // because adapter1 was assigned just above. The adapter and view parameters are ignored.
        adapter1!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList1[position].name, phoneList1[position].phone)
        }
        recyclerView2.layoutManager = LinearLayoutManager(this)
        phoneList2.add(CommonPhoneItem("电力系统客服电话", "95598"))
        phoneList2.add(CommonPhoneItem("消费者投诉举报专线电话", "12315"))
        phoneList2.add(CommonPhoneItem("质量监督电话", "12365"))
        phoneList2.add(CommonPhoneItem("环保局监督电话", "12369"))
        phoneList2.add(CommonPhoneItem("政府公益服务接入网", "12345"))
        phoneList2.add(CommonPhoneItem("文化市场统一举报电话", "12318"))
        phoneList2.add(CommonPhoneItem("价格监督举报电话", "12358"))
        phoneList2.add(CommonPhoneItem("机构编制违规举报热线", "12310"))
        phoneList2.add(CommonPhoneItem("民工维权热线电话", "12333"))
        phoneList2.add(CommonPhoneItem("公共卫生环境投诉", "12320"))
        adapter2 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList2
        )
        recyclerView2.adapter = adapter2
        adapter2!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList2[position].name, phoneList2[position].phone)
        }

        recyclerView3.layoutManager = LinearLayoutManager(this)
        phoneList3.add(CommonPhoneItem("中国电信客户服务热线", "10000"))
        phoneList3.add(CommonPhoneItem("中国移动客服热线", "10086"))
        phoneList3.add(CommonPhoneItem("中国联通IP号码", "17911"))
        phoneList3.add(CommonPhoneItem("中国联通的“电话导航”业务", "116114"))
        phoneList3.add(CommonPhoneItem("铁通客户服务", "10050"))
        phoneList3.add(CommonPhoneItem("中国联通客服热线", "10010"))
        phoneList3.add(CommonPhoneItem("中国电信IP电话卡", "17900"))
        phoneList3.add(CommonPhoneItem("中国移动IP号码", "17951"))
        phoneList3.add(CommonPhoneItem("中国电信号码百事通", "118114"))
        phoneList3.add(CommonPhoneItem("中国垃圾短信投诉号码", "10086999"))
        adapter3 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList3
        )
        recyclerView3.adapter = adapter3
        adapter3!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList3[position].name, phoneList3[position].phone)
        }
        recyclerView4.layoutManager = LinearLayoutManager(this)
        phoneList4.add(CommonPhoneItem("招商银行", "95555"))
        phoneList4.add(CommonPhoneItem("中国银行", "95566"))
        phoneList4.add(CommonPhoneItem("建设银行", "95533"))
        phoneList4.add(CommonPhoneItem("工商银行", "95588"))
        phoneList4.add(CommonPhoneItem("中信银行", "95558"))
        phoneList4.add(CommonPhoneItem("浦发银行", "95528"))
        phoneList4.add(CommonPhoneItem("深发银行", "95501"))
        phoneList4.add(CommonPhoneItem("农业银行", "95599"))
        phoneList4.add(CommonPhoneItem("民生银行", "95568"))
        phoneList4.add(CommonPhoneItem("光大银行", "95595"))
        phoneList4.add(CommonPhoneItem("交通银行", "95559"))
        phoneList4.add(CommonPhoneItem("广发银行", "95508"))
        phoneList4.add(CommonPhoneItem("华夏银行", "95577"))
        phoneList4.add(CommonPhoneItem("兴业银行", "95561"))
        adapter4 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList4
        )
        recyclerView4.adapter = adapter4
        adapter4!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList4[position].name, phoneList4[position].phone)
        }
        recyclerView5.layoutManager = LinearLayoutManager(this)
        phoneList5.add(CommonPhoneItem("申通快递", "95543"))
        phoneList5.add(CommonPhoneItem("韵达快递", "95546"))
        phoneList5.add(CommonPhoneItem("中通快递", "95311"))
        phoneList5.add(CommonPhoneItem("百世汇通", "4009565656"))
        phoneList5.add(CommonPhoneItem("顺丰速运", "95338"))
        phoneList5.add(CommonPhoneItem("圆通快递", "95554"))
        phoneList5.add(CommonPhoneItem("德邦物流", "95353"))
        // The same number can appear in more than one section; this one also appears in the first
        // list. Each row dials its own copy independently.
        phoneList5.add(CommonPhoneItem("邮政特快专递", "11185"))
        adapter5 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList5
        )
        recyclerView5.adapter = adapter5
        adapter5!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList5[position].name, phoneList5[position].phone)
        }
        recyclerView6.layoutManager = LinearLayoutManager(this)
        phoneList6.add(CommonPhoneItem("麦当劳", "4008517517"))
        phoneList6.add(CommonPhoneItem("必胜客", "4008123123"))
        phoneList6.add(CommonPhoneItem("丽华快餐", "4008800400"))
        phoneList6.add(CommonPhoneItem("肯德基", "4008823823"))
        phoneList6.add(CommonPhoneItem("真功夫", "4006927927"))
        phoneList6.add(CommonPhoneItem("永和大王", "4000979797"))
        adapter6 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList6
        )
        recyclerView6.adapter = adapter6
        adapter6!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList6[position].name, phoneList6[position].phone)
        }
        recyclerView7.layoutManager = LinearLayoutManager(this)
        phoneList7.add(CommonPhoneItem("携程网", "4008206666"))
        phoneList7.add(CommonPhoneItem("同程网", "4007777777"))
        phoneList7.add(CommonPhoneItem("途牛网", "4007999999"))
        phoneList7.add(CommonPhoneItem("艺龙网", "4009333333"))
        phoneList7.add(CommonPhoneItem("芒果网", "4006640066"))
        phoneList7.add(CommonPhoneItem("去哪儿网", "10101234"))
        adapter7 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList7
        )
        recyclerView7.adapter = adapter7
        adapter7!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList7[position].name, phoneList7[position].phone)
        }
        recyclerView8.layoutManager = LinearLayoutManager(this)
        phoneList8.add(CommonPhoneItem("太平洋保险", "95500"))
        phoneList8.add(CommonPhoneItem("平安保险", "95511"))
        phoneList8.add(CommonPhoneItem("合众人寿保险", "95515"))
        phoneList8.add(CommonPhoneItem("中国人寿保险", "95519"))
        // Names need not be unique. This entry repeats an earlier name with a different number,
        // and the click handler tells them apart only by position.
        phoneList8.add(CommonPhoneItem("合众人寿保险", "95522"))
        phoneList8.add(CommonPhoneItem("新华人寿保险", "95567"))
        phoneList8.add(CommonPhoneItem("太平保险", "95589"))
        phoneList8.add(CommonPhoneItem("民生人寿保险", "95596"))
        phoneList8.add(CommonPhoneItem("阳光保险", "95510"))
        phoneList8.add(CommonPhoneItem("平安产险", "95512"))
        phoneList8.add(CommonPhoneItem("中国人民保险", "95518"))
        phoneList8.add(CommonPhoneItem("生命人寿保险", "95535"))
        phoneList8.add(CommonPhoneItem("中华保险", "95585"))
        phoneList8.add(CommonPhoneItem("大地保险", "95590"))
        adapter8 = CommonPhoneAdapter(
                R.layout.item_common_phone,
                phoneList8
        )
        recyclerView8.adapter = adapter8
        adapter8!!.setOnItemChildClickListener { adapter, view, position ->
            callPhone(phoneList8[position].name, phoneList8[position].phone)
        }
    }

    // Applies ImmersionBar to this activity, passing the toolbar wrapper as the title bar so the
    // library adjusts that area for the status bar. It is called from onCreate after the layout is
    // in place, because it needs the wrapper view.
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolBarCommonTelephoneWrap)
                .init()
    }

    // Each adapter and phone list pair with the same number backs one section. The adapters stay
    // null until onCreate assigns them.
    private var adapter1: CommonPhoneAdapter? = null
    // The lists are initialised when the activity object is constructed, before onCreate runs. The
    // add calls there therefore always find an empty, ready list, and each list is filled exactly
    // once.
    private var phoneList1: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter2: CommonPhoneAdapter? = null
    private var phoneList2: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter3: CommonPhoneAdapter? = null
    private var phoneList3: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter4: CommonPhoneAdapter? = null
    private var phoneList4: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter5: CommonPhoneAdapter? = null
    private var phoneList5: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter6: CommonPhoneAdapter? = null
    private var phoneList6: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter7: CommonPhoneAdapter? = null
    private var phoneList7: MutableList<CommonPhoneItem> = mutableListOf()
    private var adapter8: CommonPhoneAdapter? = null
    private var phoneList8: MutableList<CommonPhoneItem> = mutableListOf()

    @SuppressLint("MissingPermission")
    private fun callPhone(name: String, phone: String) {
        // Builds and shows a two-button dialog titled with the entry name, with the number as its
        // body text. It is shown through the support fragment manager, so it needs an activity
        // that is still attached.
        val dialog = CircleDialog.Builder()
                .setTitle(name)
                .setText(phone)
                .setWidth(0.65f)
                .setPositive("电话咨询", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        val intent = Intent(Intent.ACTION_DIAL)
                        // The tel: scheme turns the raw digits into a dialable URI; for example
                        // "119" becomes tel:119. The numbers here are plain digit strings, so the
                        // string template inserts them as they are.
                        intent.data = Uri.parse("tel:$phone")
                        startActivity(intent)
                    }
                })
                .setNegative("取消", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The label qualifier is needed because a bare this inside this anonymous
                        // listener would refer to the listener. The property it reads is assigned
                        // right after show returns, and a button click can only happen after that,
                        // so it dismisses this same dialog.
                        this@CommonTelephoneActivity.dialog.dismiss()
                    }
                })
                .show(this.supportFragmentManager)
        // Stores the shown dialog in the activity's dialog property so the negative button's
        // handler can dismiss it. A later call to callPhone replaces the stored reference with the
        // newer dialog.
        this.dialog = dialog
    }
}
