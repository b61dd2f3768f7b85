/*
 * Lets the user pick a card number from a dropdown list and submit it for activation. Tapping the
 * card-code view makes the presenter fetch the activation list. The callback copies each item's
 * activationCardNo into mList, then either shows a toast when the list is empty or loads the
 * adapter and shows the popup under the view. Picking a row writes that number into the view and
 * closes the popup, and the submit button sends the view's text to activationCard. On success the
 * server's message is shown as a toast and the screen closes.
 */
package com.seltanex.SmartPark.cardapply

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ApplyActivationItemBean
import com.seltanex.SmartPark.home.parking.BottomListAdapter
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_card_activate.*

/**
 * 云卡激活
 * */
class CardActivateActivity : BaseActivity<CardActivatePresenter>(), View.OnClickListener {
    // Holds the card numbers in the same order as the adapter rows, so a clicked row index leads
    // straight back to its number.
    private var mList:ArrayList<String>? = ArrayList<String>()
    private var bottomAdapter: BottomListAdapter? = null
    private var bottomRecycler: RecyclerView? = null
    private var popWindow: CustomPopWindow? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_card_activate)
    }

    override fun setPresenter(): CardActivatePresenter {
        return CardActivatePresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
           R.id.tv_card_code ->{
               mPresenter.getApplyActivationList()
           }
            R.id.tv_sub_activate ->{
                // An empty card number shows a toast and sends no request.
                if(TextUtils.isEmpty(tv_card_code.text.toString())){
                    ToastUtil.showLong("请输入卡号")
                } else {
                    mPresenter.activationCard(tv_card_code.text.toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarCardActivate.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()

            }

        })
        tv_sub_activate.setOnClickListener(this)
        tv_card_code.setOnClickListener(this)
        // initBottom runs in onCreate, before any click can start the list request, so popWindow
        // and bottomAdapter are already set when the list callback uses them with !!.
        initBottom()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolCardActivate)
            .init()
    }

    /**
     * 激活成功
     * */
    fun onActivationCardSuccess(data:String){
        ToastUtil.showLong(data)
        finish()
    }

    /**
     * 获取申请激活列表
     * */
    fun onGetApplyActivationListSuccess(data:ArrayList<ApplyActivationItemBean>){
        // Clearing first stops numbers from an earlier fetch from piling up: two fetches of 3
        // items leave 3 entries, not 6.
        mList!!.clear()
        for(bean in data){
            mList!!.add(bean.activationCardNo)
        }
        // With an empty result the adapter keeps its earlier rows and the popup is not shown.
        if(mList!!.size == 0){
            ToastUtil.showLong("暂无云卡，请先申请")
        }else{
            // The adapter is given mList itself, the same list the row click handler reads by
            // index.
            bottomAdapter!!.setNewData(mList)
            popWindow!!.showAsDropDown(tv_card_code)
        }
    }

    fun initBottom(){
        popWindow = CustomPopWindow.PopupWindowBuilder(this)
            .setView(R.layout.layout_bottom_card)
            .setFocusable(false)
            .create()
        val contentView = popWindow!!.popupWindow.contentView
        bottomRecycler = contentView.findViewById(R.id.recyclerParkingNo)
        bottomRecycler!!.layoutManager = LinearLayoutManager(this)
        bottomAdapter = BottomListAdapter(R.layout.item_bottom_parking, this)
        bottomRecycler!!.adapter = bottomAdapter
        bottomAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                i: Int
            ) {
                // The row position i indexes mList, which holds the numbers in row order.
                tv_card_code.text = mList!![i]
                popWindow!!.dissmiss()
            }

        })

    }
}
