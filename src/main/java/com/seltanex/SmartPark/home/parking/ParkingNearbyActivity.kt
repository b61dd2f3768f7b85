/*
 * Shows parking lots near the user's position on an AMap map. On creation it starts one
 * high-accuracy location request. The listener then asks the presenter for lots at that position,
 * sets up the map and centres it there. Returned lots become markers whose snippet holds the park
 * id, and tapping one fetches that lot's details into an info window. The activity's own lifecycle
 * methods drive the map view and location client.
 */
package com.seltanex.SmartPark.home.parking

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import com.amap.api.location.AMapLocation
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
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.ParkingItem
import com.seltanex.SmartPark.bean.ParkingItemDetail
import com.seltanex.SmartPark.home.map.MyInfoWindowAdapter
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import kotlinx.android.synthetic.main.activity_parking_nearby.*

class ParkingNearbyActivity : BaseActivity<ParkingNearbyPresenter>(), View.OnClickListener {

    /**
     * 声明AMapLocationClient类对象
     */
    private var mlocationClient: AMapLocationClient? = null
    /**
     * 声明AMapLocationClientOption对象
     */
    private var mLocationOption: AMapLocationClientOption? = null

    /**
     * 声明mListener对象，定位监听器
     */
    private val locationListener = object : AMapLocationListener {
        // errorCode 0 marks a good fix. Any other code, or a null location, only shows a message
        // and logs, so no lots are requested and the map is not set up.
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            if (aMapLocation != null) {
                if (aMapLocation.errorCode == 0) {
                    val longitude = aMapLocation.longitude.toString()
                    val latitude = aMapLocation.latitude.toString()
                    // The lot request goes out before aMap is assigned below, and
                    // onParkingLotMessageShowSuccess dereferences aMap, so this relies on the
                    // response arriving after this callback has run.
                    mPresenter.requestParkingLotMessageShow(true, longitude, latitude)
                    val latLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                    // aMap is fetched only on the first successful fix, so later fixes reuse the
                    // same map and its markers.
                    if (aMap == null) {
                        aMap = mMapView.map
                        //定义了一个地图，如果当前地图为空的情况下
                        aMap!!.setMapLanguage("zh_cn")//设置显示中文
                        aMap!!.mapType = AMap.MAP_TYPE_NORMAL//设置地图格式为标准地图
                    }
                    val myLocationStyle = MyLocationStyle()
                    // 定位蓝点的展现模式
                    myLocationStyle.myLocationType(5)
                    myLocationStyle.interval(2000)
                    // With alpha 0 in both colours, the accuracy circle around the icon is fully
                    // transparent.
                    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
                    myLocationStyle.radiusFillColor(
                            Color.argb(0, 0, 0, 0))
                    myLocationStyle.myLocationIcon(
                            BitmapDescriptorFactory.fromResource(R.drawable.map_blue))
                    aMap!!.myLocationStyle = myLocationStyle //设置定位蓝点的Style
                    aMap!!.uiSettings.isMyLocationButtonEnabled = true //设置默认定位按钮是否显示
                    aMap!!.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
                    // latLng takes latitude first, the reverse of the longitude, latitude order
                    // sent to the presenter, and zoom 18 centres the camera closely on the fix.
                    aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                } else {
                    showOneContent("定位失败1")
                    Log.e("123", "定位失败1==" + aMapLocation.errorCode)
                }
            } else {
                showOneContent("定位失败2")
                Log.e("123", "定位失败2")
            }

        }
    }


    /**
     * 初始化定位
     */
    private fun initLocation() {
        //初始化client
        mlocationClient = AMapLocationClient(this)
        //获取默认定位参数
        mLocationOption = getDefaultOption()
        //设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        // 设置定位监听
        mlocationClient!!.setLocationListener(locationListener)
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // With isOnceLocation set, the client reports a single fix per startLocation call, so the
        // listener runs once rather than every interval.
        val mOption = AMapLocationClientOption()
        //可选，设置定位模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 可选，设置是否优先返回GPS定位结果
        mOption.isGpsFirst = false
        // 可选，设置网络请求超时时间
        mOption.httpTimeOut = 30000
        // 可选，设置定位间隔
        mOption.interval = 2000
        // 可选，设置是否返回逆地理地址信息
        mOption.isNeedAddress = true
        // 可选，设置是否单次定位
        mOption.isOnceLocation = true
        // 可选，设置是否等待设备wifi刷新
        mOption.isOnceLocationLatest = false
        //可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        // 可选，设置是否使用传感器
        mOption.isSensorEnable = false
        // 可选，设置是否开启wifi扫描
        mOption.isWifiScan = true
        // 可选，设置是否使用缓存定位
        mOption.isLocationCacheEnable = true
        //可选，设置逆地理信息的语言
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
        return mOption
    }


    /**
     * 设置布局
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_parking_nearby)
    }

    /**
     * 实例化presenter
     */
    override fun setPresenter(): ParkingNearbyPresenter {
        return ParkingNearbyPresenter()
    }

    // The synthetic views used below need the layout to be set by the time super.onCreate returns.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()

        //左上角返回点击事件
        toolBarParkingNearBy.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                this@ParkingNearbyActivity.finish()
            }
        })
        //初始化定位
        initLocation()
        //启动定位
        startLocation()
        // The map view gets onCreate here, and the onResume, onPause, onSaveInstanceState and
        // onDestroy overrides below forward each matching step to it.
        mMapView.onCreate(savedInstanceState)// 此方法必须重写

    }


    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }


    /**
     * 沉浸式状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolParkingNearByWrap).init()
    }

    // Requires initLocation to have created the client first, because both calls dereference it
    // with !!.
    private fun startLocation() {
        // 设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        // 启动定位
        mlocationClient!!.startLocation()
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        // 停止定位
        mlocationClient!!.stopLocation()
    }

    /**
     * 销毁定位
     */
    private fun destroyLocation() {
        // The fields are cleared afterwards, so this check makes a second call a no-op.
        // stopLocation itself assumes a non-null client.
        if (null != mlocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            stopLocation()
            mlocationClient!!.onDestroy()
            mlocationClient = null
            mLocationOption = null
        }
    }


    private var aMap: AMap? = null

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()// 此方法必须重写
        destroyLocation()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()// 此方法必须重写
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()// 此方法必须重写

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)// 此方法必须重写
    }


    private val markerClickListener = object : AMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean {

            // The snippet holds the park id set in onParkingLotMessageShowSuccess, so a tap
            // requests that lot's details. Returning false does not mark the click as consumed.
            mPresenter.requestSelectParkingLotMessage(true, marker.options.snippet, marker)
            return false
        }
    }


    /**
     * 查看停车场数据成功
     */
    fun onParkingLotMessageShowSuccess(data: List<ParkingItem>) {
        val markerOptionlst = ArrayList<MarkerOptions>()
        // Each lot becomes one marker titled with its device name and carrying its park id as
        // snippet. An empty list adds no marker and registers no click listener.
        for (mData in data) {

            val latlng = LatLng(mData.lat.toDouble(), mData.lng.toDouble())
            val markerOption = MarkerOptions().position(latlng).title(mData.deviceName).snippet(mData.parkId)
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                    R.drawable.parking_marker)))
            markerOptionlst.add(markerOption)
            aMap!!.addMarker(markerOption)
            aMap!!.setOnMarkerClickListener(markerClickListener)
        }

    }


    /**
     * 查看停车场详细数据成功
     */
    fun onSelectParkingLotMessageSuccess(data: ParkingItemDetail, marker: Marker) {
        // Each details response replaces the map click listener, so a map tap hides only the most
        // recently selected marker's info window.
        aMap!!.setOnMapClickListener(object : AMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {

                marker.hideInfoWindow()
            }
        })
        // The adapter is built from this lot's details and set before showInfoWindow, so the
        // window renders this response's data.
        val myInfoWindowAdapter = MyInfoWindowAdapter(this@ParkingNearbyActivity, data)
        aMap!!.setInfoWindowAdapter(myInfoWindowAdapter)

        marker.showInfoWindow()
    }

}
