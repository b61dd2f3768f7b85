/*
 * Shows a fixed list of doctors from local utility data, with no network request, and opens a
 * detail screen for the tapped row. The row's fields are copied into a HouseItem passed as the
 * "HouseItem" extra, which DoctorDetailActivity reads.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.doctorItemList
import com.seltanex.SmartPark.util.gteDoctorItemListItems

import kotlinx.android.synthetic.main.activity_doctor.*

class DoctorActivity : BaseActivity<DoctorPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_doctor)
    }

    override fun setPresenter(): DoctorPresenter {
        return DoctorPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarDoctor.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        recyclerViewDoctor.layoutManager = LinearLayoutManager(this)
        // Rows come from gteDoctorItemListItems(), while the click handler indexes doctorItemList,
        // so a row's position is treated as an index into that list.
        val adapter =
            DoctorAdapter(R.layout.item_doctor, gteDoctorItemListItems())
        recyclerViewDoctor.adapter = adapter

        // Every row opens DoctorDetailActivity with that row as the "HouseItem" extra it reads.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = doctorItemList[position]
            // item.name fills two slots and the two times are joined with a space, so "9:00" and
            // "17:00" become "9:00 17:00"; the other slots are empty strings.
            startActivity(Intent(this, DoctorDetailActivity::class.java).putExtra("HouseItem",
                HouseItem(item.id, "", item.name, item.name, item.phone, "${item.time1} ${item.time2}", item.pic,
                    item.address, "", "", "", "", "", "", item.section, "", "")))
        }
    }

    // No view in this activity registers this listener, so the empty when has no cases to handle.
    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarDoctorWrap)
            .init()
    }

}
