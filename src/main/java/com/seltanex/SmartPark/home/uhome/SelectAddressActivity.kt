/*
 * Shows a map and lets the user pick a nearby place, returning that place's name, region names and
 * coordinates to the calling screen. A one-shot location fix drives setup: the listener creates
 * the map, centers it on the fix, draws the area polygon and installs a tap handler. Each tap
 * starts a point-of-interest search within 1000 m, and the results open a bottom pop-up list. When
 * the "flag" extra is "1", the presenter loads area points, and onGetMotionListSuccess redraws the
 * polygon from them. The map view's lifecycle calls are forwarded from the activity's own.
 */
package com.seltanex.SmartPark.home.uhome

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.zhouwei.library.CustomPopWindow
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.AreaAddressBean
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import kotlinx.android.synthetic.main.activity_select_address.*

/**
 * 搜索位置
 * **/
class SelectAddressActivity : BaseActivity<SelectAddressPresenter>(), View.OnClickListener, PoiSearch.OnPoiSearchListener{

    // Stays null until the first successful location fix creates it, so onGetMotionListSuccess
    // must check it before drawing.
    var aMap: AMap? = null
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var marker: Marker? = null
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_select_address)
    }
    override fun setPresenter(): SelectAddressPresenter {
        return SelectAddressPresenter()
    }
    // The location request only starts here and its result arrives later through locationListener,
    // so flag, read afterwards on the last line, is already set when the listener checks it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        lin_search_address.setOnClickListener(this)
        toolBarSelectAddress.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })
        initLocation()
        startLocation()
        mMapView.onCreate(savedInstanceState)
        flag = intent.getStringExtra("flag")
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.lin_search_address ->{
                val intent = Intent()
                intent.setClass(this,SearchAddressActivity::class.java)
                intent.putExtra("flag", flag)
                // Opens the text search screen with the same flag, using request code 100.
                startActivityForResult(intent,100)
            }
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolSelectAddress).init()
    }
    private fun initLocation() {
        mlocationClient = AMapLocationClient(this)
        mLocationOption = getDefaultOption()
        mlocationClient!!.setLocationOption(mLocationOption)
        mlocationClient!!.setLocationListener(locationListener)
    }
    // Requests a single high-accuracy fix with address data, Wi-Fi scanning and the location cache
    // enabled, and a 30000 ms HTTP timeout.
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mOption.setGpsFirst(false)
        mOption.setHttpTimeOut(30000)
        mOption.setInterval(2000)
        mOption.setNeedAddress(true)
        mOption.setOnceLocation(true)
        mOption.setOnceLocationLatest(false)
        // The protocol is set through the class rather than through mOption, so it applies to the
        // client class as a whole and not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        mOption.setSensorEnable(false)
        mOption.setWifiScan(true)
        mOption.setLocationCacheEnable(true)
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT)
        return mOption
    }
    // Three outcomes: a null location shows "定位失败2", a non-zero errorCode shows "定位失败1" and logs
    // the code, and errorCode 0 runs the full map setup below.
    private var locationListener = AMapLocationListener { aMapLocation ->
        if (null != aMapLocation) {
            if (aMapLocation.errorCode == 0) {    // 可在其中解析amapLocation获取相应内容。

                val latlng = LatLng(aMapLocation!!.latitude,aMapLocation!!.longitude)
                //定义地图
                if (aMap == null) {
                    // The map is fetched and configured on the first successful fix only, and
                    // later fixes reuse it.
                    aMap = mMapView.getMap()
                    aMap!!.setMapLanguage("zh_cn")
                    aMap!!.setMapType(1)
                }
                // 绘制区域多边形
                aMap!!.addPolygon(
                        PolygonOptions().addAll(latLngList as Iterable<LatLng>?)
                                .fillColor(Color.parseColor("#7A87EE"))
                                .strokeColor(Color.parseColor("#7A87EE"))
                                .strokeWidth(1f)
                )
                // The polygon above uses whatever latLngList holds when the fix arrives, which is
                // an empty list if onGetMotionListSuccess has not run yet.
                var myLocationStyle = MyLocationStyle()
                myLocationStyle.myLocationType(5)
                myLocationStyle.interval(2000)
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色的方法。
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue))
                aMap!!.setMyLocationStyle(myLocationStyle);
                var mUiSettings = aMap!!.getUiSettings();//实例化UiSettings类对象
                mUiSettings.setMyLocationButtonEnabled(true); //显示默认的定位按钮
                // 开启定位图层
                aMap!!.isMyLocationEnabled = true
                // Centers the camera on the fix at zoom level 18.
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18f))
                // An invisible placeholder marker, so the first tap has a marker to remove. This
                // local variable is captured and replaced by the tap handler and is separate from
                // the marker field.
                var marker = aMap!!.addMarker(MarkerOptions().position(latlng).visible(false))
                val query = PoiSearch.Query(
                    "", "生活服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|道路附属设施|地名地址信息|公共设施", "") // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
                // One search object is reused for every tap, and its results arrive in
                // onPoiSearched because this activity is the listener.
                var poiSearch = PoiSearch(this, query)
                poiSearch!!.setOnPoiSearchListener(this)

                // Taps are ignored while the result pop-up is showing. Otherwise the marker moves
                // to the tapped point and an asynchronous search runs in a 1000 m radius around
                // it.
                aMap!!.setOnMapClickListener { latlng ->
                    if (popWindow != null && popWindow!!.getPopupWindow().isShowing) {
                        return@setOnMapClickListener
                    }
                    val mlatlngLonPoint = LatLonPoint(latlng!!.latitude,latlng!!.longitude)
                    marker!!.remove()
                    marker = aMap!!.addMarker(MarkerOptions().position(latlng).visible(true))
                    poiSearch!!.bound = PoiSearch.SearchBound(mlatlngLonPoint, 1000)
                    poiSearch!!.searchPOIAsyn()
                }
                // The area points are requested only when the caller passed flag "1", and only
                // after the map exists.
                if ("1" == flag){
                    mPresenter!!.getMotionList()
                }
            } else {
                showOneContent("定位失败1")
                Log.e("123", "定位失败1==" + aMapLocation!!.errorCode)
            }
        }else{
            showOneContent("定位失败2")
            Log.e("123","定位失败2")
        }
    }
    private fun startLocation() {
        // The option is applied again just before starting, so startLocation uses the current
        // mLocationOption.
        mlocationClient!!.setLocationOption(mLocationOption)
        mlocationClient!!.startLocation()
    }
    private fun stopLocation() {
        mlocationClient!!.stopLocation()
    }
    // Nulling the client after destroying it means a second call does nothing.
    private fun destroyLocation() {
        if (null != mlocationClient) {
            stopLocation();
            mlocationClient!!.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The map view is destroyed before the location client is released.
        mMapView.onDestroy()
        destroyLocation()
    }
    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }
    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }


    // Holds the result pop-up. Both the tap handler and onPoiSearched check whether it is showing,
    // so only one list is shown at a time.
    private var popWindow: CustomPopWindow? = null
    private var bottomRecycler: RecyclerView? = null
    private var bottomAdapter: BottomAdressAdapter? = null
    // Filled from the launching intent in onCreate and passed on to SearchAddressActivity.
    private var flag = ""

    // Builds a new non-focusable pop-up on each call, anchored to the bottom of lin_address_map
    // with the background dimmed to alpha 0.5, and fills its list with the search results.
    fun initBottom(mPois: PoiResult){
        //弹出pop
        var mContext = this
        popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .setView(R.layout.layout_bottom_addresslist)//显示的布局，还可以通过设置一个View
            .setFocusable(false) //是否获取焦点
            .setAnimationStyle(R.style.PopupAnimation)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.5f) // 控制亮度
            .create()
        popWindow!!.showAtLocation(
                lin_address_map,
                Gravity.BOTTOM,
                0,
                0
            )
        var pop =  popWindow!!.getPopupWindow()
        bottomRecycler = pop.getContentView().findViewById(R.id.bottom_recycler)
        bottomRecycler!!.layoutManager = LinearLayoutManager(mContext)
        bottomAdapter = BottomAdressAdapter(R.layout.item_bottom_address,mContext)
        bottomRecycler!!.adapter = bottomAdapter
        bottomAdapter!!.setNewData(mPois.pois)
        bottomAdapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View?, position: Int) {
                var mIntent = Intent()
                // The selected entry is read from mPois by position, so the adapter's rows must
                // stay in the same order as mPois.pois.
                mIntent.putExtra("address", mPois!!.pois.get(position).getTitle())
                mIntent.putExtra("provinceName", mPois!!.pois.get(position).getProvinceName())
                mIntent.putExtra("cityName", mPois!!.pois.get(position).getCityName())
                mIntent.putExtra("adName", mPois!!.pois.get(position).getAdName())
                Log.d("经纬度参数","****"+mPois!!.pois.get(position).latLonPoint.getLatitude())
                // Coordinates are returned as strings by appending them to an empty string, so the
                // receiver gets text such as "31.2" rather than a double.
                mIntent.putExtra("lat", ""+mPois!!.pois.get(position).latLonPoint.getLatitude())
                mIntent.putExtra("lng", ""+mPois!!.pois.get(position).latLonPoint.getLongitude())
                // Returns the choice with result code 0 and closes this screen.
                this@SelectAddressActivity.setResult(0,mIntent)
                finish()
            }
        })

    }



    override fun onPoiSearched(p0: PoiResult?, p1: Int) {
        Log.d("定位参数","*****"+p1)
        // AMap reports a successful search with code 1000. Any other code only shows a toast.
        if (p1 == 1000) {
            // A result that arrives while the pop-up is already showing is dropped rather than
            // opening a second list.
            if (popWindow != null && popWindow!!.getPopupWindow().isShowing) {
                return
            }
            initBottom(p0!!)
        } else {
            ToastUtil.showLong("查询位置失败")
        }
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        TODO("not implemented")
    }

    fun onGetMotionListSuccess(data: ArrayList<AreaAddressBean>) {
        latLngList!!.clear()
        for(mbean in data) {
            val latLng = LatLng(mbean.lat.toDouble(), mbean.lon.toDouble())
            latLngList!!.add(latLng)
        }
        // The new white-filled polygon is added on top of any polygon drawn at fix time and does
        // not remove it. If no fix has arrived yet, nothing is drawn here, and the fix later draws
        // the filled list instead.
        if (aMap!=null){
            aMap!!.addPolygon(
                PolygonOptions().addAll(latLngList as Iterable<LatLng>?)
                    .fillColor(Color.parseColor("#ffffff"))
                    .strokeColor(Color.parseColor("#7A87EE"))
                    .strokeWidth(1f)
            )
        }
    }

    // Shared by the location listener and onGetMotionListSuccess. It starts empty and is rebuilt
    // whenever the area points arrive.
    var latLngList = ArrayList<LatLng>()
}
