/*
 * Runs the home screen, which asks HomePresenter for banners, community hot posts and life-service
 * categories, then fills its views when the public on...Success callbacks return. Taps on the
 * shortcut tiles go to feature screens, to a login screen, or to door-phone picker dialogs. In the
 * access-control picker, a tap asks the presenter to open the chosen door. In the intercom picker,
 * a tap fetches a room id, opens a video monitor and publishes an MQTT message, and mDoorPhoneId
 * carries the chosen door to the later open-lock callback. After a login started with request code
 * 100 returns OK, the quarter list is loaded and the first entry is saved as the current
 * community, with a picker shown when there are several.
 */
package com.seltanex.SmartPark.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ColorUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.BannerRecord
import com.seltanex.SmartPark.bean.CommunityHots
import com.seltanex.SmartPark.bean.CommunityHotsRecord
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.DoorPhone
import com.seltanex.SmartPark.bean.HomeBanner
import com.seltanex.SmartPark.bean.HomeClassification
import com.seltanex.SmartPark.bean.MqttBack
import com.seltanex.SmartPark.bean.MqttDataBack
import com.seltanex.SmartPark.bean.MvBean
import com.seltanex.SmartPark.bean.TypeVersion
import com.seltanex.SmartPark.home.charge.CellChargingActivity
import com.seltanex.SmartPark.home.entrance.EntraceAdapter
import com.seltanex.SmartPark.home.lifeservice.LifeServiceActivity
import com.seltanex.SmartPark.home.lifeservice.LifeServiceBottomFragment
import com.seltanex.SmartPark.home.parking.ParkingManagementActivity
import com.seltanex.SmartPark.home.propertyrepair.PropertyRepairActivity
import com.seltanex.SmartPark.home.uhome.MallActivity
import com.seltanex.SmartPark.home.uhome.ProductsDetailActivity
import com.seltanex.SmartPark.home.visitormanagment.VisitorManagementActivity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.GlideImageLoader
import com.seltanex.SmartPark.util.ImageUtil
import com.seltanex.SmartPark.util.ToastUtil
import com.nortaza.webrtclib.SmtVideoManager
import com.nortaza.webrtclib.callback.SmtVideoCallbackListener
import com.nortaza.webrtclib.callback.VideoMonitorOperatorCallBack
import com.nortaza.webrtclib.callback.VideoMonitorRequestCallBack
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_home.*

// 首页
class HomeFragment : BaseFragment<HomePresenter>(), View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener, VideoMonitorOperatorCallBack {
    //门禁机
    private var mAdapter: EntraceAdapter? = null
    // Holds the access-control picker so that onOpenDoorSuccess can dismiss it once the door
    // opens.
    private var mDoorDialog: Dialog? = null

