/*
 * Shows a review outcome built from three string intent extras, status, check and remark, and maps
 * their codes to fixed labels. When the status is 1 or 3, or check is 1, the resubmit view tv_sub
 * is hidden and lin_url is shown. Otherwise tapping tv_sub opens TenantsActivity and closes this
 * screen.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

class ReviewResultsActivity : BaseActivity<ReviewResultsPresenter>() {
    private var check: String = ""
    private var status = ""
    private var remark = ""
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_review_results)
    }

    override fun setPresenter(): ReviewResultsPresenter {
        return ReviewResultsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both calls look up views by id, so the layout must already be in place when they run.
        initImmersionBar()
        initData()
        findViewById<ToolBarLinearLayout>(R.id.toolBarReviewReslut).setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })
    }

    fun initData() {
        // Each extra is required: a missing one makes the !! throw and the screen fails to open.
        status = intent.getStringExtra("status")!!
        check = intent.getStringExtra("check")!!
        remark = intent.getStringExtra("remark")!!
        // For example, status "2" with check "2" keeps tv_sub visible for re-applying. Status "1",
        // status "3" or check "1" alone hides it, and INVISIBLE still keeps its space in the
        // layout.
        if ("1" == status || "3" == status || "1" == check) {
            findViewById<TextView>(R.id.tv_sub).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.lin_url).visibility = View.VISIBLE
        }
        // A check or status code not listed here leaves that label unchanged.
        if ("1" == check) {
            findViewById<TextView>(R.id.tv_status).setText("待审核")
        } else if ("2" == check) {
            findViewById<TextView>(R.id.tv_status).setText("已审核")
        }
        if ("1" == status) {
            findViewById<TextView>(R.id.tv_result).setText("审核通过")
        } else if ("2" == status) {
            findViewById<TextView>(R.id.tv_result).setText("审核失败")
        } else if ("3" == status) {
            findViewById<TextView>(R.id.tv_result).setText("关闭店铺")
        }
        findViewById<TextView>(R.id.tv_note).setText(remark)

        findViewById<TextView>(R.id.tv_sub).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {   //重新入驻
                val intent = Intent(this@ReviewResultsActivity, TenantsActivity::class.java)
                startActivity(intent)
                // Finishing here removes this result screen, so going back from TenantsActivity
                // does not return to it.
                finish()
            }

        })
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<FrameLayout>(R.id.toolReviewReslut))
            .init()
    }

}
