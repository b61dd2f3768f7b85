/*
 * Shows the user's parking lots. When the user is logged in, the presenter fetches the list, and
 * setParkingList splits it: entries flagged "N" go into the list, and another entry fills the
 * header panel. Tapping an item's tv_set view asks the presenter to set that lot, and on success
 * setUsualParking fetches the list again so the header and list refresh. noParkList is shared by
 * the adapter and the click handler, so click positions index straight into it.
 */
package com.seltanex.SmartPark.home.parking

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.UsualParking
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_usual_parking.*

class UsualParkingActivity : BaseActivity<UsualParkingPresenter>() {
    // Created in onCreate; setParkingList dereferences it with !!, so it must not run before the
    // adapter exists.
    private var mAdapter: UsualParkingAdapter? = null
    // Holds only entries whose flag is "N"; the same list object is handed to the adapter.
    private var noParkList: MutableList<UsualParking>? = ArrayList()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_usual_parking)
        ImmersionBar.with(this).titleBar(fraUsualParking).init()
    }

    override fun setPresenter(): UsualParkingPresenter {
        return UsualParkingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolUsualParking.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })
        this.recyclerViewParking.layoutManager = LinearLayoutManager(this)
        // When not logged in, nothing is requested and both the list and the header stay empty.
        if (mSp.isLogin) {
            Log.d("参数", "&&&&${mSp.ownerId}&&&&${mSp.userPhone}")
            mPresenter.requestUsualParkingList(mSp.ownerId, mSp.userPhone)
        }
        mAdapter = UsualParkingAdapter(R.layout.item_usual_parking, this)
        this.recyclerViewParking.adapter = mAdapter
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_set) {
                // The position indexes noParkList because the adapter was given that same list.
                mPresenter.setUsualParking(mSp.ownerId, mSp.userPhone, noParkList!![position].parkId)
            }

        }
    }

    fun setParkingList(data: List<UsualParking>) {
        // When several entries are not "N", the last one wins; for flags [N, Y, N], two rows are
        // listed and the Y entry fills the header.
        var parking: UsualParking? = null
        // Cleared and refilled in place so the adapter and click handler keep referring to the
        // same list.
        noParkList!!.clear()
        for (park in data) {
            if ("N" == park.flag) {
                noParkList!!.add(park)
            } else {
                parking = park
            }
        }
        mAdapter!!.setNewData(noParkList)
        mAdapter!!.notifyDataSetChanged()
        if (parking != null) {
            linUsualParking.visibility = View.VISIBLE
            tv_usual_addr.text = parking.addr
            tv_usual_pname.text = parking.pname
            tv_usual_tnum.text = parking.tlot
            tv_usual_enum.text = parking.elot
            Glide.with(this)
                .load(parking.purl)
                .into(iv_usual_parking)
        } else {
            // The header panel is hidden when every entry is flagged "N" or the list is empty.
            linUsualParking.visibility = View.GONE
        }
    }

    // The response content is ignored; a success only triggers a reload of the list.
    fun setUsualParking(data: Any) {
        Log.d("123456", "123456")
        mPresenter.requestUsualParkingList(mSp.ownerId, mSp.userPhone)
    }
}
