/*
 * Drives the housekeeper tab: once the view is ready it wires each service tile to onClick and
 * asks the presenter to check the user, whose callbacks set isUser. Most tiles open their screen
 * only when the stored session says logged in; otherwise they launch LoginActivity with request
 * code 100, and a successful return makes the presenter fetch the community list. That list is
 * stored in preferences, its first entry becomes the current community, the MQTT service is
 * restarted, and a picker dialog lets the user switch when there is more than one. Category lists
 * from the presenter fill the id fields by exact name match.
 */
package com.seltanex.SmartPark.housekeeper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ColorUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.CategoryItem
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.HouseItem
import com.seltanex.SmartPark.cardapply.ApplyCardActivity
import com.seltanex.SmartPark.home.propertyrepair.PropertyRepairActivity
import com.seltanex.SmartPark.housekeeper.monitor.AgricultureActivity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mqtt.MyMqttService

class HousekeeperFragment : BaseFragment<HousekeeperPresenter>(), View.OnClickListener {

    /**
     * Holds the picker built in showCommunityItemDialogMiddle so its item listener can dismiss it;
     * stays null until a list with more than one community arrives.
     */
    private var communityDialogMiddle: DialogFragment? = null
    /**
     * Login state captured once when the view is created; onClick reads mSp.isLogin afresh on
     * every tap instead of this field.
     */
    private var hasLogin = false
    /**
     * Set to 1 after the presenter reports a successful user check and to 0 after a failed one; 0
     * before any answer arrives.
     */
    private var isUser = 0

