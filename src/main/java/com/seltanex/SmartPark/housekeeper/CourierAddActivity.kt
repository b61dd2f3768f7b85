/*
 * Collects a new courier's name, phone, unit price and shipping company, then submits them through
 * CourierAddPresenter. The company list is requested once in onCreate and cached in mList. Tapping
 * the company field opens a bottom popup over that list, and picking an entry stores its name and
 * code. Submit checks the fields in a fixed order and sends the data only when all checks pass. On
 * success the activity closes, and the list screen reloads in its onResume.
 */
package com.seltanex.SmartPark.housekeeper

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ShiplistItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_courier_add.*

class CourierAddActivity : BaseActivity<CourierAddPresenter>(), View.OnClickListener {

    // This field and bottomAdapter are rebuilt each time the company popup opens.
    private var bottomRecycler: RecyclerView? = null
    private var bottomAdapter: CourierAddBottomAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_courier_add)
    }

    /**
     * to create presenter
     */
    override fun setPresenter(): CourierAddPresenter {
        return CourierAddPresenter()
    }

    // comName and comCode are set only by picking a company in the popup; an empty comName blocks
    // submission.
    private var comName = ""
    private var comCode = ""
    private var price = ""
    // Filled by onGetShipList; until that request returns, the popup opens with no rows.
    private var mList = ArrayList<ShiplistItemBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        toolBarCourierAdd.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        tv_com_courier.setOnClickListener(this)
        tv_sub_courier.setOnClickListener(this)
        // The company list is fetched once per activity instance, not on resume.
        mPresenter.getShiplist()
    }

    private var popWindow: CustomPopWindow? = null
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_com_courier -> {
                // Every tap builds a fresh popup and adapter over the cached company list.
                initBottom(mList)
            }
            R.id.tv_sub_courier -> {
                // Checks run top to bottom and only the first failure is toasted; for example,
                // with a name and company set but a 10-character phone, only the phone message
                // appears.
                if (TextUtils.isEmpty(edt_name_courier.text.toString())) {
                    ToastUtil.showLong("请选择快递员姓名")
                } else if (TextUtils.isEmpty(comName)) {
                    ToastUtil.showLong("请选择快递公司")
                } else if (edt_phone_courier.text.toString().length != 11) {
                    ToastUtil.showLong("请输入11位电话号码")
                } else if (TextUtils.isEmpty(edt_price_courier.text.toString())) {
                    ToastUtil.showLong("请输入快递单价")
                } else {
                    // The price is sent as the raw text from the field.
                    mPresenter.stDeliverAdd(edt_name_courier.text.toString(), edt_phone_courier.text.toString(),
                            comName, comCode, edt_price_courier.text.toString()
                    )
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolCourierAdd).init()
    }

    fun onGetShipList(data: ArrayList<ShiplistItemBean>) {
        // Appends rather than replaces, so mList holds whatever each completed getShipList call
        // returned.
        mList.addAll(data)
    }

    fun initBottom(data: ArrayList<ShiplistItemBean>) {
        // The popup is not focusable and dims the background to half alpha while shown.
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
                .setView(R.layout.bottom_add_courier)
                .setFocusable(false)
                .setAnimationStyle(R.style.PopupAnimation)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .create()
        popWindow!!.showAtLocation(lin_parent, Gravity.BOTTOM, 0, 0)
        // The RecyclerView is looked up inside the popup's own content view, not in the activity
        // layout.
        val mPopWindow = popWindow!!.popupWindow
        val view = mPopWindow.contentView
        bottomRecycler = view.findViewById(R.id.rv_com_courier)
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        bottomAdapter = CourierAddBottomAdapter(R.layout.item_ship, this)
        bottomRecycler!!.adapter = bottomAdapter
        bottomAdapter!!.setNewData(data)
        bottomAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The click index selects from the same list handed to the adapter; the name goes
                // to the label, and both name and code are kept for submit.
                tv_com_courier.text = data[i].shipperName
                comName = data[i].shipperName
                comCode = data[i].shipperCode
                popWindow!!.dissmiss()
            }
        })
    }

    // The response is ignored; closing returns to CoopCourierActivity, whose onResume fetches the
    // updated list.
    fun stDeliverAddSuccess(data: String) {
        finish()
    }

}
