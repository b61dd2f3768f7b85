/*
 * Lets the user pick a repair category from a grid and open the detail screen for it. onCreate
 * fills the header with the community name and "nickname:phone", then requests the categories. The
 * success callback builds the adapter and binds the forward arrow. The arrow reads the adapter's
 * checkedPosition, where -1 means nothing is chosen, and passes the chosen category's id and title
 * to PropertyRepairDetailActivity before closing this screen.
 */
package com.seltanex.SmartPark.home.propertyrepair

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.PropertyRepairSort
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_property_repair.*

class PropertyRepairActivity : BaseActivity<PropertyRepairPresenter>(), View.OnClickListener {
    // Assigned only when the categories arrive; reading it earlier throws.
    private lateinit var propertyRepairAdapter: PropertyRepairAdapter

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_property_repair)
    }

    override fun setPresenter(): PropertyRepairPresenter {
        return PropertyRepairPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        // Three categories per row.
        recyclerViewPropertyRepair.layoutManager = GridLayoutManager(this, 3)
        toolBarPropertyRepair.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        tvNameAddress.text = mSp.communityName
        tvNamePhone.text = mSp.nickName + ":" + mSp.userPhone
        mPresenter.requestPropertyAdminSelectSortList(true)
    }

    // No view ids are handled, so any click falls through.
    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarPropertyRepairWrap).init()
    }

    fun onPropertyAdminSelectSortListSuccess(data: List<PropertyRepairSort>) {
        propertyRepairAdapter = PropertyRepairAdapter(R.layout.item_property_repair, data)
        recyclerViewPropertyRepair.adapter = propertyRepairAdapter
        // The chosen item is not tracked here; it is read from the adapter's checkedPosition when
        // the arrow is tapped.
        propertyRepairAdapter.setOnItemClickListener { adapter, view, position ->
        }

        // Bound only in the success callback, so the arrow does nothing until the categories load,
        // and each reload replaces the listener.
        ivGoToRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val checkedPosition = propertyRepairAdapter.checkedPosition
                if (checkedPosition == -1) {
                    ToastUtils.showLong("请先选择保修类型!")
                } else {
                    // checkedPosition indexes the same list the adapter shows; for example, 4
                    // selects the fifth category.
                    val sort = data[checkedPosition]
                    val intent = Intent(this@PropertyRepairActivity, PropertyRepairDetailActivity::class.java)
                    intent.putExtra("sortId", sort.id)
                    intent.putExtra("sortName", sort.title)
                    startActivity(intent)
                    // Finishing means going back from the detail screen skips this picker.
                    finish()
                }
            }
        })
    }

}