    //楼宇对讲
    private var mMvDialog: Dialog? = null
    // Set only when an online door is picked in the intercom dialog, and read again by
    // onVideoMonitorOpenLock, so an unlock from the video screen targets that same door; until a
    // pick it keeps its initial value.
    private var mDoorPhoneId: String = ""

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    // Kept so that the item listener built inside the CircleDialog builder can dismiss the dialog
    // it belongs to.
    private var communityDialogMiddle: DialogFragment? = null

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Presenter requests go out here, before the layout is inflated, so loading starts as soon
        // as the fragment builds its view.
        initData()
        return inflater.inflate(R.layout.fragment_home, container, false)
    }


    override fun setPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    private fun initData() {
        mPresenter.requestBanner(false, 1)
        // The first load passes 1, 2 while onRefresh passes 1, 20; onCommunityHotsSuccess only
        // ever shows the first two records either way.
        mPresenter.requestCommunityHots(false, 1, 2)
        mPresenter.requestHomeClassification(false)

        DialogUtil.checkVerson(activity, false)
        // Registers this fragment with the video library so that onVideoMonitorHungUp and
        // onVideoMonitorOpenLock are delivered to it.
        SmtVideoCallbackListener.addVideoMonitorOperatorCallBack(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initImmersionBar()
        includeOneClick()
        // Only pull-to-refresh is active; load-more is switched off both automatically and
        // manually on the next two lines, so onRefresh is the only listener that does any work.
        homeRefreshLayout.setOnRefreshListener(this)
        homeRefreshLayout.setEnableAutoLoadMore(false)
        homeRefreshLayout.setEnableLoadMore(false)
        topBanner.setImageLoader(GlideImageLoader())
        topBanner.isAutoPlay(true)
        // The banner waits 4000 ms, four seconds, between slides while auto-play runs.
        topBanner.setDelayTime(4000)
        topBanner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(i: Int) {
                // Slide index i reads mBannerList, which onBannerSuccess fills in the same order
                // as the image URLs, so slide 2 maps to record 2; a record with an empty adlink
                // opens nothing.
                if (!TextUtils.isEmpty(mBannerList[i].adlink)) {
                    var intent = Intent()
                    intent.setClass(activity!!, ProductsDetailActivity::class.java)
                    // The banner's adlink value is sent as the productsId extra, so the detail
                    // screen loads the product it names.
                    intent.putExtra("productsId", mBannerList[i].adlink)//接收商品id

                    startActivity(intent)
                }
            }
        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .init()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so that the slides only advance while the fragment is started.
        topBanner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Auto-play stops while the fragment is not visible. onStart runs it again.
        topBanner.stopAutoPlay()
    }


    // Every tile shares this fragment as its listener, and onClick picks the action by view id.
    private fun includeOneClick() {
        ivTvOpenDoor.setOnClickListener(this)//门禁机
        ivTvVisitor.setOnClickListener(this)//访客管理
        ivTvParking.setOnClickListener(this)//停车管理
        ivTvCharging.setOnClickListener(this)//小区充
        ivTvPropertyRepair.setOnClickListener(this)//物业报修
        ivTvBuildingTalkBack.setOnClickListener(this)//楼宇对讲
        ivTvUJiaU.setOnClickListener(this)//u家U城
        ivTvSmartHome.setOnClickListener(this)//智能家居
        relRightMoreThree.setOnClickListener(this)//更多
        linRightMore.setOnClickListener(this)//更多
    }

    private fun showOpenDoorDialog(doors: List<DoorPhone>) {
        // An empty list shows a toast and opens no dialog.
        if (doors.size > 0) {

            // mAdapter is shared with the intercom picker, so it always refers to whichever picker
            // was opened last.
            mAdapter = EntraceAdapter(R.layout.item_entrance, doors)
            mDoorDialog = DialogUtil.showUsualDialog(activity, mAdapter!!)
            // The captured doors list maps the tapped row to its doorphoneId; the dialog stays
            // open until onOpenDoorSuccess dismisses it.
            mAdapter!!.setOnItemClickListener { _, _, i ->
                mPresenter.requestOpenDoor(true, doors[i].doorphoneId)
            }
        } else {
            ToastUtil.showLong("暂无门禁机信息")
        }
    }

    // 显示门禁机列表楼宇对讲
    private fun showOpenDoorDialogLouYu(doors: List<DoorPhone>) {
        if (doors.size > 0) {

            mAdapter = EntraceAdapter(R.layout.item_entrance, doors)
            mMvDialog = DialogUtil.showUsualDialog(activity, mAdapter!!)
            mAdapter!!.setOnItemClickListener { _, _, i ->
                if (doors[i].networkState == "在线") {
                    mDoorPhoneId = doors[i].doorphoneId
                    // The room id comes back through onGetAudiovideoRoomIdSuccess, which then
                    // opens the video monitor.
                    mPresenter.getAudiovideoRoomId(mDoorPhoneId)
                } else {
                    ToastUtil.showLong("门禁机不在线")
                }

            }

        } else {
            ToastUtil.showLong("暂无门禁机信息")
        }

    }

    override fun onVideoMonitorHungUp() {  // 挂断
        // Hanging up in the video screen is passed straight back to the library as a call-end
        // message.
        SmtVideoCallbackListener.senCallEnd(" 通话结束")
    }

    override fun onVideoMonitorOpenLock() {
        // Passes false instead of the true used by the picker tap, and reuses the door saved when
        // the intercom call was started.
        mPresenter.requestOpenDoor(false, mDoorPhoneId)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        val isLogin = mSp.isLogin
        when (v!!.id) {
            // 门禁机
            R.id.ivTvOpenDoor -> {
                if (isLogin) {
                    mPresenter.requestGetUserDoorPhoneList(true)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    // All login redirects use request code 100, which onActivityResult treats as a
                    // finished login when the result is OK.
                    startActivityForResult(intent, 100)
                }
            }
            // 访客管理
            R.id.ivTvVisitor -> {
                if (isLogin) {
                    goToPage(VisitorManagementActivity::class.java)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }
            // 停车管理
            R.id.ivTvParking -> {
                if (mSp.isLogin) {
                    goToPage(ParkingManagementActivity::class.java)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }
            //小区充
            R.id.ivTvCharging -> {
                if (mSp.isLogin) {
                    goToPage(CellChargingActivity::class.java)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }
            //物业报修
            R.id.ivTvPropertyRepair -> {
                if (isLogin) {
                    goToPage(PropertyRepairActivity::class.java)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }

            //楼宇对讲
            R.id.ivTvBuildingTalkBack -> {
                // From API 23 the intercom needs the draw-over-other-apps permission; without it
                // the settings page opens and a toast shows, and the user has to tap the tile
                // again after granting it.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(activity)) {
                        if (isLogin) {
                            mPresenter.requestGetUserDoorPhoneListLouYu(true)
                        } else {
                            val intent = Intent(activity, LoginActivity::class.java)
                            startActivityForResult(intent, 100)
                        }
                    }
                    else {
                        checkFloatWindow()
                        ToastUtil.showLong("请授予设备权限")
                    }
                }
                else{
                    // Below API 23 there is no overlay check, and only the login state decides the
                    // path.
                    if (isLogin) {
                        mPresenter.requestGetUserDoorPhoneListLouYu(true)
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        startActivityForResult(intent, 100)
                    }
                }

            }
            //U家U城
            R.id.ivTvUJiaU -> {
                goToPage(MallActivity::class.java)
            }
            //智能家居
            R.id.ivTvSmartHome -> {
                // Smart home only shows a toast and opens no screen.
                ToastUtil.showLong("暂无开通")
            }

            //更多
            R.id.linRightMore -> {
                // The two "more" controls lead to different screens: this one to community hot
                // posts, the next to life services.
                goToPage(CommunityHotsActivity::class.java)
            }

            //更多
            R.id.relRightMoreThree -> {
                goToPage(LifeServiceActivity::class.java)
            }
        }
    }

    // Returns whether overlay drawing is allowed, and starts the settings request when it is not;
    // the caller in onClick does not use the return value.
    @RequiresApi(23)
    private fun checkFloatWindow(): Boolean {
        if (!Settings.canDrawOverlays(activity)) {

            getOverlayPermission()

            return false
        } else {

            return true
        }
    }

    private fun getOverlayPermission() {
        var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the overlay setting page for this app rather than the general
        // list.
        intent.data = Uri.parse("package:" + activity!!.getPackageName());
        // Request code 200 is not matched in onActivityResult, so coming back from settings
        // triggers nothing here.
        startActivityForResult(intent, 200);
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }


    // Reloads all three sections; only onHomeClassificationSuccess ends the refresh animation, so
    // the spinner stops when the categories arrive.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestBanner(false, 1)

        mPresenter.requestCommunityHots(false, 1, 20)
        mPresenter.requestHomeClassification(false)

    }

    // banner
    private var mBannerList: ArrayList<BannerRecord> = ArrayList()

    // Replaces both the record list and the image list, so banner clicks and slides stay aligned
    // after every refresh.
    fun onBannerSuccess(data: HomeBanner) {
        // keep the records aligned with the banner images
        mBannerList.clear()
        mBannerList.addAll(data.records)
        // Only the url of each record goes to the banner; the rest stays in mBannerList for the
        // click handler.
        var list = mutableListOf<String>()
        data.records.forEach {
            list.add(it.url)
        }
        topBanner.setImages(list)
        // start() redraws the banner with the new image list.
        topBanner.start()
    }

    // 开门成功
    fun onOpenDoorSuccess(data: Any) {
        // Only the access-control picker is dismissed; a null dialog or one already closed is
        // skipped.
        mDoorDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        ToastUtil.showLong("开门成功!")
    }

    // 获取楼宇对讲id
    fun onGetAudiovideoRoomIdSuccess(data: MvBean, doorId: String) {
        // Closes the intercom picker before the video starts; doorId is the door that the
        // presenter sends back with the room id.
        mMvDialog!!.dismiss()
        // Opens the monitor for roomId; the library calls onRequestMonitor once the monitor
        // request is made, and that is when the MQTT message is published.
        SmtVideoManager.getInstance(activity)
            .openMonitorVideo(data.roomId, object : VideoMonitorRequestCallBack {//视频监视回调
                override fun onRequestMonitor() {
                    var json = Gson()
                    // This local data hides the MvBean parameter inside the callback; the
                    // constructor is positional, with the literal codes passed unchanged, ownerId
                    // in the eighth and ninth places and doorId tenth.
                    var data = MqttDataBack(
                        "",
                        "",
                        "2060",
                        "",
                        "",
                        "",
                        "0",
                        App.getPreferenceManager().ownerId,
                        App.getPreferenceManager().ownerId,
                        doorId,
                        ""
                    )
                    // The envelope repeats ownerId next to the payload.
                    var father = MqttBack(
                        data, App.getPreferenceManager().ownerId
                    )
                    var message = json.toJson(father)
                    // The topic embeds the owner id, so for ownerId 42 the message goes to
                    // smartdoor_publish/shengcAdmin/42/post.
                    MyMqttService.publishMessage(
                        message,
                        "smartdoor_publish/shengcAdmin/" + App.getPreferenceManager().ownerId + "/post"
                    )

                }
            })
    }

    // With two or more records, both slots are filled and the second is shown; with one record,
    // the second slot is hidden; with none, both slots keep what they showed before. Records past
    // index 1 are never shown.
    fun onCommunityHotsSuccess(data: CommunityHots) {
        val list = data.records
        if (list.size >= 2) {
            // requireView throws if the fragment's view no longer exists when the result arrives.
            val oneItem = requireView().findViewById(R.id.include_item_1) as View
            setData(oneItem, list[0])
            val twoItem = requireView().findViewById(R.id.include_item_2) as View
            // The second slot is made visible again here because an earlier one-record result may
            // have hidden it.
            twoItem.visibility = View.VISIBLE
            setData(twoItem, list[1])

            // Each click listener captures this call's list, so a later result replaces the
            // listener along with the id it opens.
            requireView().findViewById<View>(R.id.include_item_1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, CommunityHotsDetailActivity::class.java)
                    intent.putExtra("id", list[0].id)
                    startActivity(intent)
                }
            })

            requireView().findViewById<View>(R.id.include_item_2).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, CommunityHotsDetailActivity::class.java)
                    intent.putExtra("id", list[1].id)
                    startActivity(intent)
                }
            })
        } else if (list.size == 1) {
            val oneItem = requireView().findViewById(R.id.include_item_1) as View
            setData(oneItem, list[0])
            requireView().findViewById<View>(R.id.include_item_1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, CommunityHotsDetailActivity::class.java)
                    intent.putExtra("id", list[0].id)
                    startActivity(intent)
                }
            })
            val twoItem = requireView().findViewById(R.id.include_item_2) as View
            twoItem.visibility = View.GONE
        }

    }

    // Fills one included slot by looking up its child views by id inside that slot.
    private fun setData(view: View, communityHotsRecord: CommunityHotsRecord) {
        val ivImage = view.findViewById<ImageView>(R.id.ivTwoItem)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitleTwoItem)
        val tvName = view.findViewById<TextView>(R.id.tvAuthorTwoItem)
        val tvNum = view.findViewById<TextView>(R.id.tvNumTwoItem)
        val tvSub = view.findViewById<TextView>(R.id.tvSubTitleTwoItem)

        // A null logo skips the whole record, text included. An empty logo clears the image.
        if (communityHotsRecord.logo != null) {
            if (communityHotsRecord.logo!!.isNotEmpty()) {
                ImageUtil.setImage(communityHotsRecord.logo, ivImage)
            } else {
                ivImage.setImageDrawable(null)
            }
            tvTitle.text = communityHotsRecord.title
            tvName.text = communityHotsRecord.userName
            // readnum is turned into a string because text takes a CharSequence.
            tvNum.text = communityHotsRecord.readnum.toString()
            tvSub.text = communityHotsRecord.briefIntroduction
        }
    }

    // Rebuilds the category tabs from scratch on every result, so after a refresh the tabs match
    // the latest data.
    fun onHomeClassificationSuccess(data: MutableList<HomeClassification>) {
        // Ends the pull-to-refresh animation that onRefresh started.
        if (homeRefreshLayout.state == RefreshState.Refreshing) {
            homeRefreshLayout.finishRefresh()
        }
        // The two lists are only non-empty after an earlier call that also created
        // adapterLifeService, so the !! finds an adapter here.
        if (lifeServiceFragmentList.size > 0) {
            lifeServiceFragmentList.clear()
            adapterLifeService!!.notifyDataSetChanged()
        }
        if (titles.size > 0) {
            titles.clear()
            adapterLifeService!!.notifyDataSetChanged()
        }

        // i becomes the position given to each LifeServiceBottomFragment; the third category gets
        // 2.
        var i = 0
        data.forEach {
            titles.add(it.title)
            // titles and lifeServiceFragmentList grow together, so title k always belongs to
            // fragment k.
            lifeServiceFragmentList.add(LifeServiceBottomFragment.newInstance(it.id, it.title, i))
            i++
        }
        // Built on this fragment's childFragmentManager and given the freshly refilled fragment
        // list.
        adapterLifeService =
            HomeLifeServiceAdapter(childFragmentManager, lifeServiceFragmentList, titles)
        viewPagerThree.adapter = adapterLifeService
        // Binds the tab strip to the pager after the new adapter is set, so the tabs read the new
        // titles.
        tabLayoutThree.setViewPager(viewPagerThree)
        tabLayoutThree.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                tabLayoutThree.currentTab = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Restores the tab saved in mSp.indexForJiaZhengHome; 0 is skipped because the first tab
        // is already selected by default.
        if (mSp.indexForJiaZhengHome != 0) {
            tabLayoutThree.currentTab = mSp.indexForJiaZhengHome
        }
    }

    fun getVerSionType(data: Response<TypeVersion>) {

    }

    // Together with titles, this is the data source for HomeLifeServiceAdapter and is refilled by
    // onHomeClassificationSuccess.
    var lifeServiceFragmentList: ArrayList<Fragment> = ArrayList()
    var adapterLifeService: HomeLifeServiceAdapter? = null
    var titles = ArrayList<String>()

    //获取门禁机列表
    fun onGetUserDoorPhoneListSuccess(data: MutableList<DoorPhone>) {
        showOpenDoorDialog(data)
    }

    // 获取楼宇对讲门禁机列表
    fun onGetUserDoorPhoneListLouYuSuccess(data: MutableList<DoorPhone>) {
        showOpenDoorDialogLouYu(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 100, the login launched from onClick, loads the
        // quarter list.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            mPresenter.requestQuarterList(true)
        }
    }

    // 获取小区列表
    fun onQuarterListSuccess(data: MutableList<CommunityItem>) {
        showCommunityItemDialogMiddle(data)
    }

    // An empty list does nothing. Otherwise the first item is saved as the current community at
    // once, so a selection exists even if the picker is closed without a choice; a pick from the
    // picker then overwrites it.
    private fun showCommunityItemDialogMiddle(items: MutableList<CommunityItem>) {
        if (items.size > 0) {
            mSp.saveCommunityName(items[0].name)
            mSp.saveOwnerId(items[0].ownerId)
            mSp.saveQuartersId(items[0].quartersId)
            // The JSON list is written only when the stored list is empty, so later logins keep
            // the first list that was saved.
            if(mSp.communityNameList.length==0) {
                val quarterListString = Gson().toJson(items)
                mSp.saveCommunityNameList(quarterListString)
            }
            // The picker only appears when there is more than one community; a single community is
            // simply kept as saved above.
            if (items.size > 1) {
                communityDialogMiddle =
                    CircleDialog.Builder().setItems(
                        items,
                        OnLvItemClickListener { parent, view, position, id ->
                            mSp.saveCommunityName(items[position].name)
                            // A pick overwrites the same three values that were saved from the
                            // first item.
                            mSp.saveOwnerId(items[position].ownerId)
                            mSp.saveQuartersId(items[position].quartersId)
                            communityDialogMiddle!!.dismiss()
                            // Returning true from the listener reports the click as handled after
                            // the dialog is dismissed.
                            true
                        }
                    )
                        .setTitle("请选择小区")
                        .configTitle { params -> params.textColor = ColorUtils.getColor(R.color.black_0) }
                        .configDialog { params ->
                            params.gravity = Gravity.CENTER
                            params.maxHeight = 0.65f
                        }
                        .show(
                            childFragmentManager
                        )
            }


        }
    }
}
