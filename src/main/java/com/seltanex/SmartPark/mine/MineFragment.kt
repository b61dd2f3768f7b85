/*
 * Runs the profile tab. It switches between a login/register panel and a logged-in panel using the
 * flags kept in mSp, and routes each tapped row to its activity. Guarded rows send a logged-out
 * user to LoginActivity with request code 100. A successful return for that code makes the
 * presenter reload the community list, which comes back through onQuarterListSuccess to pick a
 * current community and restart MyMqttService. Each time the tab becomes visible while logged in,
 * two presenter requests run; their callbacks fill status, check and remark, which the header tap
 * reads, and set the message badge.
 */
package com.seltanex.SmartPark.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.mylhyl.circledialog.view.listener.OnRvItemClickListener
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ColorUtils
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.BesByPhoneData
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.home.uhome.ReviewResultsActivity
import com.seltanex.SmartPark.home.uhome.TenantsActivity
import com.seltanex.SmartPark.home.uhome.TenantsBean
import com.seltanex.SmartPark.mine.balance.MyBalanceActivity
import com.seltanex.SmartPark.mine.house.MyHouseActivity
import com.seltanex.SmartPark.mine.integral.IntegralActivity
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mine.order.MyOrderActivity
import com.seltanex.SmartPark.mine.registered.RegisteredActivity
import com.seltanex.SmartPark.mine.setting.SettingsActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.DialogUtil
import com.seltanex.SmartPark.util.ImageUtil

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment<MinePresenter>(), View.OnClickListener {

    companion object {
        fun newInstance() = MineFragment()
    }


    /**
     * 小区Dialog
     */
    private var communityDialogTop: DialogFragment? = null
    // Kept so its own item listener can dismiss it; it stays null until a list with more than one
    // community is shown in the centred dialog.
    private var communityDialogMiddle: DialogFragment? = null
    // Stays empty until a getBesByPhone callback arrives. On a header tap, only "-1" leads to
    // TenantsActivity; any other value, including this empty start value, opens
    // ReviewResultsActivity.
    private var status: String = ""
    private var check: String = ""
    private var remark: String = ""
    // Replaced by the list passed to showCommunityItemDialog each time the community spinner is
    // tapped.
    var dataCommunityItem: List<CommunityItem> = ArrayList()

    override fun onCreateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun setPresenter(): MinePresenter {
        return MinePresenter()
    }

    // initView runs here because the synthetic view references need the layout that
    // onCreateFragment inflated.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun immersionBarEnabled(): Boolean = true

    private fun initView() {
        consTop.setOnClickListener(this)
        superTvOrder.setOnClickListener(this)
        superTvHouse.setOnClickListener(this)
        superTvBalance.setOnClickListener(this)
        superTvNews.setOnClickListener(this)
        superTvClearCache.setOnClickListener(this)
        superTvFeedback.setOnClickListener(this)
        superTvAbout.setOnClickListener(this)
        linSpinner.setOnClickListener(this)
        tvLogin.setOnClickListener(this)
        tvRegister.setOnClickListener(this)
        set_mall_in.setOnClickListener(this)
        superCredit.setOnClickListener(this)
        // Pads the toolbar wrapper so it sits below the status bar.
        ImmersionBar.with(this).titleBar(toolMineWrap).init()
        // Sets the first panel state from the stored login flag; onVisible repeats this check on
        // every later display.
        if (mSp.getIsLogin()) {
            constLoginRegister.visibility = View.GONE
            constHasLogin.visibility = View.VISIBLE
        } else {
            constLoginRegister.visibility = View.VISIBLE
            constHasLogin.visibility = View.GONE
        }
        tvUserName.text = mSp.getNickName()
        tvCommunityName.text = mSp.getCommunityName()
        ImageUtil.setImage(mSp.getUserPic(), ivAvatar)
        // The right toolbar icon opens settings when logged in. Otherwise it opens login with
        // request code 100, so a successful login triggers a reload in onActivityResult.
        toolBarMine.setOnRightIvClickListener(object : ToolBarLinearLayout.RightIvClickListener {
            override fun onRightIvClickListener() {
                if (mSp.getIsLogin()) {
                    goToPage(SettingsActivity::class.java)
                } else {
                    val intent = Intent(activity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)

                }
            }
        })
    }


    override fun onClick(v: View?) {
        // Every login-guarded branch below uses request code 100, which is the only code
        // onActivityResult acts on.
        when (v!!.id) {
            R.id.tvLogin -> {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.tvRegister -> {
                goToPage(RegisteredActivity::class.java)
            }
            R.id.consTop -> {
                if (mSp.getIsLogin()) {
                    if ("-1" == status) {
                        this.goToPage(TenantsActivity::class.java)
                    } else {
                        // Sends the review fields from the latest getBesByPhone result as string
                        // extras.
                        val intentcord = Intent(activity, ReviewResultsActivity::class.java)
                        intentcord.putExtra("status", status)
                        intentcord.putExtra("check", check)
                        intentcord.putExtra("remark", remark)
                        startActivity(intentcord)
                    }

                } else {
                    startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
                }
            }
            R.id.superTvOrder -> if (mSp.getIsLogin()) {
                goToPage(MyOrderActivity::class.java)
            } else {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.superTvHouse -> if (mSp.getIsLogin()) {
                goToPage(MyHouseActivity::class.java)
            } else {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.superTvBalance -> if (mSp.getIsLogin()) {
                goToPage(MyBalanceActivity::class.java)
            } else {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            R.id.superTvNews -> if (mSp.getIsLogin()) {
                goToPage(MyNewsActivity::class.java)
            } else {
                startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
            }
            // Only the confirm listener clears the internal cache; the cancel listener does
            // nothing.
            R.id.superTvClearCache -> DialogUtil.showUsualMsgDialog(
                activity, "是否清理缓存?",
                "确定", "取消",
                View.OnClickListener {
                    CleanUtils.cleanInternalCache()
                },
                View.OnClickListener {
                }
            )
            // Feedback and About are not guarded by the login flag.
            R.id.superTvFeedback -> goToPage(FeedbackActivity::class.java)
            R.id.superTvAbout -> goToPage(AboutUsActivity::class.java)
            // Rebuilds the saved community list from the JSON stored in mSp. When it parses to
            // null or an empty list, the tap does nothing.
            R.id.linSpinner -> {
                val gson = Gson()
                val listType = object : TypeToken<List<CommunityItem>>() {}.type
                val listCommunity: List<CommunityItem>? = gson.fromJson(mSp.getCommunityNameList(), listType)
                if (listCommunity != null && listCommunity.size > 0) {
                    // This call selects the first entry straight away, so tapping the spinner
                    // resets the current community to item 0 before any choice is made.
                    showCommunityItemDialog(listCommunity)
                }
            }
            R.id.superCredit -> {
                if (mSp.getIsLogin()) {
                    goToPage(IntegralActivity::class.java)
                } else {
                    startActivityForResult(Intent(activity, LoginActivity::class.java), 100)
                }
            }
        }
    }

    // Presenter callback for requestQuarterList, which is started after a successful login.
    fun onQuarterListSuccess(data: List<CommunityItem>) {
        showCommunityItemDialogMiddle(data)
    }


    /**
     * 切换小区
     */
    private fun showCommunityItemDialog(data: List<CommunityItem>) {
        dataCommunityItem = data
        // The first entry becomes the current community. Example: with three items, item 0's name,
        // ownerId and quartersId are saved, and a popup lists all three. Tapping row 2 then saves
        // row 2's values and restarts the service.
        if (data.size > 0) {
            tvCommunityName.text = data[0].name
            mSp.saveCommunityName(data[0].name)
            mSp.saveOwnerId(data[0].ownerId)
            mSp.saveQuartersId(data[0].quartersId)
            val vService = Intent(activity!!, MyMqttService::class.java)
            // If the service is already running, startService does not create a second instance;
            // it delivers another start command.
            activity!!.startService(vService)
            val listCommunity: String = mSp.getCommunityNameList()
            // The list is stored only when none is saved yet, so later calls keep the first saved
            // list.
            if (listCommunity.isEmpty()) {
                val gson = Gson()
                val listJson = gson.toJson(data)
                mSp.saveCommunityNameList(listJson)
            }
            // With exactly one community, it is selected silently and no popup appears.
            if (data.size > 1) {
                communityDialogTop = CircleDialog.Builder()
                    .setPopup(linSpinner, 349)
                    .setPopupItems(data, OnRvItemClickListener { view, position ->
                        tvCommunityName.text = data[position].name
                        mSp.saveCommunityName(data[position].name)
                        mSp.saveOwnerId(data[position].ownerId)
                        mSp.saveQuartersId(data[position].quartersId)
                        val mqttService = Intent(activity!!, MyMqttService::class.java)
                        // Stopping before starting makes the service get created again after the
                        // selected ids change, rather than just receiving another start command.
                        activity!!.stopService(mqttService)
                        activity!!.startService(mqttService)
                        // The listener returns true after dismissing through the stored dialog
                        // reference.
                        communityDialogTop!!.dismiss()
                        true
                    }).show(childFragmentManager) as DialogFragment
            }
        }
    }

    /**
     * 切换小区
     */
    private fun showCommunityItemDialogMiddle(data: List<CommunityItem>) {
        // Follows the same steps as showCommunityItemDialog, except it leaves dataCommunityItem
        // unchanged and shows a centred, titled list dialog instead of a popup anchored to the
        // spinner.
        if (data.size > 0) {
            tvCommunityName.text = data[0].name
            mSp.saveCommunityName(data[0].name)
            mSp.saveOwnerId(data[0].ownerId)
            mSp.saveQuartersId(data[0].quartersId)
            val vService = Intent(activity!!, MyMqttService::class.java)
            activity!!.startService(vService)
            val listCommunity: String = mSp.getCommunityNameList()
            if (listCommunity.isEmpty()) {
                val gson = Gson()
                val listJson = gson.toJson(data)
                mSp.saveCommunityNameList(listJson)
            }
            if (data.size > 1) {
                communityDialogMiddle = CircleDialog.Builder()
                    .setItems(data, OnLvItemClickListener { parent, view, position, id ->
                        tvCommunityName.text = data[position].name
                        mSp.saveCommunityName(data[position].name)
                        mSp.saveOwnerId(data[position].ownerId)
                        mSp.saveQuartersId(data[position].quartersId)
                        val mqttService = Intent(activity!!, MyMqttService::class.java)
                        activity!!.stopService(mqttService)
                        activity!!.startService(mqttService)
                        communityDialogMiddle!!.dismiss()
                        true
                    })
                    .setTitle("请选择小区")
                    .configTitle {
                        it.textColor = ColorUtils.getColor(R.color.black_0)
                    }
                    .configDialog() {
                        it.gravity = Gravity.CENTER
                        it.maxHeight = 0.65f
                    }.show(childFragmentManager) as DialogFragment
            }
        }
    }

    // Refreshes the header from mSp each time the tab becomes visible. While logged in, it also
    // asks the presenter for the review record and the unread count.
    override fun onVisible() {
        super.onVisible()
        if (mSp.getIsLogin()) {
            constLoginRegister.visibility = View.GONE
            constHasLogin.visibility = View.VISIBLE
            ImageUtil.setImage(mSp.getUserPic(), ivAvatar)
            tvUserName.text = mSp.getNickName()
            tvCommunityName.text = mSp.getCommunityName()
            ImageUtil.setImage(mSp.getUserPic(), ivAvatar)
            // The result arrives through setOnBesByPhoneSuccess or setOnBesByPhoneFailed.
            mPresenter.getBesByPhone()
            // The count arrives through initNewMsg.
            mPresenter.havNewMsg()
        } else {
            constLoginRegister.visibility = View.VISIBLE
            constHasLogin.visibility = View.GONE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //登录
        //再次获取
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Runs only when a login started from this fragment returns RESULT_OK. The reloaded
            // list reaches showCommunityItemDialogMiddle.
            mPresenter.requestQuarterList(true)
        }

    }

    // Copies the review fields that the header tap forwards. The besId is written as a string into
    // TenantsBean's shared field.
    fun setOnBesByPhoneSuccess(data: BesByPhoneData) {
        check = data.checked
        status = data.status
        remark = data.remark
        TenantsBean.tenantsBesId = data.besId.toString()
    }

    // Marks the user as having no review record, so the next header tap opens TenantsActivity. The
    // remark keeps its previous value.
    fun setOnBesByPhoneFailed() {
        status = "-1"
        check = "-1"
    }

    // Shows the unread count as a badge and hides it only at zero. For example, 3 shows "3", while
    // 0 hides the badge.
    fun initNewMsg(data: Int) {
        tv_newsdata.text = data.toString()
        if (data == 0) {
            tv_newsdata.visibility = View.GONE
        } else {
            tv_newsdata.visibility = View.VISIBLE
        }
    }


}