    override fun onCreateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasLogin = mSp.isLogin
        return inflater.inflate(R.layout.fragment_housekeeper, container, false)
    }

    override fun setPresenter(): HousekeeperPresenter {
        return HousekeeperPresenter()
    }

    override fun initImmersionBar() {
        // Registers the toolbar as ImmersionBar's title bar so it is offset below the status bar;
        // view!! requires this to run after onCreateFragment has returned a view.
        ImmersionBar.with(this).titleBar(view!!.findViewById<FrameLayout>(R.id.toolBarHouseKeeper)).init()
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()

        // Inside run, this is the root View, so the listener has to be named as
        // this@HousekeeperFragment.
        view!!.run {
            findViewById<LinearLayout>(R.id.linWuYeBaoXiu).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linWuYeTel).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linLouYuRecord).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linPasswordOpenDoor).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linChangYongDianHua).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linPost).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linXiuXian).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linFace).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.lin_code_qr).setOnClickListener(this@HousekeeperFragment)
            findViewById<LinearLayout>(R.id.linCardApply).setOnClickListener(this@HousekeeperFragment)
        }
        // The answer comes back through onCheckUserSuccess or onCheckUserFialed.
        mPresenter.checkUser()
    }


    override fun onClick(v: View?) {
        // v!! throws if a null view is passed; ids not listed below are ignored.
        when (v!!.id) {
            // Pattern for the gated tiles: with a stored login, goToPage opens the screen;
            // otherwise LoginActivity is started for a result with code 100, which
            // onActivityResult matches.
            R.id.linCardApply -> {
                if (mSp.isLogin) goToPage(ApplyCardActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)

            }
            R.id.linWuYeBaoXiu -> {
                if (mSp.isLogin) goToPage(PropertyRepairActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)

            }
            R.id.linLouYuRecord -> {
                if (mSp.isLogin) goToPage(OpenDoorRecordActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.linPasswordOpenDoor -> {
                if (mSp.isLogin) goToPage(PasswordOpenDoorActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            // The only tile opened without a login check.
            R.id.linChangYongDianHua -> {
                goToPage(CommonTelephoneActivity::class.java)
            }
            R.id.linPost -> {
                if (mSp.isLogin) goToPage(PostManageActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.linWuYeTel -> {
                if (mSp.isLogin) goToPage(PropertyTelephoneActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.linXiuXian -> {
                if (mSp.isLogin) goToPage(AgricultureActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.linFace -> {
                if (mSp.isLogin) goToPage(FaceIdentifyActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.lin_code_qr -> {
                if (mSp.isLogin) goToPage(GoodsCodeActivity::class.java)
                else startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
        }
    }

    /**
     * Category ids for the named services; "-1" remains for any name absent from every list
     * received so far, and a later list overwrites only the names it contains.
     */
    private var carRepairId = "-1" // 修车
    private var commonPhoneRepairId = "-1" // 常用电话
    private var menZhenId = "-1" // 门诊电话
    private var xianXiaHuoDongId = "-1" // 线下活动
    private var siChuId = "-1" // 私厨
    private var yangLaoId = "-1" // 养老
    private var nongYeId = "-1" // 农业


    fun onLifeServiceListSuccess0(data: List<CategoryItem>) {
        getHouseItem0(data)
    }

    /**
     * For each category whose name equals one of the seven known names exactly, stores its
     * categoryId as a string; if a name appears twice, the later entry wins, and an empty list
     * changes nothing.
     */
    private fun getHouseItem0(data: List<CategoryItem>) {
        data.forEach {
            val name = it.name
            if (name == "修车") carRepairId = it.categoryId.toString()
            if (name == "常用电话") commonPhoneRepairId = it.categoryId.toString()
            if (name == "门诊电话") menZhenId = it.categoryId.toString()
            if (name == "线下活动") xianXiaHuoDongId = it.categoryId.toString()
            if (name == "休闲农业") nongYeId = it.categoryId.toString()
            if (name == "养老") yangLaoId = it.categoryId.toString()
            if (name == "掌上私厨") siChuId = it.categoryId.toString()
        }
    }


    /**
     * Applies the same name-to-id mapping as onLifeServiceListSuccess0 to a second category list.
     */
    fun onLifeServiceListSuccess1(data: List<CategoryItem>) {
        getHouseItem1(data)
    }

    private fun getHouseItem1(data: List<CategoryItem>) {
        val houseItemList: MutableList<HouseItem> = mutableListOf()
        data.forEach {
            val name = it.name
            if (name == "修车") carRepairId = it.categoryId.toString()
            if (name == "常用电话") commonPhoneRepairId = it.categoryId.toString()
            if (name == "门诊电话") menZhenId = it.categoryId.toString()
            if (name == "线下活动") xianXiaHuoDongId = it.categoryId.toString()
            if (name == "休闲农业") nongYeId = it.categoryId.toString()
            if (name == "养老") yangLaoId = it.categoryId.toString()
            if (name == "掌上私厨") siChuId = it.categoryId.toString()
        }
    }

    /**
     * Only a login started from a tile (code 100) that ends with RESULT_OK triggers the community
     * fetch; a cancelled login leaves all state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                mPresenter.requestQuarterList(true)
            }
        }
    }

    /**
     * Presenter callback carrying the community list fetched after a successful login.
     */
    fun onQuarterListSuccess(data: MutableList<CommunityItem>) {
        showCommunityItemDialogMiddle(data)

    }

    private fun showCommunityItemDialogMiddle(data: MutableList<CommunityItem>) {
        // An empty list saves nothing, restarts nothing and shows no dialog.
        if (data.size > 0) {
            mSp.run {

                // 存入第一个
                saveCommunityName(data[0].name)
                saveOwnerId(data[0].ownerId)
                saveQuartersId(data[0].quartersId)
                // The MQTT service is stopped and started again after the new ids are saved; the
                // same stop-then-start follows each switch made in the dialog.
                activity!!.stopService(Intent(activity!!, MyMqttService::class.java))
                activity!!.startService(Intent(activity!!, MyMqttService::class.java))

                // 保存一个集合
                val isEmpty = communityNameList.isEmpty()
                // The JSON list is written only when none is stored yet, so a later login with a
                // different set of communities keeps the earlier stored list.
                if (isEmpty) {
                    val toJson = Gson().toJson(data)
                    saveCommunityNameList(toJson)
                }

                // 弹多个选择框
                if (data.size > 1) {
                    // With two or more communities, the first stays selected until the user picks
                    // another; each pick overwrites the saved name, ownerId and quartersId and
                    // dismisses the dialog.
                    communityDialogMiddle = CircleDialog.Builder()
                            .setItems(data, OnLvItemClickListener { adapterView, view, position, id ->
                                // 切换
                                saveCommunityName(data[position].name)
                                saveOwnerId(data[position].ownerId)
                                saveQuartersId(data[position].quartersId)
                                communityDialogMiddle!!.dismiss()
                                activity!!.stopService(Intent(activity!!, MyMqttService::class.java))
                                activity!!.startService(Intent(activity!!, MyMqttService::class.java))
                                true
                            })
                            .setTitle("请选择小区")
                            .configTitle { params ->
                                params.textColor = ColorUtils.getColor(R.color.black_0)
                            }
                            .configDialog { params ->
                                params.gravity = Gravity.CENTER
                                // 0.65f is a fraction, limiting the dialog to 65% of the available
                                // height.
                                params.maxHeight = 0.65f
                            }
                            .show(childFragmentManager)
                }
            }
        }
    }

    /**
     * Presenter callbacks for checkUser; only isUser changes.
     */
    fun onCheckUserSuccess() {
        isUser = 1
    }

    fun onCheckUserFialed() {
        isUser = 0
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * Plain factory with no arguments; all state comes later from preferences and presenter
         * callbacks.
         */
        fun newInstance(): HousekeeperFragment {
            return HousekeeperFragment()
        }
    }
}
