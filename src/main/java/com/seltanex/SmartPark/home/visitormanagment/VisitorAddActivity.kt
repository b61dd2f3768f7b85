/*
 * Shows a form for registering a visitor. It fills in the user's name and phone from mSp, loads
 * the list of communities once the owner's mobile number reaches 11 characters, and uploads a
 * photo as soon as one is picked. The string returned by the upload is kept in imageStr and the
 * chosen community in communityId. On submit, these values and the current text of each field are
 * passed to the presenter. The presenter's callbacks fill the spinner, show the photo or show
 * prompts, and a submission it accepts closes the screen.
 */
package com.seltanex.SmartPark.home.visitormanagment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.jaredrummler.materialspinner.MaterialSpinner
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ImageUtil
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_visitor_add.*
import java.io.File
import java.util.HashMap

class VisitorAddActivity : BaseActivity<VisitorAddPresenter>(), View.OnClickListener {

    /**
     * Used both to start ImageSelector and to match its result in onActivityResult, so the two
     * must agree.
     */
    private var REQUEST_CODE: Int = 0
    private var resultPaths = arrayListOf<String>()
    /**
     * Holds at most one entry under "imgOne", which each new pick overwrites.
     */
    private val imagePaths: HashMap<String, File> = HashMap()
    /**
     * Empty until a photo upload succeeds; it is sent as the photo on submit.
     */
    private var imageStr: String = ""
    /**
     * Set either by a spinner selection or by onQuarterFirstSuccess, whichever comes last; empty
     * until then.
     */
    private var communityId: String = ""

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_visitor_add)
        btnVisitorPicUpload.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)

        editTextNameContent.setText(mSp.fullName)
        editTextMobileContent.setText(mSp.userPhone)

        spinnerCommunityContent.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                    view: MaterialSpinner?,
                    position: Int,
                    id: Long,
                    item: Any?
            ) {
                // The cast holds because the spinner's items come only from onQuarterListSuccess
                // as CommunityItem values.
                communityId = (item as CommunityItem).quartersId
            }
        })

        editTextOwnerMobileContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val mobile = s.toString()
                // A request goes out on every edit that leaves exactly 11 characters. Typing the
                // 11th digit sends one, and deleting to 10 then retyping sends another.
                if (mobile.length == 11) {
                    mPresenter.requestQuarterList(true, mobile)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection or a missing Intent is ignored, so the earlier photo and imageStr
        // stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 图片选择结果回调
            if (requestCode == REQUEST_CODE) {
                val isCameraImage: Boolean = data.getBooleanExtra(ImageSelector.IS_CAMERA_IMAGE, false)
                // Camera and gallery results take the same path: the first selected path becomes
                // "imgOne" and is uploaded at once with loading shown.
                if (isCameraImage) {
                    resultPaths = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)!!
                    imagePaths["imgOne"] = File(resultPaths[0])
                    mPresenter.requestPicUpload(imagePaths, true)
                } else {
                    // 处理选择结果
                    resultPaths = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)!!
                    imagePaths["imgOne"] = File(resultPaths[0])
                    mPresenter.requestPicUpload(imagePaths, true)
                }
            }
        }
    }

    fun onVisitorUploadSuccess(data: Any) {
        // A message of exactly "未知错误" is treated as a rejected photo and keeps the form open. Any
        // other message is shown as a toast and closes the activity.
        if (data.toString() == "未知错误") {
            showOneTitle("提示", "照片不符合要求,请重新上传!")
        } else {
            ToastUtil.showLong(data.toString())
            finish()
        }
    }

    fun onPictureUploadVisitorSuccess(data: String) {
        // The returned string is both stored for the later submission and loaded into ivVisitor
        // for display.
        imageStr = data
        ImageUtil.setImage(data, ivVisitor)
    }


    fun onPictureUploadVisitorFailed(t: com.seltanex.SmartPark.api.Response<String>) {
        showOneTitle(t.msg, "照片不符合要求,请重新上传!")
    }

    fun errorTvTip(error: String) {
        showOneTitle("提示", error)
    }

    fun onQuarterListSuccess(data: MutableList<CommunityItem>) {
        spinnerCommunityContent.setItems(data)
    }

    fun onQuarterFirstSuccess(data: String) {
        // Gives a community ID without the user touching the spinner. A later spinner selection
        // replaces it.
        communityId = data
    }

    fun onQuarterListError() {
        showOneTitle("提示", "获取小区列表失败,请返回重试!")
    }

    override fun setPresenter(): VisitorAddPresenter {
        return VisitorAddPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        // The toolbar's back button closes the screen without submitting.
        toolBarVisitorAdd.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener {
            override fun onLeftBackClickListener() {
                this@VisitorAddActivity.finish()
            }

        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnVisitorPicUpload -> {
                // Opens a single-choice picker limited to one image, with the camera allowed; the
                // result returns to onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(1) // 图片的最大选择数量
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this@VisitorAddActivity, REQUEST_CODE)
            }
            R.id.btnSubmit -> {
                // Sends whatever is held at this moment, with no checks here. The photo is
                // imageStr from the last successful upload, not the file in imagePaths.
                mPresenter.requestVisitorUpload(true, imageStr,
                        editTextNameContent.text.toString(),
                        editTextMobileContent.text.toString(),
                        editTextReasonContent.text.toString(),
                        editTextOwnerNameContent.text.toString(),
                        editTextOwnerMobileContent.text.toString(),
                        communityId,
                        editTextIdentityContent.text.toString())
            }
        }
    }

    override fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .titleBar(toolVisitorAddWrap) //解决状态栏和布局重叠问题
                .init()
    }
}
