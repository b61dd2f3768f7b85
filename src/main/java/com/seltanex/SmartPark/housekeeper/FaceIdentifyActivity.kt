/*
 * Lets the user pick an identity type, supply one entry photo (from the gallery or the camera) and
 * enter a name, then hands all three to FaceIdentifyPresenter for upload. The presenter's earlier
 * fetch fills the name and status labels through onGetUserFaceImageSuccess. A photo comes back
 * through onActivityResult, which checks its size, compresses it if needed, previews it and stores
 * it under the key "imgOne" in imagePaths. The submit click checks sexFlag, then imgFlag, then the
 * text field, in that order, before it calls requestEditHeadImg. A successful upload shows a toast
 * and closes the screen.
 */
package com.seltanex.SmartPark.housekeeper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.blankj.utilcode.util.ColorUtils
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.nanchen.compresshelper.CompressHelper
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.FaceIdentify
import com.seltanex.SmartPark.mine.setting.FileUtil
import com.seltanex.SmartPark.mine.setting.PictureTypeEntity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.FileSizeUtil
import com.seltanex.SmartPark.util.ToastUtil

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_face_identify.*

class FaceIdentifyActivity : BaseActivity<FaceIdentifyPresenter>(), View.OnClickListener {
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_face_identify)
    }

    override fun setPresenter(): FaceIdentifyPresenter = FaceIdentifyPresenter()


    // Kept so the list item handlers can dismiss the dialog before they launch the album or the
    // camera.
    private var avatarCircleDialog: DialogFragment? = null
    // "00" means no identity type is chosen yet. lin_male sets "01" and lin_female sets "02". The
    // value is sent as the "type" form field.
    private var sexFlag = "00"
    // Starts at 1, meaning no usable photo yet. onActivityResult sets it to 0 once a photo passes
    // the size check, which unblocks submit.
    private var imgFlag = 1
    private var resultPaths = arrayListOf<String>()
    // Only the key "imgOne" is ever written, so a new photo replaces the old one. The presenter
    // reads the entry back by that exact key.
    private val imagePaths = HashMap<String, File>()

    companion object {
        // Lives in the companion, so it is shared by every instance. gotoCaptureRaw sets it before
        // the camera starts, and the REQUEST_CODE_CAPTURE_RAW branch reads it when the result
        // arrives.
        var imageFile: File? = null

        const val REQUEST_CODE_CAPTURE_RAW: Int = 200

        const val REQUEST_CODE: Int = 100
        /*拍照唯一标识*/
        var imgUri: Uri? = null
        // Must match the FileProvider authority the app declares, or getUriForFile throws.
        const val AUTHORITY = "com.seltanex.SmartPark.fileprovider"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarFaceIdentify.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                finish()
            }

        })


        initData()
    }

    override fun onClick(v: View?) {
        // The views registered in initData are the only ones routed here. An id with no branch
        // does nothing.
        when (v!!.id) {
            R.id.lin_male -> {
                sexFlag = "01"
                iv_male.setImageResource(R.drawable.selected)
                iv_female.setImageResource(R.drawable.select_address)
            }
            R.id.lin_female -> {
                sexFlag = "02"
                iv_female.setImageResource(R.drawable.selected)
                iv_male.setImageResource(R.drawable.select_address)
            }
            R.id.lin_iv -> {
                showAvatarCircleFragment()
            }
            // Each check stops at the first failure and shows one toast. For example, with a photo
            // set but no type chosen, only the type prompt appears.
            R.id.tv_sub -> {
                if ("00" == sexFlag) {
                    ToastUtil.showLong("请选择您的身份类型")
                } else {
                    if (imgFlag == 1) {
                        ToastUtil.showLong("请设置你的进门图片")
                    } else {
                        if (TextUtils.isEmpty(edt_xs.text.toString())) {
                            ToastUtil.showLong("请输入您的姓氏")
                        } else {
                            mPresenter.requestEditHeadImg(imagePaths, edt_xs.text.toString(), sexFlag, true)
                        }
                    }
                }

            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolFaceIdentify).init()
    }

    fun initData() {
        lin_male.setOnClickListener(this)
        lin_female.setOnClickListener(this)
        tv_carmera_start.setOnClickListener(this)
        tv_photo_start.setOnClickListener(this)
        lin_iv.setOnClickListener(this)
        tv_sub.setOnClickListener(this)
        // The result comes back asynchronously through onGetUserFaceImageSuccess.
        mPresenter.getUserFaceImage()
    }

    // The camera app writes straight into the new file passed as EXTRA_OUTPUT, so no image data
    // comes back in the result Intent.
    private fun gotoCaptureRaw() {
        imageFile = FileUtil.createImageFile()

        imageFile ?.let { file ->
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                intent.apply {
                    // Lets the camera app access the content Uri.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    imgUri = FileProvider.getUriForFile(this@FaceIdentifyActivity, AUTHORITY, file)
                    putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
                }

            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            }

            // 保存拍摄出来的图片格式
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            // If no camera app can handle the intent, nothing launches, but imageFile has still
            // been replaced.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_RAW)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves imgFlag and imagePaths unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CAPTURE_RAW -> {
                    imageFile?.let {
                        // 10240 * 1024 = 10,485,760 and 3072 * 1024 = 3,145,728, both compared
                        // with the value from FileSizeUtil.getFileSize. For example, a size of
                        // 5,000,000 passes the first check but not the second, so it is
                        // compressed.
                        if (FileSizeUtil.getFileSize(it) > 10240 * 1024) {
                            ToastUtil.showLong("图片过大，请重新选择")
                        } else {
                            // Below the lower limit, the captured file is used as it is.
                            if (FileSizeUtil.getFileSize(imageFile) < 3072 * 1024) {
                                imgFlag = 0
                                Glide.with(this).load(imageFile).into(iv_photo)
                                imagePaths["imgOne"] = imageFile!!
                            } else {
                                imgFlag = 0
                                // Re-encodes the image as PNG at quality 70 into the public
                                // Pictures directory. The compressed copy, not the original,
                                // becomes "imgOne".
                                val file: File = CompressHelper.Builder(this)
                                    .setQuality(70)
                                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                                    .setDestinationDirectoryPath(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES
                                        ).absolutePath
                                    )
                                    .build()
                                    .compressToFile(imageFile)

                                imagePaths["imgOne"] = file
                                Glide.with(this).load(imagePaths["imgOne"]).into(iv_photo)

                            }

                        }


                    }

                }
                REQUEST_CODE -> {

                    // ImageSelector returns the chosen paths under "select_result".
                    resultPaths = data!!.getStringArrayListExtra("select_result")!!

                    // Only a single selection is handled, which matches setMaxSelectCount(1). It
                    // goes through the same size limits as a camera capture.
                    if (resultPaths.size == 1) {
                        if (FileSizeUtil.getFileSize(File(resultPaths[0])) > 10240 * 1024) {
                            ToastUtil.showLong("图片过大，请重新选择")
                        } else {
                            if (FileSizeUtil.getFileSize(File(resultPaths[0])) < 3072 * 1024) {
                                imgFlag = 0
                                imagePaths["imgOne"] = File(resultPaths[0])
                                Glide.with(this).load(imagePaths["imgOne"]).into(iv_photo)
                            } else {
                                imgFlag = 0
                                val file: File = CompressHelper.Builder(this)
                                    .setQuality(70)
                                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                                    .setDestinationDirectoryPath(
                                        Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES
                                        ).absolutePath
                                    )
                                    .build()
                                    .compressToFile(File(resultPaths[0]))
                                imagePaths["imgOne"] = file
                                Glide.with(this).load(imagePaths["imgOne"]).into(iv_photo)
                            }
                        }
                    }
                }
            }
        }
    }

    /*选择图片弹框*/
    private fun showAvatarCircleFragment() {
        // The click handler matches on typeName, not on these numeric ids, so the ids and the
        // labels must stay in step.
        val items = mutableListOf<PictureTypeEntity>()
        items.add(PictureTypeEntity(1, "相册"))
        items.add(PictureTypeEntity(2, "拍照"))
        items.add(PictureTypeEntity(3, "取消"))

        this.avatarCircleDialog = CircleDialog.Builder()
            .configDialog { params ->
                params.gravity = Gravity.CENTER
                params.radius = 8
                params.backgroundColor = ColorUtils.getColor(R.color.white)
            }
            .setTitle("修改头像")
            .configTitle { _ -> }
            .setItems(items,
                OnLvItemClickListener { parent, view, position, id ->
                    when (items[position].typeName) {
                        "相册" -> {
                            // The dialog is dismissed before the selector opens. Its result
                            // arrives in onActivityResult under REQUEST_CODE.
                            avatarCircleDialog!!.dismiss()
                            ImageSelector.builder()
                                .useCamera(false) // 设置是否使用拍照
                                .setSingle(true)  //设置是否单选
                                .setMaxSelectCount(1) // 图片的最大选择数量
                                .setViewImage(true) //是否点击放大图片查看
                                .start(this, REQUEST_CODE) // 打开相册
                            false
                        }
                        "拍照" -> {
                            avatarCircleDialog!!.dismiss()
                            // Dismisses the dialog first, then starts the camera flow that fills
                            // imageFile.
                            gotoCaptureRaw()
                            false
                        }
                        "取消" -> {
                            true
                        }
                        else -> {
                            true
                        }

                    }
                })
            .configItems { params ->
                params.textColor = ColorUtils.getColor(R.color.blue_798AEF)
            }
            .setWidth(0.6.toFloat())
            .show(this.supportFragmentManager)
    }

    // Called by the presenter once getUserFaceImage succeeds.
    fun onGetUserFaceImageSuccess(data: FaceIdentify) {
        tv_name.text = data.name
        tv_statue.text = data.flag
    }

    // The presenter calls this overload when the photo map is empty.
    fun onfaceConfirmPhotoSuccess() {
        ToastUtil.showLong("上传成功")
        finish()
    }

    // The presenter calls this overload from both success callbacks of the upload.
    fun onfaceConfirmPhotoSuccess(data: Any) {
        ToastUtil.showLong("上传成功")
        finish()
    }
}
