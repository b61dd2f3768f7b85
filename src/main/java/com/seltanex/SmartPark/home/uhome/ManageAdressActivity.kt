/*
 * Shows the user's saved addresses in a list and lets the user either pick one or open the edit
 * screen for it. The list is refetched in onResume through ManageAdressPresenter, so returning
 * from AddAdressActivity after adding or editing shows fresh data via onGetAdressListSuccess.
 * Tapping a row copies that address into an AddAddressData and sends it as an update. When the
 * presenter reports success, onUpdateSuccess returns the picked AddressData to the caller and
 * closes the screen.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.bean.AddressData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_manage_adress.*
import java.util.ArrayList

class ManageAdressActivity : BaseActivity<ManageAdressPresenter>(), View.OnClickListener {
    private var adapter: ManageAdressAdapter? = null
    /**
     * Holds the row last tapped so that onUpdateSuccess, which only receives the server reply, can
     * return it; it stays null until a row is tapped.
     */
    private var addressData: AddressData? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_manage_adress)
    }

    override fun setPresenter(): ManageAdressPresenter {
        return ManageAdressPresenter()
    }


    /**
     * initData creates the adapter before the first onResume starts the list request, and
     * onGetAdressListSuccess relies on adapter being non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    override fun onClick(v: View?) {
        // v is asserted non-null; only the add button is registered with this listener, so any
        // other id falls through with no action.
        when (v!!.id) {
            R.id.tv_add_manageaddress -> {
                val intent = Intent()
                intent.setClass(this@ManageAdressActivity, AddAdressActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolMangageAdress).init()
    }

    fun initData() {
        toolBarMangageAdress.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        tv_add_manageaddress.setOnClickListener(this)
        rv_address_list.layoutManager = LinearLayoutManager(this)
        adapter = ManageAdressAdapter(R.layout.item_address_mangage)
        rv_address_list.adapter = adapter
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as ArrayList<AddressData>
            addressData = data[position]

            // Rebuilds the tapped address as an update body; the third and fourth arguments are
            // fixed as 0 and an empty string rather than copied from the row, and the other fields
            // are copied one to one.
            val body = AddAddressData(addressData!!.name, addressData!!.phoneNumber, 0, "", addressData!!.province,
                    addressData!!.city, addressData!!.region, addressData!!.detailAddress, addressData!!.lat, addressData!!.lon)
            // The id travels as a string next to the body; the outcome arrives later in
            // onUpdateSuccess, not here.
            mPresenter.updateAdress(data[position].id.toString() + "", body)
        }
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.lin_update -> {
                    val data = adapter.data as ArrayList<AddressData>
                    val intent = Intent()
                    intent.setClass(this@ManageAdressActivity, AddAdressActivity::class.java)
                    // Every value goes as a string extra, with the numeric id, lat and lon
                    // converted by string concatenation; this screen stays open underneath, so
                    // onResume reloads the list on return.
                    intent.putExtra("addressId", data[position].id.toString() + "")
                    intent.putExtra("address", data[position].detailAddress)
                    intent.putExtra("provinceName", data[position].province)
                    intent.putExtra("cityName", data[position].city)
                    intent.putExtra("adName", data[position].region)
                    intent.putExtra("lat", data[position].lat.toString() + "")
                    intent.putExtra("lng", data[position].lon.toString() + "")
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter.getAdressList()
    }

    fun onGetAdressListSuccess(data: ArrayList<AddressData>) {
        // setNewData replaces the whole adapter list instead of appending, so each reload shows
        // exactly the server's list.
        adapter!!.setNewData(data as List<AddressData>)
    }

    fun onUpdateSuccess(data: Any) {
        val intent = Intent()
        // The server reply is ignored; the caller receives the locally held addressData, the row
        // tapped before the update was sent.
        intent.putExtra("address", addressData)
        setResult(0, intent)
        finish()
    }
}
