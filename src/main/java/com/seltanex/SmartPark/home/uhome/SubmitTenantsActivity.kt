/*
 * Collects a tenant's name, ID number, phone, SMS code and two ID-card photos, then passes them to
 * TenantsNextActivity. Each photo comes from the gallery picker or the camera and is uploaded
 * through SubmitTenantsPresenter. The returned string is stored per slot in imgPositionMap and
 * shown in the matching ImageView. currentPosition records which slot opened the chooser; it must
 * be set before the dialog opens because it is read again when the upload answers. The code button
 * sends the request and builds the countdown timer, which onGetCodeSuccess later starts.
 */
package com.seltanex.SmartPark.home.uhome

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.AdapterView

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.mine.setting.CountDownTimerUtils
import com.seltanex.SmartPark.mine.setting.FileUtil
import com.seltanex.SmartPark.mine.setting.PictureTypeEntity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout

import kotlinx.android.synthetic.main.activity_submit_tenants.*

import java.io.File

class SubmitTenantsActivity : BaseActivity<SubmitTenantsPresenter>(), View.OnClickListener {

    /**
     * Kept so onUploadidSuccess can close the chooser after an upload; null until the first
     * chooser is shown.
     */
    private var avatarCircleDialog: DialogFragment? = null
    /**
     * Created only in the code-request branch; onGetCodeSuccess starts it and onDestroy cancels
     * it.
     */
    var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_submit_tenants)
    }

    override fun setPresenter(): SubmitTenantsPresenter {
        return SubmitTenantsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        initData()
    }

    fun initData() {
        tv_submit_iv1.setOnClickListener(this)
        tv_submit_iv2.setOnClickListener(this)
        tv_next_tenants.setOnClickListener(this)
        // Prefills the phone field with the phone held in mSp; the user can still edit it.
        edt_phone_tenants.setText(mSp.userPhone)
        tv_get_code.setOnClickListener(this)

        toolBarSubTenants.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }
        })

    }

    /**
     * 1 is the portrait-side slot and 2 the emblem-side slot; stays -1 until a photo button is
     * tapped.
     */
    private var currentPosition: Int = -1
    /**
     * Maps slot 1 or 2 to the string returned by the upload; a missing or empty entry blocks the
     * Next step.
     */
    private val imgPositionMap = hashMapOf<Int, String>()

    override fun onClick(v: View?) {
        // v!! throws if onClick is ever called with null.
        when (v!!.id) {
            R.id.tv_get_code -> {
                // The same name and ID checks as the Next branch run here, so a code is requested
                // only for a well-formed ID number and a non-empty phone.
                if (edt_name_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的名字")
                    return
                }

                if (edt_sfz_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的身份证号")
                    return
                }
                if (!IDUtils.isIDNumber("${edt_sfz_tenants.text.toString()}")) {
                    ToastUtils.showLong("请检查您的身份证号")
                    return
                }

                if (edt_phone_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的手机号码")
                    return
                }

                // The countdown is built right after the request with a 60000 ms total and a 1000
                // ms step. It is started only in onGetCodeSuccess.
                mPresenter.requestGetCode("${edt_phone_tenants.text.toString()}")
                //改变获取验证码状态
                mCountDownTimerUtils = CountDownTimerUtils(tv_get_code, 60000, 1000)
            }
            R.id.tv_submit_iv1 -> {
                // The slot is recorded before the chooser opens because onUploadidSuccess reads it
                // to decide where the result goes.
                currentPosition = 1
                showAvatarCircleFragment()
            }
            R.id.tv_submit_iv2 -> {
                currentPosition = 2
                showAvatarCircleFragment()
            }
            R.id.tv_next_tenants -> {
                // Checks run in order and stop at the first failure with a single toast. The SMS
                // code is only checked for being non-empty here.
                if (edt_name_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的名字")
                    return
                }

                if (edt_sfz_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的身份证号")
                    return
                }
                if (!IDUtils.isIDNumber("${edt_sfz_tenants.text.toString()}")) {
                    ToastUtils.showLong("请检查您的身份证号")
                    return
                }

                if (edt_phone_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入您的手机号码")
                    return
                }

                if (edt_code_tenants.text.toString().isEmpty()) {
                    ToastUtils.showLong("请输入验证码")
                    return
                }

                // isNullOrEmpty covers both an untouched slot and an empty upload result.
                if (imgPositionMap[1].isNullOrEmpty()) {
                    ToastUtils.showLong("请上传身份证人像面图片")
                    return
                }

                if (imgPositionMap[2].isNullOrEmpty()) {
                    ToastUtils.showLong("请上传身份证国徽面图片")
                    return
                }

                // Slot 1 becomes idfront and slot 2 becomes idback. putExtra accepts TenantsData,
                // so it is Serializable or Parcelable.
                val tenantsData = TenantsData()
                tenantsData.realName = edt_name_tenants.text.toString()
                tenantsData.phone = edt_phone_tenants.text.toString()
                tenantsData.idno = edt_sfz_tenants.text.toString()
                tenantsData.idback = imgPositionMap[2]
                tenantsData.idfront = imgPositionMap[1]
                tenantsData.code = edt_code_tenants.text.toString()

                val intent = Intent()
                intent.setClass(this, TenantsNextActivity::class.java)
                intent.putExtra("tenants", tenantsData)
                startActivity(intent)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolSubTenants)
                .init()
    }

    /**
     * Replaced by each picker result.
     */
    private var resultPaths = ArrayList<String>()

    /**
     * Every pick or capture is stored under the single key "imgOne", which replaces the previous
     * file; the presenter reads only that key.
     */
    private val imagePaths = HashMap<String, File>()

    /**
     * Builds a three-entry chooser for gallery, camera or cancel, centred with rounded corners and
     * 60% width.
     */
    private fun showAvatarCircleFragment() {
        val items = ArrayList<PictureTypeEntity>()
        items.add(PictureTypeEntity(1, "相册"))
        items.add(PictureTypeEntity(2, "拍照"))
        items.add(PictureTypeEntity(3, "取消"))
        avatarCircleDialog = CircleDialog.Builder()
                .configDialog {
                    it.gravity = Gravity.CENTER
                    it.radius = 8
                    it.backgroundColor = ColorUtils.getColor(R.color.white)
                }
                .setTitle("修改头像")
                .configTitle {
                }
                .setItems(items, object : OnLvItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
                        // Dispatches on the entry's label text, not on its position. The dialog is
                        // closed in onUploadidSuccess once an upload succeeds.
                        when (items[position].typeName) {
                            "取消" -> return true
                            "相册" -> {
                                ImageSelector.builder()
                                        .useCamera(false) // 设置是否使用拍照
                                        .setSingle(true) //设置是否单选
                                        .setMaxSelectCount(1) // 图片的最大选择数量
                                        .setViewImage(true)
                                        .start(this@SubmitTenantsActivity, REQUEST_CODE)

                                return false
                            }
                            "拍照" -> {
                                gotoCaptureRaw()
                                return false
                            }
                        }
                        return true
                    }

                })
                .configItems {
                    it.textColor = ColorUtils.getColor(R.color.blue_798AEF)
                }
                .setWidth(0.6f)
                .show(supportFragmentManager)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or capture leaves both slots unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE -> {
                // The !! operators throw if the result intent or its list is missing. If the list
                // does not hold exactly one path, imagePaths keeps its previous file, and that
                // file is uploaded again.
                resultPaths = data!!.getStringArrayListExtra(ImageSelector.SELECT_RESULT)!!
                if (resultPaths.size == 1) {
                    imagePaths["imgOne"] = File(resultPaths[0])
                }
                mPresenter.requestEditHeadImg(imagePaths, true)
            }
            REQUEST_CODE_CAPTURE_RAW -> {
                // imageFile lives in the companion object, so it is shared across instances and
                // points to the file last created by gotoCaptureRaw.
                if (imageFile != null) {
                    imagePaths["imgOne"] = imageFile!!
                    mPresenter.requestEditHeadImg(imagePaths, true)
                }
            }
        }

    }

    companion object {
        const val REQUEST_CODE = 100
        const val REQUEST_CODE_CAPTURE_RAW = 200
        /**
         * Passed to FileProvider.getUriForFile, which requires it to match a declared provider
         * authority.
         */
        const val AUTHORITY = "com.seltanex.SmartPark.fileprovider"
        var imageFile: File? = null
        var imgUri: Uri? = null
    }

    //调用-拍照
    private fun gotoCaptureRaw() {
        //创建拍照图片保存
        imageFile = FileUtil.createImageFile()
        // If no target file can be created, the camera is not launched.
        if (imageFile == null) return
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // On Android N and later, a content URI from FileProvider is passed with a read grant.
            // Earlier versions receive a plain file URI.
            imgUri = FileProvider.getUriForFile(this, AUTHORITY, imageFile!!)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile!!))
        }
        captureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // The camera is launched only if an app resolves the intent; otherwise nothing happens and
        // imageFile stays set.
        if (captureIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_RAW)
        }
    }

    /**
     * Any currentPosition other than 1, including -1, writes slot 2. data is both the stored value
     * and the source Glide loads.
     */
    fun onUploadidSuccess(data: String) {
        if (currentPosition == 1) {
            imgPositionMap[1] = data
            Glide.with(this).load(data).into(iv_submit_iv1)
        } else {
            imgPositionMap[2] = data
            Glide.with(this).load(data).into(iv_submit_iv2)
        }
        avatarCircleDialog?.dismiss()
    }

    /**
     * Called by the presenter when no file is queued; it does nothing.
     */
    fun onUploadidSuccess() {
    }

    fun onGetCodeSuccess(data: Any) {
        // !! relies on the timer having been built in the tv_get_code branch before this success
        // arrives.
        mCountDownTimerUtils!!.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from ticking after the activity is destroyed.
        mCountDownTimerUtils?.cancel()
    }

}
