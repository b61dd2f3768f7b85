/*
 * Shows a paged list of monitoring devices of one type, with pull-to-refresh and load-more, and
 * opens a live view when an online device is tapped. The list is filled by a presenter request. On
 * success the presenter calls the one-argument onMonitoringPageListSuccess, which picks what to do
 * by the refresh layout's current state. On error or failure it calls the no-argument version,
 * which only stops the indicators. A tap on an online device runs a chain of SDK calls on a worker
 * thread: cloud login, mobile info report, device login, callback registration, then the viewer
 * activity. The cloud and device handles are kept in static fields of NetDEVSDK.
 */
package com.seltanex.SmartPark.housekeeper.monitor

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sdk.AlarmCallBack_PF
import com.sdk.ExceptionCallBack_PF
import com.sdk.NETDEV_CLOUD_DEV_LOGIN_S
import com.sdk.NETDEV_CLOUD_LIMIT_INFO_S
import com.sdk.NETDEV_CLOUD_MOBILE_INFO_S
import com.sdk.NETDEV_LOGIN_INFO_S
import com.sdk.NetDEVSDK
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.MonitoringWrap
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.uniview.UniViewActivity
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_monitoring.*

class OrchardMonitoringActivity : BaseActivity<OrchardMonitoringPresenter>(),
    View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    // Created on the first successful page and reused afterwards, so refresh and load-more change
    // the same list.
    private lateinit var recordAdapter: OrchardMonitoringAdapter
    // Page size sent with every request, and the divisor used to work out the total page count.
    private var limitDefault = 20
    var strCloudServerUrl = "http://ezcloud.uniview.com"//云平台服务器地址
    // Replaced in onCreate by the intent's "type" extra. It picks the toolbar title and is sent
    // with every page request.
    private var type="1"

    // isRefresh is true, so the presenter resets its page counter to 1 before it asks.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestMonitoringPageList(true, true, limitDefault,type)
    }

    // isRefresh is false, so the presenter asks for the page after the last one that loaded.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestMonitoringPageList(false, true, limitDefault,type)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_monitoring)

        // The SDK is set up here, before any login that an item click can start.
        NetDEVSDK().NETDEV_Init()
        NetDEVSDK.NETDEV_SetT2UPayLoad(100)//设置网络流

        /**下拉刷新*/
        refreshLayoutOrchardMonitoring.setOnRefreshListener(this)//设置下拉刷新监听
        refreshLayoutOrchardMonitoring.setOnLoadMoreListener(this)//设置上拉加载监听
        refreshLayoutOrchardMonitoring.setEnableRefresh(true)//启用下拉刷新功能
        refreshLayoutOrchardMonitoring.setEnableAutoLoadMore(true)//启用自动加载更多
    }

    override fun setPresenter(): OrchardMonitoringPresenter {
        return OrchardMonitoringPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarOrchardMonitoring.setOnLeftBackClickListener(object :
            ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        // The `!!` throws if the launching intent has no "type" extra.
        type=intent.getStringExtra("type")!!
        if (type=="1"){
            toolBarOrchardMonitoring.setTitle("果园监控")
        }else{
            toolBarOrchardMonitoring.setTitle("菜园监控")
        }



        recyclerViewOrchardMonitoring.layoutManager = LinearLayoutManager(this)
        // First load. The layout is not refreshing or loading at this point, so the result takes
        // the idle branch, which attaches the adapter.
        mPresenter.requestMonitoringPageList(true, true,limitDefault,type)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {

        ImmersionBar.with(this).titleBar(toolBarOrchardMonitoringWrap).init()
    }

    // Handles one loaded page by the refresh state. For example, if totalPageNumber is 3, a
    // load-more that returns current 2 appends the rows and leaves more data possible. One that
    // returns current 3 appends the rows, marks no more data and shows a toast.
    fun onMonitoringPageListSuccess(data: MonitoringWrap) {
        val state = refreshLayoutOrchardMonitoring.state
        val current = data.current
        val totalPageNumber = getMaxPage(data.total, limitDefault)
        // On first creation the adapter already holds this page's records, so the idle branch only
        // has to attach it.
        if (!::recordAdapter.isInitialized) {
            recordAdapter =
                OrchardMonitoringAdapter(R.layout.item_monitoring, data.records)
        }


        if (state == RefreshState.None) {
            recyclerViewOrchardMonitoring.adapter = recordAdapter
        } else if (state == RefreshState.Loading) { // 上拉加载
            kotlin.run {
                // Both conditions together mean current < totalPageNumber. The last page, or
                // anything past it, goes to the else branch.
                if (current != totalPageNumber && current <= totalPageNumber) {
                    recordAdapter.addData(data.records)
                    refreshLayoutOrchardMonitoring.finishLoadMore()
                    refreshLayoutOrchardMonitoring.setNoMoreData(false)
                    recordAdapter.notifyDataSetChanged()

                } else {
                    recordAdapter.addData(data.records)
                    refreshLayoutOrchardMonitoring.finishLoadMoreWithNoMoreData()
                    refreshLayoutOrchardMonitoring.setNoMoreData(true)
                    recordAdapter.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")

                }
            }

        } else if (state == RefreshState.Refreshing) { // 正在刷新
            // A total of zero pages empties the existing list instead of keeping stale rows.
            if (totalPageNumber == 0) {
                refreshLayoutOrchardMonitoring.finishRefreshWithNoMoreData()//没有更多数据
                refreshLayoutOrchardMonitoring.setNoMoreData(true)
                recordAdapter.data.clear()
                recordAdapter.notifyDataSetChanged()
            } else {
                // A refresh replaces the list with the first page rather than appending to it.
                recordAdapter.setNewData(data.records)
                refreshLayoutOrchardMonitoring.finishRefresh()
                refreshLayoutOrchardMonitoring.setNoMoreData(false)
                recordAdapter.notifyDataSetChanged()
            }

        }


        // The listener is set again after every loaded page. It reads the tapped row from the
        // adapter's current data.
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val item = recordAdapter.data[position]

            LogUtils.e("startTime1=" + System.currentTimeMillis());

            // An offline device only gets a dialog, and no SDK login is tried.
            if (0 == item.isOnline) {
                showOneTitle(item.deviceName,"设备不在线,无法观看该摄像头")


            }else {
                showLoading()
                // The SDK logins block, so they run off the main thread. Every UI change below is
                // posted back with runOnUiThread.
                Thread {

                    //连接云平台服务器
                    NetDEVSDK.glpcloudID = NetDEVSDK.NETDEV_LoginCloudEx(
                        strCloudServerUrl,
                        item.account,
                        item.password,
                        0
                    );
                    LogUtils.e("startTime2=" + System.currentTimeMillis());
                    LogUtils.e("startTime2=" + item.account);

                    // A zero cloud handle means the cloud login failed. The chain stops there with
                    // the failure toast.
                    if (0L != NetDEVSDK.glpcloudID) {
                        // The client id is registered before the mobile info is reported.
                        val clientID = "1234567890987654321"
                        NetDEVSDK.NETDEV_SetClientID(clientID)//设置客户端id
                        val mobile = getMobileInfo()
                        val limit = getLimitInfo()
                        val iRet = NetDEVSDK.NETDEV_ReportMobileInfo(
                            NetDEVSDK.glpcloudID,
                            mobile,
                            limit
                        )
                        LogUtils.e("startTime3=" + System.currentTimeMillis());

                        // The report's return value counts as success when it is nonzero. The two
                        // login handles count as success when they are not zero.
                        if (0 != iRet) {
                            // Login details are built from the tapped item's deviceId and then
                            // copied into the login struct passed to NETDEV_LoginV2.
                            val stTestData = NETDEV_CLOUD_DEV_LOGIN_S()
                            stTestData.szDeviceName = item.deviceId

                            stTestData.szDevicePassword=""
                            stTestData.dwT2UTimeout = 10

                            val stDevLoginTemp = NETDEV_LOGIN_INFO_S()
                            stDevLoginTemp.dwConnectMode = 2

                            stDevLoginTemp.LoginType = 1
                            stDevLoginTemp.dwT2UTimeout = 15
                            stDevLoginTemp.szDeviceName = stTestData.szDeviceName
                            stDevLoginTemp.mPassword = stTestData.szDevicePassword
                            // The device handle is stored in a static SDK field. It is also passed
                            // to the viewer under the "cloudID" key.
                            NetDEVSDK.lpUserID = NetDEVSDK.NETDEV_LoginV2(
                                NetDEVSDK.glpcloudID,
                                stDevLoginTemp
                            )
                            LogUtils.e("startTime4=" + System.currentTimeMillis());
                            if (NetDEVSDK.lpUserID != 0L) {
                                // The alarm and exception callbacks are registered before the
                                // viewer opens, so they are active while it plays.
                                val alarmCallBack = AlarmCallBack_PF()
                                NetDEVSDK.NETDEV_Android_SetAlarmCallBack(
                                    NetDEVSDK.lpUserID,
                                    alarmCallBack,
                                    0
                                )
                                NetDEVSDK.NETDEV_Android_SetExceptionCallBack(
                                    ExceptionCallBack_PF(),
                                    0
                                )
                                runOnUiThread {
                                    hideLoading()
                                }

                                // Inside the Thread lambda, `this` still refers to the activity.
                                // startActivity is called here from the worker thread.
                                val intent = Intent(this, UniViewActivity::class.java)
                                intent.putExtra("item", item)
                                intent.putExtra("cloudID", NetDEVSDK.lpUserID)

                                // With CLEAR_TOP and SINGLE_TOP together, if a viewer already
                                // exists in the task, the activities above it are cleared and that
                                // instance gets the new intent.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                            } else {
                                showLoginFailed()
                            }
                        } else {
                            showLoginFailed()
                        }
                    } else {
                        showLoginFailed()
                    }
                }.start()
            }
        }
    }
    // Called by the presenter on error or failure. It stops whichever indicator is running and
    // leaves the list as it was.
    fun onMonitoringPageListSuccess() {
        refreshLayoutOrchardMonitoring.finishRefresh()
        refreshLayoutOrchardMonitoring.finishLoadMore()
    }

    // The shared failure path for each of the three failed checks. It posts to the UI thread
    // because it is called from the worker thread.
    private fun showLoginFailed() {
        runOnUiThread {
            hideLoading()
            ToastUtil.showLong("连接设备失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    var lodingDialog: Dialog? = null

    //登录云平台客户端的时候需要用
    fun getMobileInfo(): NETDEV_CLOUD_MOBILE_INFO_S {
        val obj = NETDEV_CLOUD_MOBILE_INFO_S()
        obj.szMobileModule = DeviceUtils.getModel()  //mobile type
        obj.szSystemType = "Andriod" //操作系统类别
        obj.szSystemVersion = DeviceUtils.getSDKVersionName()  //系统版本
        obj.bDonotDisturb = 1 //是否免打扰功能
        obj.bPushBuiltFlag = 0 //是否自建推送服务
        obj.szAppName = packageName //包名
        obj.szAppLanguage = "zh-cn" //手机语言
        obj.szAppVersion = AppUtils.getAppVersionName()//版本信息
        obj.bIosEnvir = 1
        return obj
    }

    // Sent next to the mobile info in the same report. All three limits are set to zero.
    fun getLimitInfo(): NETDEV_CLOUD_LIMIT_INFO_S {
        val obj = NETDEV_CLOUD_LIMIT_INFO_S()
        obj.udwMaxAppTimeS = 0
        obj.udwMaxDeviceNum = 0
        obj.udwMaxRTSNum = 0
        return obj
    }
}
