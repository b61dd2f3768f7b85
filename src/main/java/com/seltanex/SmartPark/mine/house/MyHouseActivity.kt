/*
 * Lists the user's rooms. On creation it makes the toolbar back button finish the screen, gives
 * the RecyclerView a vertical LinearLayoutManager and asks MyHousePresenter for room info once.
 * The result comes back through onGetRoomInfoSuccess, which switches between an empty-state button
 * and the list.
 */
package com.seltanex.SmartPark.mine.house

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MyRoom
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_my_house.*

@Suppress("DEPRECATION")
class MyHouseActivity : BaseActivity<MyHousePresenter>(),View.OnClickListener {
    
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_house)
    }

    override fun setPresenter(): MyHousePresenter {
        return MyHousePresenter()
    }

    override fun onClick(v: View?) {
        when(v!!.id){

            R.id.superBtnMyHouse ->{

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        toolBarMyHouse.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // The layout manager is set before the request, so the list can lay out as soon as an
        // adapter is attached.
        recyclerViewMyHouse.layoutManager = LinearLayoutManager(this)

        // Requested only in onCreate, so the rooms are not reloaded when the user comes back to
        // this screen.
        mPresenter.requestGetRoomInfo(true)
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(toolBarMyHouseWrap)
            .init()
    }

    fun onGetRoomInfoSuccess(data: List<MyRoom>){
        // An empty list shows superBtnMyHouse and hides the refresh layout. A list of, say, two
        // rooms hides the button, shows the layout and builds a new MyHouseAdapter over those two
        // entries on every call.
        if (data.size == 0){
            superBtnMyHouse.visibility = View.VISIBLE
            myHouseRefreshLayout.visibility = View.GONE
        }else{
            superBtnMyHouse.visibility = View.GONE
            myHouseRefreshLayout.visibility = View.VISIBLE
            val adapter = MyHouseAdapter(R.layout.item_my_house,data)

            recyclerViewMyHouse.adapter = adapter
        }
    }
}
