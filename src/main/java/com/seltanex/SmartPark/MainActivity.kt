/*
 * Hosts the app's four bottom tabs and sends incoming deep links and push messages on to detail
 * screens. On creation it checks the overlay permission, builds the tab bar and parses the
 * launching intent's URI; onNewIntent swaps in the new intent and parses again. Tab clicks go
 * through changeFragment, which hides every fragment created so far and adds or shows the chosen
 * one in a single transaction, while tabSelected highlights the matching bar item. Each resume
 * while logged in asks the presenter to check the login and look for new messages, starts the MQTT
 * service if it is not running and, once per login, registers with the push SDK that matches
 * Build.MANUFACTURER. The public onCheckPhoneSuccess, onQuarterListSuccess and initNewMsg methods
 * take results in from outside the class.
 */
package com.seltanex.SmartPark

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.ServiceUtils
import com.coloros.mcssdk.PushManager
import com.coloros.mcssdk.callback.PushAdapter
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.mylhyl.circledialog.CircleDialog
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.home.HomeFragment
import com.seltanex.SmartPark.home.MainMallFragment
import com.seltanex.SmartPark.home.uhome.GroupDetailActivity
import com.seltanex.SmartPark.home.uhome.ProductsDetailActivity
import com.seltanex.SmartPark.housekeeper.HousekeeperFragment
import com.seltanex.SmartPark.mine.MineFragment
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.pushBean.ProductPushBean
import com.seltanex.SmartPark.pushBean.YunZhiXunBean
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页面
 */
class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener {

    // Each tab fragment is created lazily on its first selection and then kept, so switching back
    // shows the same instance with its state intact.
    private var homeFragment: HomeFragment? = null

    private var mallFragment: MainMallFragment? = null

    private var housekeeperFragment: HousekeeperFragment? = null

    private var mineFragment: MineFragment? = null

    // URI of the intent most recently parsed by initData; it is null when the activity was opened
    // without a deep link.
    private var data: Uri? = null

    private var mBean: YunZhiXunBean? = null  //云之讯推送的电话消息

    private var mProductPushBean: ProductPushBean? = null //商城推送的商品信息

    // Arms push-token registration for the next logged-in onResume. It is set true on create, on
    // destroy and on any resume while logged out, and false after one registration pass, so a
    // logout followed by a login registers again.
    private var isSendToken = true

