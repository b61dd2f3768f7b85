/*
 * Lists the user's card applications. onCreate asks the presenter for them and sets up a
 * RecyclerView backed by CardRecordAdapter. onGetApplyUserListSuccess then puts the result into
 * that adapter. No view is registered with this listener, and onClick handles no ids.
 */
package com.seltanex.SmartPark.cardapply

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CardRecordItemBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_card_record.*

/**
 * 申请记录
 * */
class CardRecordActivity : BaseActivity<CardRecordPresenter>(), View.OnClickListener {
    private var mAdapter: CardRecordAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_card_record)
    }

    override fun setPresenter(): CardRecordPresenter {
        return CardRecordPresenter()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarCardRecord.setOnLeftBackClickListener(object :ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        // The request starts before mAdapter is assigned, so its success callback relies on
        // arriving after the next three lines have run, because it uses mAdapter with !!.
        mPresenter.getApplyUserList()
        rv_card_record.layoutManager = LinearLayoutManager(this)
        mAdapter = CardRecordAdapter(R.layout.item_card_record,this)
        rv_card_record.adapter = mAdapter
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolCardRecord)
            .init()
    }

    /**
     * 获取申请列表成功
     * */
    fun onGetApplyUserListSuccess(data:ArrayList<CardRecordItemBean>){
        // setNewData replaces the rows instead of adding to them, so only the latest list is
        // shown.
        mAdapter!!.setNewData(data)
    }

}
