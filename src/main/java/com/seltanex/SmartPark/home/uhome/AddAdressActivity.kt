/*
 * Collects a recipient name, phone, a three-part region (province, city, district) with
 * coordinates, and a detail address, then sends them through AddAdressPresenter. The region comes
 * either from SelectAddressActivity via onActivityResult, or from extras on a newer intent that
 * onNewIntent stores and onResume reads. When an "addressId" extra has been seen, submission
 * becomes an update instead of an add. Both requests end in onAddAdressSuccess, which shows a
 * toast and finishes the screen.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AddAddressData
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_add_adress.*

/**
 * Description 添加收货地址
 */
class AddAdressActivity : BaseActivity<AddAdressPresenter>(), View.OnClickListener {

    // Picked region parts in order province, city, district. Each pick clears the list before
    // adding, so it holds zero or three entries. Submission reads indexes 0 to 2 and is refused
    // unless the size is exactly three.
    private var addressStrList=ArrayList<String>()
    // Coordinates copied from the "lat" and "lng" extras of a pick. They stay empty strings until
    // a pick arrives and are sent as they are.
    private var mLat = ""
    private var mLng = ""
    // A non-empty value makes submission call updateAdress with this id. It is set only from the
    // "addressId" intent extra in onResume.
    private var mAddressId:String?=null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_add_adress)
    }

    override fun setPresenter(): AddAdressPresenter {
        return AddAdressPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        initData()

    }

    // onNewIntent runs before onResume, so storing the new intent here lets onResume read the
    // newest extras rather than those of the intent that first started the screen.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_select_address ->{
                var intent= Intent()
                intent.setClass(this,SelectAddressActivity::class.java)
                intent.putExtra("flag","1")
                // Request code 100 must match the check in onActivityResult, or the returned pick
                // is ignored.
                startActivityForResult(intent,100)
            }
            R.id.tv_add_address ->{
                // Checks run in order: name, phone, region, detail. The first failure shows a
                // toast and returns without sending anything.
                if (TextUtils.isEmpty(edt_name.text.toString())){
                    ToastUtil.showLong("请输入收货人姓名")
                    return
                }
                if (TextUtils.isEmpty(edt_phone.text.toString())){
                    ToastUtil.showLong("请输入收货人手机号")
                    return
                }
                // Only a pick fills addressStrList, so this check blocks submission until a region
                // has been chosen.
                if (addressStrList.size!=3){
                    ToastUtil.showLong("请选择收货地址")
                    return
                }
                if (TextUtils.isEmpty(edt_address.text.toString())){
                    ToastUtil.showLong("请输入详细收货地址")
                    return
                }
                // Arguments are positional: name, phone, a fixed 0 and an empty string, then the
                // three region parts, detail text, lat and lng.
                var addData=AddAddressData(
                    edt_name.text.toString(),
                        edt_phone.text.toString(),
                    0,
                    "",
                    addressStrList[0],
                    addressStrList[1],
                    addressStrList[2],
                    edt_address.text.toString(),
                    mLat,
                    mLng
                )
                //If no address ID is passed in, it is a new address
                if (TextUtils.isEmpty(mAddressId)){
                    mPresenter.addAdress(addData)
                }else{
                //update address
                    mPresenter.updateAdress(addData,mAddressId!!)
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolAddAdress).init()
    }

    // Routes both buttons to onClick. The toolbar back button finishes the screen without saving.
    fun initData() {

        tv_select_address.setOnClickListener(this)
        tv_add_address.setOnClickListener(this)
        toolBarAddAdress.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Get address data
        val address=intent.getStringExtra("address")
        // Each of these may be null when the intent lacks the extra.
        val adName=intent.getStringExtra("adName")
        val provinceName=intent.getStringExtra("provinceName")
        val cityName=intent.getStringExtra("cityName")
        val lng=intent.getStringExtra("lng")
        val lat=intent.getStringExtra("lat")
        // Kept when a later intent, such as the pick from the search screen, carries no id, so an
        // edit stays an update.
        intent.getStringExtra("addressId")?.let { mAddressId = it }
        // When "address" is present, the other five extras are required, because they are
        // unwrapped with !!. Removing "address" afterwards stops later onResume calls from
        // overwriting the user's edits with the same pick.
        if (!TextUtils.isEmpty(address)){
            mLat = lat!!
            mLng = lng!!
            addressStrList.clear()
            addressStrList.add(provinceName!!)
            addressStrList.add(cityName!!)
            addressStrList.add(adName!!)
            // The parts are joined with no separator. For example, province A, city B and district
            // C display as "ABC".
            tv_select_address.text=provinceName+cityName+adName
            edt_address.setText(address)
            intent.removeExtra("address")
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result code 0 and non-null data is read. Its extras are handled as
        // in onResume, and lat, lng, provinceName, cityName and adName must all be present.
        if (requestCode==100&&resultCode==0&&data!=null){
            // Get address data
            val address=data.getStringExtra("address")
            val adName=data.getStringExtra("adName")
            val provinceName=data.getStringExtra("provinceName")
            val cityName=data.getStringExtra("cityName")
            val lng=data.getStringExtra("lng")
            val lat=data.getStringExtra("lat")
            mLat = lat!!
            mLng = lng!!
            addressStrList.clear()
            addressStrList.add(provinceName!!)
            addressStrList.add(cityName!!)
            addressStrList.add(adName!!)
            tv_select_address.text=provinceName+cityName+adName
            edt_address.setText(address)
        }
    }

    // Called by the presenter after both add and update. The returned data is not used.
    fun onAddAdressSuccess(data: Any) {
        ToastUtil.showLong("添加成功")
        finish()
    }

}