    private val xioMiAPP_ID = "YOUR_XIAOMI_APP_ID"
    private val xioMiAPP_KEY = "YOUR_XIAOMI_APP_KEY"

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        // The Boolean result is ignored; when permission is missing, the settings screen opens on
        // top, and the layout and tabs are still built right after.
        checkFloatWindow()
        setContentView(R.layout.activity_main)
        initTab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isSendToken = true
        initData()
    }

    /**
     * 悬浮窗权限检测
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkFloatWindow(): Boolean {
        // The runtime check is kept despite the @RequiresApi annotation, so on API levels below M
        // the method simply reports true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                getOverlayPermission()
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * 悬浮窗权限获取
     */
    private fun getOverlayPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.parse("package:$packageName")
        // The settings screen returns with request code 200, which onActivityResult does not act
        // on.
        startActivityForResult(intent, 200)
    }

    override fun setPresenter(): MainPresenter {
        return MainPresenter()
    }

    // Dispatches on the URI scheme. Any other scheme, or no URI at all, does nothing.
    fun initData() {
        val intent = intent
        data = intent.data
        if (data != null) {
            val isUjiaScheme = "ujiaandroidsmart" == data!!.scheme
            if (isUjiaScheme) {
                val id = data?.getQueryParameter("id")
                // Only type "2" opens the group detail screen; any other value, including a
                // missing type parameter, falls through to the product screen. The id is passed on
                // even when it is null.
                if ("2" == data?.getQueryParameter("type")) {
                    val intent1 = Intent()
                    intent1.setClass(this, GroupDetailActivity::class.java)
                    intent1.putExtra("groupId", id)
                    startActivity(intent1)
                } else {
                    val intent1 = Intent()
                    intent1.setClass(this, ProductsDetailActivity::class.java)
                    intent1.putExtra("productsId", id)
                    startActivity(intent1)
                }
            } else if ("yunzhixun" == data!!.scheme) {
                // Walks every public field of Build, but only the one named MANUFACTURER does
                // anything. Its static value is read, and field.get ignores its argument for
                // static fields. Matching is exact and case-sensitive: for a manufacturer of
                // "OPPO" the message comes from the URI's query parameter, while for any other
                // value it comes from the intent's "message" extra.
                for (field in Build::class.java.fields) {
                    try {
                        val name = field.name
                        val o = field.get(name)
                        if ("MANUFACTURER" == name) {
                            val toString: String
                            if ("OPPO" == o || "Meizu" == o) {
                                // If the chosen source has no message, the !! throws; the catch
                                // below only prints it, so no bean is parsed and no call check is
                                // made.
                                toString = data?.getQueryParameter("message")!!
                            } else {
                                toString = intent.getStringExtra("message")!!
                            }
                            mBean = Gson().fromJson<YunZhiXunBean>(toString, YunZhiXunBean::class.java)
                            if (mBean != null) {
                                // Only messages whose type is "call" are forwarded to the
                                // presenter, with their call log id and number.
                                if ("call" == mBean?.type) {//电话转接推送
                                    mPresenter.checkPush(mBean!!.callLogId, mBean!!.callNo)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } else if ("product" == data!!.scheme) {

                for (field in Build::class.java.fields) {
                    try {
                        val name = field.name
                        val o = field.get(name)
                        if ("MANUFACTURER" == name) {
                            val toString: String
                            if ("OPPO" == o || "Meizu" == o) {
                                toString = data?.getQueryParameter("message")!!
                            } else {
                                toString = intent.getStringExtra("message")!!
                            }
                            // A failed parse or a null bean makes the productId access throw,
                            // which the catch prints, so no detail screen opens.
                            mProductPushBean = Gson().fromJson<ProductPushBean>(toString, ProductPushBean::class.java)
                            val intent1 = Intent()
                            intent1.setClass(this@MainActivity, ProductsDetailActivity::class.java)
                            intent1.putExtra("productsId", mProductPushBean!!.productId)
                            startActivity(intent1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
    }

    private fun initTab() {
        linHomeMainBottom.setOnClickListener(this)
        linKeeperMainBottom.setOnClickListener(this)
        linLifeMainBottom.setOnClickListener(this)
        linMineMainBottom.setOnClickListener(this)

        // Home is the start tab: fragment 0 and the home bar item are selected together.
        changeFragment(0)
        tabSelected(linHomeMainBottom)
    }

    override fun onClick(v: View?) {
        // Maps bar items to changeFragment indexes: home 0, keeper 1, life 2 (the mall fragment)
        // and mine 3. Clicks from any other view are ignored, and a null view throws.
        when (v!!.id) {
            R.id.linHomeMainBottom -> {
                changeFragment(0)
                tabSelected(linHomeMainBottom)
            }
            R.id.linKeeperMainBottom -> {
                changeFragment(1)
                tabSelected(linKeeperMainBottom)
            }
            R.id.linLifeMainBottom -> {
                changeFragment(2)
                tabSelected(linLifeMainBottom)
            }
            R.id.linMineMainBottom -> {
                changeFragment(3)
                tabSelected(linMineMainBottom)
            }
            else -> {
            }
        }
    }

    // Clearing all four items first means only the passed item stays selected.
    private fun tabSelected(linearLayout: LinearLayout) {
        linHomeMainBottom.isSelected = false
        linKeeperMainBottom.isSelected = false
        linLifeMainBottom.isSelected = false
        linMineMainBottom.isSelected = false

        linearLayout.isSelected = true
    }

    override fun onResume() {
        super.onResume()
        if (mSp.isLogin) {
            //判断是否单点登录
            mPresenter.requestCheckPhone(false,"没有mac","android")
            mPresenter.havNewMsg()
            // The service is started only when it is not already running, so repeated resumes do
            // not start it twice.
            if (!ServiceUtils.isServiceRunning(MyMqttService::class.java)) {
                ServiceUtils.startService(MyMqttService::class.java)
            }
            if (isSendToken) {
                // Same manufacturer lookup as initData. A manufacturer matching none of the five
                // strings (for example "HONOR") registers nothing, yet isSendToken is still
                // cleared.
                for (field in Build::class.java.fields) {
                    try {
                        val name = field.name
                        val o = field.get(name)
                        if ("MANUFACTURER" == name) {
                            Log.d("手机型号", "*****$o")
                            if ("HUAWEI" == o) {
                                //华为推送
                                getToken()
                            } else if ("Xiaomi" == o) {
                                //小米推送
                                isXioMi()
                            } else if ("OPPO" == o) {
                                //oppo推送
                                isOppo()
                            } else if ("vivo" == o) {
                                //vivo推送
                                isVivo()
                            } else if ("Meizu" == o) {
                                //魅族推送
                                isMeiZu()
                            }
                        }
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: IllegalArgumentException) {
                        // the host's Build (Robolectric) has instance fields, which field.get(name) cannot read
                        e.printStackTrace()
                    }
                }
                isSendToken = false
            }
        } else {
            isSendToken = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, initData would read getIntent(), which still returns the launching
        // intent, and would handle the old deep link again.
        setIntent(intent)
        initData()
    }

    fun onCheckPhoneSuccess(data: String) {
        // The dialog title is the text passed in. The positive button opens LoginActivity and the
        // negative button does nothing.
        CircleDialog.Builder()
                .setTitle(data)
                .setWidth(0.65f)
                .setPositive("去重新登录", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        goToPage(LoginActivity::class.java)
                    }
                })
                .setNegative("取消", object : View.OnClickListener {
                    override fun onClick(v: View?) {

                    }
                })
                .show(supportFragmentManager)
        // The MQTT service is stopped as soon as the dialog is shown, whichever button is pressed
        // later.
        if (ServiceUtils.isServiceRunning(MyMqttService::class.java)) {
            ServiceUtils.stopService(MyMqttService::class.java)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK triggers a refresh of the quarter list.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            mPresenter.requestQuarterList(true)
        }
    }

    /**
     * 获取华为推送token并上传
     */
    private fun getToken() {
        // HMS getToken is a blocking call, so it runs on a new thread. Any failure is only logged,
        // and an empty token is not sent.
        object : Thread() {
            override fun run() {
                try {
                    val token = HmsInstanceId.getInstance(this@MainActivity).getToken("YOUR_HUAWEI_APP_ID", "HCM")
                    if (!TextUtils.isEmpty(token)) {
                        // "01" goes with the HMS token; the OPPO callback sends "03" and vivo
                        // sends "04".
                        mPresenter.sendToken("01", token)
                    }
                } catch (e: Exception) {
                    Log.d("tokenE", "&&&&$e")
                }

            }
        }.start()
    }

    fun onQuarterListSuccess(data: List<CommunityItem>) {

    }

    override fun onDestroy() {
        super.onDestroy()
        isSendToken = true
    }

    fun changeFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (index) {
            // The first selection adds the fragment to fragmentMain, and later selections only
            // show it. hideFragments has already hidden the others in this same transaction, so
            // one fragment is visible after commit. An index outside 0 to 3 hides everything and
            // shows nothing.
            0 -> if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance()
                transaction.add(R.id.fragmentMain, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
            1 -> if (housekeeperFragment == null) {
                housekeeperFragment = HousekeeperFragment.newInstance()
                transaction.add(R.id.fragmentMain, housekeeperFragment!!)
            } else {
                transaction.show(housekeeperFragment!!)
            }
            2 -> if (mallFragment == null) {
                mallFragment = MainMallFragment.newInstance()
                transaction.add(R.id.fragmentMain, mallFragment!!)
            } else {
                transaction.show(mallFragment!!)
            }
            3 -> if (mineFragment == null) {
                mineFragment = MineFragment.newInstance()
                transaction.add(R.id.fragmentMain, mineFragment!!)
            } else {
                transaction.show(mineFragment!!)
            }
        }
        transaction.commit()
    }

    // Fragments that have not been created yet are skipped, so calling this before any tab has
    // been opened does nothing.
    fun hideFragments(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (housekeeperFragment != null) {
            transaction.hide(housekeeperFragment!!)
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
    }

    private fun isXioMi() {
        // Registration happens only in the main process, as decided by shouldInit.
        if (shouldInit()) {
            MiPushClient.registerPush(this@MainActivity, xioMiAPP_ID, xioMiAPP_KEY)
        }
    }

    //判断当前是否运行在主进程中
    private fun shouldInit(): Boolean {
        // True only when a running process has this process's pid and a name equal to the package
        // name, meaning code running in a secondary process of the app returns false.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = packageName
        val myPid = Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    /**
     * oppo 推送注册回调，注册成功后上传token
     */
    private val mPushCallback = object : PushAdapter() {

        // Code 0 uploads the returned registration id. Any other code is only logged, so no token
        // is sent for that attempt.
        override fun onRegister(code: Int, s: String?) {
            if (code == 0) {
                mPresenter.sendToken("03", s!!)
            } else {
                Log.d("注册失败", "code=$code,msg=$s")
            }
        }
    }

    private fun isOppo(){
        try {

            // Exceptions thrown by register are printed, so a failure on a device without the OPPO
            // push service does not end onResume.
            PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", mPushCallback)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun isVivo(){
        // initialize must run before turnOnPush. Every state change the listener reports reads the
        // current regId and uploads it, but only when it is non-empty.
        PushClient.getInstance(this).initialize()

        PushClient.getInstance(this).turnOnPush(object : IPushActionListener {

            override fun onStateChanged(state: Int) {
                val regid = PushClient.getInstance(this@MainActivity).regId
                if (!TextUtils.isEmpty(regid)) {
                    mPresenter.sendToken("04", regid)
                }
            }
        })
    }

    private fun isMeiZu() {
        //魅族推送的代码
        com.meizu.cloud.pushsdk.PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")
    }

    /**
     * 判断是否有新消息
     * 0:无
     * 非0:有
     */
    fun initNewMsg(data: Int) {
        // Zero hides the lin_bj indicator, and any other value, including a negative one, shows
        // it.
        if (data == 0) {
            lin_bj.visibility = View.GONE
        } else {
            lin_bj.visibility = View.VISIBLE
        }
    }
}
