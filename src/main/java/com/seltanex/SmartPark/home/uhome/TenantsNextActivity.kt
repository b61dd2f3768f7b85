/*
 * Collects a tenant's shop name, password, region and detailed address, then submits them through
 * TenamtsNextPresenter. The base TenantsData and an optional preselected address come from the
 * launch intent. A region can also come from SelectAddressActivity, either through
 * onActivityResult for request 100 or through onNewIntent. All three routes refill addressStrList
 * and both address views in the same way. The next button works only while the agreement box is
 * ticked. A submit that passes validation calls savebes or updatebes, depending on
 * TenantsBean.tenantsBesId, and success opens AddTenantsSuccessActivity.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.annotation.RequiresApi

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.base.WebViewActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_tenants_next.*

class TenantsNextActivity:BaseActivity<TenamtsNextPresenter>(),View.OnClickListener {

    // Read from the "tenants" extra. When it is null, a validated submit does nothing and shows no
    // message.
    private var tenantsData:TenantsData?= null
    private var mLat=""
    private var mLng=""
    // Holds province, city and area, in that order. The submit branch reads indexes 0, 1 and 2
    // from it.
    private var addressStrList= ArrayList<String>()

    // Agreement checkbox state, which also decides whether tv_next_tenants is clickable.
    private  var hasClick=false
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tenants_next)
    }

    override fun setPresenter(): TenamtsNextPresenter {
        return TenamtsNextPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    fun initData(){
        toolBarTenantsNext.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        // The address extras are optional as a group. Only when "address" is non-empty are the
        // other five asserted non-null, and a missing one throws at that point.
        var intent= getIntent()
        this.tenantsData= intent.getParcelableExtra<TenantsData>("tenants")
        var address = intent.getStringExtra("address")
        var adName = intent.getStringExtra("adName")
        var provinceName = intent.getStringExtra("provinceName")
        var cityName = intent.getStringExtra("cityName")
        var lng = intent.getStringExtra("lng")
        var lat = intent.getStringExtra("lat")
        if (!TextUtils.isEmpty(address)){
            mLat=lat!!
            mLng=lng!!
            addressStrList.clear()
            addressStrList.add(provinceName!!)
            addressStrList.add(cityName!!)
            addressStrList.add(adName!!)
            // The parts are joined with no separator. For example, province A, city B and area C
            // show as "ABC".
            tv_address_merchants.text=provinceName+cityName+adName
            edt_address_merchants.setText(address)
        }
        tv_address_merchants.setOnClickListener(this)
        tv_next_tenants.setOnClickListener(this)

        // When initData runs from onCreate, hasClick is still false, so the next button always
        // starts grey and unclickable.
        if(hasClick){
            tv_next_tenants.setBackgroundResource(R.drawable.shape_registered_bg)
            tv_next_tenants.setTextColor(Color.parseColor("#ffffff"))
            tv_next_tenants.isClickable=true
        }else{
            tv_next_tenants.setBackgroundResource(R.drawable.shape_registered_no_click_bg)
            tv_next_tenants.setTextColor(Color.parseColor("#666666"))
            tv_next_tenants.isClickable=false
        }
        // Each tap flips hasClick and swaps the checkbox image, the button background, the text
        // colour and clickability together, so the four stay in step.
        ivTenantsAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(hasClick){
                    ivTenantsAgree.setImageResource(R.drawable.choose_normal)
                    hasClick=false
                    tv_next_tenants.setBackgroundResource(R.drawable.shape_registered_no_click_bg)
                    tv_next_tenants.setTextColor(Color.parseColor("#666666"))
                    tv_next_tenants.isClickable=false

                }else{
                    ivTenantsAgree.setImageResource(R.drawable.choose_press)
                    hasClick=true
                    tv_next_tenants.setTextColor(Color.parseColor("#ffffff"))
                    tv_next_tenants.setBackgroundResource(R.drawable.shape_registered_bg)
                    tv_next_tenants.isClickable=true
                }
            }
        })


        // Opens the agreement page in WebViewActivity at a fixed address with an empty title.
        tvTenantsAgree.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent=Intent(this@TenantsNextActivity,WebViewActivity::class.java)
                intent.putExtra("web_path","http://www.tenant-portal.example/shopline.html")
                intent.putExtra("web_title","")
                startActivity(intent)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Request code 100 must match the check in onActivityResult.
            R.id.tv_address_merchants ->{
                var intent=Intent()
                intent.setClass(this,SelectAddressActivity::class.java)
                intent.putExtra("flag","0")
                startActivityForResult(intent,100)
            }
            R.id.tv_next_tenants ->{
                // The checks run in order and stop at the first failure with a toast: shop name,
                // password, a confirmation that must equal the password exactly, region text, then
                // detailed address.
                if (TextUtils.isEmpty(edt_name_merchants.text.toString())){
                    ToastUtils.showLong("请输入您的店铺名称")
                }else if(TextUtils.isEmpty(edt_pwd_merchants.text.toString())){
                    ToastUtils.showLong("请输入您的密码")
                }else if(TextUtils.isEmpty(edt_pwdmore_tenants.text.toString()) ||
                            edt_pwdmore_tenants.text.toString()!=edt_pwd_merchants.text.toString()){
                    ToastUtils.showLong("请确认您的密码")
                }else if(TextUtils.isEmpty(tv_address_merchants.text.toString())){
                    ToastUtils.showLong("请设置您的地区")
                }else if(TextUtils.isEmpty(edt_address_merchants.text.toString())){
                    ToastUtils.showLong("请输入您的详细地址")
                }else{
                    if(tenantsData!=null){
                        //没有店铺id，新增
                        if(TextUtils.isEmpty(TenantsBean.tenantsBesId)){

                            // Fills the intent's TenantsData object in place with the form values
                            // before sending it.
                            tenantsData!!.setPassword(edt_pwd_merchants.text.toString())
                            tenantsData!!.setShopname(edt_name_merchants.text.toString())
                            tenantsData!!.setProvince(addressStrList.get(0))
                            tenantsData!!.setCity(addressStrList.get(1))
                            tenantsData!!.setArea(addressStrList.get(2))
                            tenantsData!!.setDetailaddr(edt_address_merchants.text.toString())
                            mPresenter.savebes(tenantsData!!)


                        }else{
                            //已有店铺id，修改
                            tenantsData!!.setPassword(edt_pwd_merchants.text.toString())
                            tenantsData!!.setShopname(edt_name_merchants.text.toString())
                            tenantsData!!.setProvince(addressStrList.get(0))
                            tenantsData!!.setCity(addressStrList.get(1))
                            tenantsData!!.setArea(addressStrList.get(2))
                            tenantsData!!.setDetailaddr(edt_address_merchants.text.toString())
                            // Only the update path copies the existing id into the body.
                            tenantsData!!.setBesId(TenantsBean.tenantsBesId)
                            mPresenter.updatebes(tenantsData!!)
                        }
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolTenantsNext).init()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result code 0 is handled. Each extra is assigned to a non-null
        // String, so a missing one throws here.
        if (requestCode == 100 && resultCode == 0) {
            if (data != null) {
                var address: String = data.getStringExtra("address")
                var adName: String = data.getStringExtra("adName")
                var provinceName: String = data.getStringExtra("provinceName")
                var cityName: String = data.getStringExtra("cityName")
                var lng: String = data.getStringExtra("lng")
                var lat: String = data.getStringExtra("lat")
                mLat=lat
                mLng=lng
                addressStrList.clear()
                addressStrList.add(provinceName)
                addressStrList.add(cityName)
                addressStrList.add(adName)
                // This produces the same unseparated text as initData.
                tv_address_merchants.text= "${provinceName}${cityName}${adName}"
                edt_address_merchants.setText(address)
            }

        }
    }

    // The response string is not used. This screen stays on the back stack beneath the success
    // screen.
    fun onSavebesSuccess(data: String) {
        var intent=Intent()
        intent.setClass(this,AddTenantsSuccessActivity::class.java)
        startActivity(intent)
    }

    // An address picked on the search screen arrives here as a new intent and fills the form as
    // the launch extras do in onCreate.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //更新getIntent()返回的Intent
        setIntent(intent)
        // These steps match the launch-extra handling in initData. The difference is that the five
        // extras are read straight into mLat, mLng and the list.
        val address = intent.getStringExtra("address")
        if (!TextUtils.isEmpty(address)) {
            mLat = intent.getStringExtra("lat")!!
            mLng = intent.getStringExtra("lng")!!
            addressStrList.clear()
            addressStrList.add(intent.getStringExtra("provinceName")!!)
            addressStrList.add(intent.getStringExtra("cityName")!!)
            addressStrList.add(intent.getStringExtra("adName")!!)
            // joinToString("") gives the same text as the plain concatenation used in the other
            // two paths.
            tv_address_merchants.text = addressStrList.joinToString("")
            edt_address_merchants.setText(address)
        }
    }
}
