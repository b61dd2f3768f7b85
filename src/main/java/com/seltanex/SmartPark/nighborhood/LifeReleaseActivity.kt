/*
 * Screen for composing a post with text, a category chosen from a spinner and up to three picked
 * images, and sending it through the presenter. Categories are requested in onCreate and arrive in
 * onFriendCircleClassifySuccess. Picked images come back in onActivityResult and are kept both as
 * display paths for the grid and as files keyed imgOne to imgThree. Tapping the right header
 * starts a chain chosen by image count: each presenter callback stores one returned string into
 * imgOne, imgTwo or imgThree and asks for the next upload, and the last one calls
 * requestAddFriendCircle. onUpLoadSuccess then closes the screen with RESULT_OK.
 */
package com.seltanex.SmartPark.nighborhood

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.FriendCircleClassify
import com.seltanex.SmartPark.util.ToastUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_life_release.*

import org.angmarch.views.NiceSpinner
import org.angmarch.views.OnSpinnerItemSelectedListener

class LifeReleaseActivity : BaseActivity<LifeReleasePresenter>(), View.OnClickListener {


    /**
     * Created in onCreate, so the !! uses in onActivityResult rely on onCreate having run first.
     */
    private var adapter: LifeReleaseUpPicItemAdapter? = null

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_life_release)
    }

    override fun setPresenter(): LifeReleasePresenter {
        return LifeReleasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        linLeft.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The spinner is filled later, when the presenter calls onFriendCircleClassifySuccess.
        mPresenter.requestFriendCircleClassify(true)
        linRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The number of picked files picks the entry point of the upload chain. With none,
                // the post is submitted at once with imgOne to imgThree still empty. One, two or
                // three files start uploads whose callbacks below fill those fields before
                // submitting. Any other size sends nothing, and the selector's limit of three
                // keeps larger sizes from arising.
                if (imagePaths.size == 0) {
                    mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
                } else if (imagePaths.size == 1){
                    mPresenter.requestPicturesUploadOne(imagePaths, true)
                } else if (imagePaths.size == 2) {
                    mPresenter.requestPicturesUploadOneTwo(imagePaths, true)
                } else if (imagePaths.size == 3){
                    mPresenter.requestPicturesUploadOneThree(imagePaths, true)
                }
            }
        })
        spinnerLifeRelease.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener{
            override fun onItemSelected(parent: NiceSpinner?, view: View?, position: Int, id: Long) {
                // Stores the text at that position of spinnerData, which holds the category names
                // in the order they arrived.
                classifyId = spinnerData[position]
            }
        })
        quartersId = mSp.quartersId
        createUser = mSp.ownerId
        val manager = GridLayoutManager(this, 3)
        rvLifeRelease.layoutManager = manager
        // Tapping the entry equal to "first" opens the image selector, so this placeholder has to
        // stay in the list after every selection.
        resultPaths.add(0, "first")
        adapter = LifeReleaseUpPicItemAdapter(R.layout.item_release_up, resultPaths)
        rvLifeRelease.adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only the placeholder opens the selector; tapping a picked image does nothing
                // here. Results return to onActivityResult under REQUEST_CODE.
                if (resultPaths[position] == "first"){
                    ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .setSelected(resultPaths)
                        .setMaxSelectCount(3) // 图片最大选择数量
                        .setViewImage(true) //是否点击放大图片查看
                        .start(this@LifeReleaseActivity, REQUEST_CODE)
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when(v!!.id){
        }
    }

    /**
     * Must match the code the selector is started with, because onActivityResult ignores any other
     * request code.
     */
    private val REQUEST_CODE = 0
    private var quartersId: String = "0"
    private var classifyId: String = "0"
    private var createUser: String = "0"
    private var imgOne: String = ""
    private var imgTwo: String = ""
    private var imgThree: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE){
            if (resultCode == Activity.RESULT_OK && null != data){
                // A size above one means an earlier selection is still shown, so the list is reset
                // to just the placeholder before the new paths go in.
                if (adapter!!.data.size > 1){
                    resultPaths.removeAll(resultPaths)
                    resultPaths.add(0, "first")
                    adapter!!.notifyItemRangeRemoved(0, adapter!!.data.size)
                    adapter!!.notifyDataSetChanged()
                }
                // A missing "select_result" extra throws here because of the !!.
                resultPathsWrap= data.getStringArrayListExtra("select_result")!!
                // drop files left over from an earlier selection
                imagePaths.clear()
                // Keys are fixed by position. For example, with two paths [a, b], imgOne maps to a
                // and imgTwo to b, and the click handler then starts the two-upload chain.
                if (resultPathsWrap.size == 1){
                    imagePaths.put("imgOne", File(resultPathsWrap[0]))
                } else if (resultPathsWrap.size == 2){
                    imagePaths.put("imgOne", File(resultPathsWrap[0]))
                    imagePaths.put("imgTwo", File(resultPathsWrap[1]))
                } else if (resultPathsWrap.size == 3){
                    imagePaths.put("imgOne", File(resultPathsWrap[0]))
                    imagePaths.put("imgTwo", File(resultPathsWrap[1]))
                    imagePaths.put("imgThree", File(resultPathsWrap[2]))
                }
                // Inserts the picked paths ahead of the placeholder, so two picks give [p1, p2,
                // "first"] and the add cell stays last.
                adapter!!.addData(0, resultPathsWrap)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private var resultPaths: ArrayList<String> = ArrayList()
    private var resultPathsWrap: ArrayList<String> = ArrayList()

    private var imagePaths: HashMap<String, File> = HashMap()
    private var spinnerData: MutableList<String> = ArrayList<String>()

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolBarLifeReleaseWrap).init()
    }


    /**
     * Shows the returned list and submits. It reads imgOne to imgThree as they stand, not from
     * data.
     */
    fun onPicturesUploadSuccess(data: List<String>) {
        ToastUtil.showShort(data.toString())
        mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
    }

    fun onPicturesUploadNoFileSuccess() {
        mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
    }

    /**
     * Names are appended in the order received; a repeated call would append to the existing list
     * rather than replace it.
     */
    fun onFriendCircleClassifySuccess(data: List<FriendCircleClassify>) {
        for (i in data){
            spinnerData.add(i.name)
        }
        spinnerLifeRelease.attachDataSource(spinnerData)
    }

    /**
     * End of the one-image chain: the returned string becomes imgOne before submission.
     */
    fun onPicturesUploadSuccessOne(data: String) {
        imgOne = data
        mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
    }

    private var photo1Two: String = ""
    /**
     * First step of the two-image chain. The presenter passes the second file back so it can be
     * uploaded next; imgTwo is set in the following callback.
     */
    fun onPicturesUploadSuccessTwoOne(data: String, file: File) {
        photo1Two = data
        imgOne = data
        mPresenter.requestPicturesUploadTwoTwo(file, true)
    }

    fun onPicturesUploadSuccessTwoTwo(data: String) {
        imgTwo = data
        mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
    }
    private var photo1Three: String = ""
    private var photo2Three: String = ""
    private var photo3Three: String = ""
    /**
     * The three-image chain runs strictly in order, with one upload per callback. Each step passes
     * on the files still to send, and imgThree is set only in the last step before the post is
     * submitted.
     */
    fun onPicturesUploadSuccessThreeOne(
        data: String,
        file2: File,
        file3: File
    ) {
        photo1Three = data
        imgOne = data
        mPresenter.requestPicturesUploadThreeTwo(file2, file3, true)
    }

    fun onPicturesUploadSuccessThreeTwo(
        data: String,
        file3: File
    ) {
        photo2Three = data
        imgTwo = data
        mPresenter.requestPicturesUploadThreeThree(file3, true)
    }

    fun onPicturesUploadSuccessThreeThree(data: String) {
        photo3Three = data
        imgThree = data
        mPresenter.requestAddFriendCircle(createUser, classifyId, editTextLifeRelease.text.toString(), true, imgOne, imgTwo, imgThree)
    }

    /**
     * Called after the post is accepted; RESULT_OK reports success to the activity that started
     * this one.
     */
    fun onUpLoadSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

}
