/*
 * Drives the account settings screen, where the user sees their avatar, nickname, sex and masked
 * phone number and can change them, reset passwords or log out. Values shown come from the shared
 * preference helper mSp, and edits go through SettingsPresenter, which calls back onEditSexSuccess
 * or onEditHeadImgSuccess so the activity can save the new value to mSp, refresh the view and
 * dismiss the dialog that started the change. A new avatar comes either from ImageSelector or from
 * the system camera writing into imageFile, and onActivityResult tells the two apart by request
 * code. Each row is wired to onClick in onCreate.
 */
package com.seltanex.SmartPark.mine.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ServiceUtils
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.ui.CircleImageView
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil

import java.io.File

/**
 * 功能描述：设置
 */
class SettingsActivity : BaseActivity<SettingsPresenter>(), View.OnClickListener {

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_settings)
    }

    override fun setPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun onClick(v: View?) {
        // Every clickable view registered in onCreate is handled here; ids not listed fall through
        // with no action.
        when (v!!.id) {
            R.id.btnLoginOut -> {
                // Logout stops the MQTT service only when it is running, then wipes all stored
                // user data before closing this screen.
                if (ServiceUtils.isServiceRunning(MyMqttService::class.java)) {
                    ServiceUtils.stopService(MyMqttService::class.java)
                }
                mSp.clear()
                finish()
            }
            R.id.superTvNickName -> {
                goToPage(NickChangeActivity::class.java)
            }
            R.id.superTvPassword -> {
                goToPage(RestPassWordActivity::class.java)
            }
            R.id.superTvSex -> {
                showSexDialogFragment()
            }
            R.id.superTvTelephone -> {
                goToPage(PhoneChangeActivity::class.java)
            }
            R.id.superTvPayPassword -> {
                goToPage(SettingPayPassWordActivity::class.java)
            }
            R.id.linTopSettings -> {
                showAvatarCircleFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // The toolbar's back arrow simply closes this activity.
        findViewById<ToolBarLinearLayout>(R.id.toolBarSettings).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                this@SettingsActivity.finish()
            }
        })
        //显示头像
        ImageUtil.setImage(mSp.userPic, findViewById<CircleImageView>(R.id.circleViewAvatar))
        findViewById<SuperTextView>(R.id.superTvNickName).setOnClickListener(this)
        findViewById<SuperTextView>(R.id.superTvPassword).setOnClickListener(this)
        findViewById<SuperTextView>(R.id.superTvSex).setOnClickListener(this)
        findViewById<SuperTextView>(R.id.superTvTelephone).setOnClickListener(this)
        findViewById<SuperTextView>(R.id.superTvPayPassword).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linTopSettings).setOnClickListener(this)
        findViewById<TextView>(R.id.btnLoginOut).setOnClickListener(this)

        // Rows are filled from mSp once here; only the nickname is re-read later, in onRestart.
        findViewById<SuperTextView>(R.id.superTvNickName).setRightString(mSp.nickName)
        findViewById<SuperTextView>(R.id.superTvSex).setRightString(mSp.sex)
        // An empty stored phone leaves the telephone row without a right-hand value instead of
        // showing a bare mask.
        if (mSp.userPhone.length > 0) {
            // Keeps the first three characters and everything from index 7 on and masks the middle,
            // e.g. "12345678901" becomes "123****8901"; shorter numbers keep only what exists.
            val telePhone: String =
                mSp.userPhone.take(3) + "****" + mSp.userPhone.drop(7)
            findViewById<SuperTextView>(R.id.superTvTelephone).setRightString(telePhone)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarSettingsWrap)).init()
    }

    /**
     * Kept so onEditSexSuccess can dismiss the sex dialog after the server confirms the change.
     */
    private var sexCircleDialog: DialogFragment? = null
    private fun showSexDialogFragment() {
        val dialogInfos = ArrayList<PictureTypeEntity>()
        dialogInfos.add(PictureTypeEntity(1, "男"))
        dialogInfos.add(PictureTypeEntity(2, "女"))
        dialogInfos.add(PictureTypeEntity(3, "取消"))
        // Builds a centred list dialog at 60% of the width whose item labels double as the values
        // compared below.
        sexCircleDialog = CircleDialog.Builder()
            .configDialog { params -> params.run {
                gravity = Gravity.CENTER
                radius = 8
                backgroundColor = ColorUtils.getColor(R.color.white)
            } }
            .setTitle("修改性别")
            .configTitle { }
            .setItems(dialogInfos, OnLvItemClickListener { _, _, position, _ ->
                val sex = dialogInfos[position].typeName
                // The listener returns true only for 取消. For a sex choice it returns false, sends
                // that label as the new sex together with the current nickname, and leaves closing
                // the dialog to onEditSexSuccess.
                return@OnLvItemClickListener when (sex) {
                    "取消" -> true
                    else -> {
                        mPresenter.requestSexChange(true, mSp.nickName, sex)
                        false
                    }
                }
            }).configItems { params -> params.run {
                textColor = ColorUtils.getColor(R.color.blue_798AEF)
            } }
            .setWidth(0.6f)
            .show(supportFragmentManager) as DialogFragment
    }

    /**
     * Held so onEditHeadImgSuccess can dismiss the avatar dialog once the upload succeeds.
     */
    private var avatarCircleDialog: DialogFragment? = null
    private fun showAvatarCircleFragment() {
        val dialogInfos = ArrayList<PictureTypeEntity>()
        dialogInfos.add(PictureTypeEntity(1, "相册"))
        dialogInfos.add(PictureTypeEntity(2, "拍照"))
        dialogInfos.add(PictureTypeEntity(3, "取消"))
        avatarCircleDialog = CircleDialog.Builder()
            .configDialog { params -> params.run {
                gravity = Gravity.CENTER
                radius = 8
                backgroundColor = ColorUtils.getColor(R.color.white)
            } }
            .setTitle("修改头像")
            .configTitle { }
            .setItems(dialogInfos, OnLvItemClickListener { _, _, position, _ ->
                val picType: String = dialogInfos[position].typeName
                // Returns true for 取消 and unmatched labels. The album and camera choices return
                // false; their results arrive in onActivityResult under REQUEST_CODE or
                // REQUEST_CODE_CAPTURE_RAW respectively.
                return@OnLvItemClickListener when (picType) {
                    "取消" -> true
                    "相册" -> {
                        // 打开相册并选择照片
                        ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(true) // 设置是否单选
                            .setMaxSelectCount(1) // 图片的最大选择数量
                            .setViewImage(true) //是否点击放大图片查看
                            .start(this@SettingsActivity, REQUEST_CODE) // 打开相册
                        false
                    }
                    "拍照" -> {
                        gotoCaptureRaw()
                        false
                    }
                    else -> true
                }
            }).configItems { params -> params.run {
                textColor = ColorUtils.getColor(R.color.blue_798AEF)
            } }
            .setWidth(0.6f)
            .show(supportFragmentManager) as DialogFragment
    }

    /**
     * The presenter calls this when it receives an empty image map and sends no request; nothing
     * on screen changes.
     */
    fun onEditHeadImgSuccess() {

    }

    /**
     * Treats the server response's string form as the new avatar address, stores it in mSp, and
     * reloads the avatar view from it.
     */
    fun onEditHeadImgSuccess(data: Any) {
        mSp.saveUserPic(data.toString())
        ImageUtil.setImage(data.toString(), findViewById<CircleImageView>(R.id.circleViewAvatar))
        if (avatarCircleDialog != null) {
            avatarCircleDialog!!.dismiss()
        }
    }

    /**
     * Receives the sex that was sent, not a value read back from the server, and assumes the sex
     * dialog was shown, since it dereferences sexCircleDialog with !!.
     */
    fun onEditSexSuccess(sex: String) {
        findViewById<SuperTextView>(R.id.superTvSex).setRightString(sex)
        mSp.saveSex(sex)
        sexCircleDialog!!.dismiss()
    }

    /**
     * Re-reads the nickname each time the activity restarts, so a name saved while another page
     * was on top shows here.
     */
    override fun onRestart() {
        super.onRestart()
        findViewById<SuperTextView>(R.id.superTvNickName).setRightString(mSp.nickName)
    }

    /**
     * 相机拍照
     */
    private fun gotoCaptureRaw() {
        // If no file can be created, the camera is never launched and nothing happens.
        imageFile = FileUtil.createImageFile()
        if (imageFile != null) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //指定一个系统相机的输出目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                imgUri = FileProvider.getUriForFile(this, AUTHORITY, imageFile!!)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            // The capture is started only when some activity can handle ACTION_IMAGE_CAPTURE.
            if (intent.resolveActivity(packageManager) != null) {
                //如果有相机应用，处理相机应用
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_RAW)
            }
        }
    }

    private var resultPaths = arrayListOf<String>()
    /**
     * Reused on every pick. The single entry under "imgOne" is overwritten, so a result that adds
     * nothing re-sends the previous image.
     */
    private val imagePaths: HashMap<String, File?> = HashMap()

    /**
     * 接收拍照回调、相册的返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    // Both !! assume the selector returns its result list. Only a list of exactly
                    // one path replaces the stored entry.
                    resultPaths = data!!.getStringArrayListExtra(ImageSelector.SELECT_RESULT)!!
                    if (resultPaths.size == 1) {
                        imagePaths["imgOne"] = File(resultPaths[0])
                    }
                    mPresenter.requestEditHeadImg(imagePaths, true)
                }
                REQUEST_CODE_CAPTURE_RAW ->                     //相机拍照返回
                    if (imageFile != null) {
                        imagePaths["imgOne"] = imageFile!!
                        mPresenter.requestEditHeadImg(imagePaths, true)
                    }
                else -> {}
            }
        }
    }

    /**
     * These fields live in the companion, so one imageFile and imgUri are shared by every instance
     * of this activity.
     */
    companion object {
        const val REQUEST_CODE = 100
        const val REQUEST_CODE_CAPTURE_RAW = 200
        /**
         * A FileProvider Uri can only be built if this authority matches a provider declared for
         * the app.
         */
        const val AUTHORITY = "com.seltanex.SmartPark.fileprovider"
        var imageFile: File? = null
        var imgUri: Uri? = null
    }
}
