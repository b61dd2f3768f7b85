/*
 * Acts as a menu screen: five image views share this activity as their click listener, and onClick
 * maps each view id to its own target activity. The toolbar's back button finishes the screen, and
 * the status bar is set up through ImmersionBar against the toolbar view. Its presenter does no
 * work.
 */
package com.seltanex.SmartPark.housekeeper

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_post_manage.*

/**
 * 描述:物流员物流管理
 */
class PostManageActivity : BaseActivity<PostManagePresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_post_manage)
    }

    override fun setPresenter(): PostManagePresenter {
        return PostManagePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarPostManage.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // Each view registered here needs a matching branch in onClick, or taps on it do nothing.
        iv_coop_post.setOnClickListener(this)
        iv_out_post.setOnClickListener(this)
        iv_qr.setOnClickListener(this)
        iv_record_post.setOnClickListener(this)
        iv_bulk_manage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Routing is by view id only, and every branch starts a new activity on top of this one
        // without finishing it.
        when (v!!.id) {
            //合作快递员
            R.id.iv_coop_post -> {
                startActivity(Intent(this@PostManageActivity,CoopCourierActivity::class.java))
            }
            //出货
            R.id.iv_out_post -> startActivity(Intent(this@PostManageActivity, PostOutListActivity::class.java))
            R.id.iv_qr -> startActivity(Intent(this@PostManageActivity, BulkStorageActivity::class.java))
            //批量采购出库
            R.id.iv_bulk_manage -> startActivity(Intent(this@PostManageActivity, BulkManageActivity::class.java))
            //批量采购记录
            R.id.iv_record_post -> {
                val bulkRecord = Intent(this@PostManageActivity, BulkRecordActivity::class.java)
                // This is the only target started with an extra, and the dPhone key is given an
                // empty value here.
                bulkRecord.putExtra("dPhone" , "")
                startActivity(bulkRecord)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolPostManage)
            .init()
    }
}
