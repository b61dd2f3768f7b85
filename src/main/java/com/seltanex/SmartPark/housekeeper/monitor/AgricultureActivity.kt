/*
 * Lists two fixed entries and opens OrchardMonitoringActivity for the one tapped. The list is
 * built in onCreate without any presenter call, and the tapped position decides the "type" extra
 * that is passed on.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AgricultureItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_agriculture.*

class AgricultureActivity: BaseActivity<AgriculturePresenter>(), View.OnClickListener {



    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_agriculture)
    }

    override fun setPresenter():AgriculturePresenter {
        return AgriculturePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()


        toolBarAgriculture.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        recyclerViewAgriculture.layoutManager = LinearLayoutManager(this)

        // Built locally with ids "1" and "2"; the order of these entries must match the position
        // check in the click listener.
        val list :MutableList<AgricultureItem> = ArrayList()
        val item1=AgricultureItem("1","我的果园")
        val item2=AgricultureItem("2","我的菜园")



        list.add(0,item1)
        list.add(1,item2)



        val adapter = AgricultureAdapter(R.layout.item_agriculture, list)
        recyclerViewAgriculture.adapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val intent = Intent(this@AgricultureActivity, OrchardMonitoringActivity::class.java)
                // The extra comes from the position, not from the item's id: position 0 sends "1"
                // and any other position sends "2", so a third entry would also send "2".
                if (position==0){
                    intent.putExtra("type","1")
                }else{
                    intent.putExtra("type","2")
                }

                startActivity(intent)
            }
        })



    }

    override fun onClick(v: View?) {
        when(v!!.id){




        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarAgricultureWrap)
            .init()
    }

}
