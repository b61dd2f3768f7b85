/*
 * Collects a repair request, made of a description, a category id from the launching Intent and up
 * to three photos picked through ImageSelector, and submits it through
 * PropertyRepairDetailPresenter. The submit handler picks a presenter call by photo count. Photos
 * then upload one at a time: each success callback stores its returned string and starts the next
 * upload. The last callback calls requestPropertyInsert with every collected value. imagePaths,
 * filled in onActivityResult, decides which chain runs, and a successful insert closes the screen.
 */
package com.seltanex.SmartPark.home.propertyrepair

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperButton
import com.donkingliang.imageselector.utils.ImageSelector
import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.PropertyRepairUpLoad
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil

import java.io.File

class PropertyRepairDetailActivity : BaseActivity<PropertyRepairDetailPresenter>(), View.OnClickListener {

    private var strPropertyRepairDetail = ""

    private var adapter: PropertyRepairUpPicItemAdapter? = null
    private val REQUEST_CODE = 0
    /**
     * Backing list of the photo grid; it starts with the "first" placeholder, which the item click
     * handler treats as the add-photo tile rather than an image.
     */
    private var resultPaths = arrayListOf<String>()
    private var resultPathsWrap = arrayListOf<String>()

    /**
     * Picked files keyed imgOne, imgTwo and imgThree in selection order; its size, 0 to 3, picks
     * the upload chain in onClick.
     */
    private var imagePaths = hashMapOf<String, File>()
    private lateinit var sortId: String
    private lateinit var sortName: String

    /**
     * Hold results of earlier uploads in the two- and three-photo chains until the final callback
     * builds the insert request.
     */
    private var photo1Two = ""
    private var photo1Three = ""
    private var photo2Three = ""
    private var photo3Three = ""


    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_property_repair_detail)
    }

    override fun setPresenter(): PropertyRepairDetailPresenter = PropertyRepairDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()

        findViewById<ToolBarLinearLayout>(R.id.toolBarPropertyRepairDetail).setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
                finish()
            }
        })

        findViewById<SuperButton>(R.id.btnSubmit).setOnClickListener(this)
        // Both extras are required; if one is missing, !! throws and the screen fails to open.
        // sortId becomes the typeId of the submitted request.
        sortId = intent.getStringExtra("sortId")!!
        sortName = intent.getStringExtra("sortName")!!

        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvPropertyRepair).layoutManager = layoutManager
        resultPaths.add(0, "first")
        adapter = PropertyRepairUpPicItemAdapter(R.layout.item_release_up, resultPaths)
        findViewById<RecyclerView>(R.id.rvPropertyRepair).adapter = adapter
        // Only the placeholder tile opens the selector; its result returns to onActivityResult
        // under REQUEST_CODE.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (resultPaths[position] == "first") {
                ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .setSelected(
                        resultPaths as ArrayList<String>
                    ) // 设置已选中的照片列表
                    .setMaxSelectCount(3) // 图片的最大选择数量
                    .setViewImage(true) //是否点击放大图片查看
                    .start(this, REQUEST_CODE) // 打开相册
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnSubmit -> {
                // With no photos the request is sent at once with three empty photo strings;
                // otherwise the insert waits for the last callback of the matching upload chain.
                if (imagePaths.size == 0){
                    strPropertyRepairDetail = findViewById<EditText>(R.id.editTextPropertyRepairDetail).text.toString()
                    mPresenter.requestPropertyInsert(true, getObj(
                        mSp.ownerId, mSp.userPhone, mSp.communityName, strPropertyRepairDetail, sortId, "", "", ""))
                } else if (imagePaths.size == 1){
                    mPresenter.requestPicturesUploadOne(imagePaths, true)
                } else if (imagePaths.size == 2){
                    mPresenter.requestPicturesUploadOneTwo(imagePaths, true)
                } else if (imagePaths.size == 3){
                    mPresenter.requestPicturesUploadOneThree(imagePaths, true)
                }

            }
        }
    }

    /**
     * Reorders arguments for the constructor: getObj(ownerId, phone, community, text, sortId, p1,
     * p2, p3) builds PropertyRepairUpLoad(phone, community, text, ownerId, sortId, p1, p2, p3), so
     * createUser moves to fourth place.
     */
    fun getObj(createUser: String, telephone: String, address: String, detail: String, typeId: String, photo1: String, photo2: String, photo3: String)
    : PropertyRepairUpLoad{

        return PropertyRepairUpLoad(telephone, address, detail, createUser, typeId, photo1, photo2, photo3)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<FrameLayout>(R.id.toolBarPropertyRepairDetailWrap)).init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data!=null){
                val adapterData = adapter!!.data
                // A new selection replaces the old one: the grid is reset to only the placeholder
                // before the new paths go in.
                if (adapterData.size > 1) {
                    resultPaths.removeAll(resultPaths)
                    resultPaths.add(0, "first")
                    adapter!!.notifyItemRangeRemoved(0, adapterData.size)
                    adapter!!.notifyDataSetChanged()
                }
                resultPathsWrap = data.getStringArrayListExtra("select_result")!!
                // drop images left over from an earlier selection
                imagePaths.clear()
                // Keys follow selection order, so picking two paths fills imgOne and imgTwo only;
                // the presenter receives this whole map.
                if (resultPathsWrap.size == 1){
                    imagePaths["imgOne"] = File(resultPathsWrap[0])

                } else if (resultPathsWrap.size == 2){
                    imagePaths["imgOne"] = File(resultPathsWrap[0])
                    imagePaths["imgTwo"] = File(resultPathsWrap[1])
                } else if (resultPathsWrap.size == 3){
                    imagePaths["imgOne"] = File(resultPathsWrap[0])
                    imagePaths["imgTwo"] = File(resultPathsWrap[1])
                    imagePaths["imgThree"] = File(resultPathsWrap[2])
                }
                // Inserting at index 0 keeps the placeholder last, after the picked paths.
                adapter!!.addData(0, resultPathsWrap)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Final step of every submit path.
     */
    fun onPropertyInsertSuccess(data: Any) {
        ToastUtil.showLong("添加成功!")
        finish()

    }

    /**
     * End of the one-photo chain: data becomes photo1. The description is read from the text field
     * now, at insert time, not at the tap on submit.
     */
    fun onPicturesUploadSuccessOne(data: String) {
        strPropertyRepairDetail = findViewById<EditText>(R.id.editTextPropertyRepairDetail).text.toString()
        mPresenter.requestPropertyInsert(true, getObj(
            mSp.ownerId, mSp.userPhone, mSp.communityName, strPropertyRepairDetail, sortId, data, "", ""))
    }

    /**
     * First step of the two-photo chain: keeps the first result and uploads the second file, whose
     * result arrives in onPicturesUploadSuccessTwoTwo.
     */
    fun onPicturesUploadSuccessTwoOne(data: String, file: File) {
        photo1Two = data
        mPresenter.requestPicturesUploadTwoTwo(file, true)
    }

    fun onPicturesUploadSuccessTwoTwo(data: String) {
        strPropertyRepairDetail = findViewById<EditText>(R.id.editTextPropertyRepairDetail).text.toString()
        mPresenter.requestPropertyInsert(true, getObj(
            mSp.ownerId, mSp.userPhone, mSp.communityName, strPropertyRepairDetail, sortId, photo1Two, data, ""))
    }

    /**
     * The three-photo chain runs ThreeOne, ThreeTwo and ThreeThree in that order, each handing the
     * files still to upload to the next presenter call.
     */
    fun onPicturesUploadSuccessThreeOne(data: String, file2: File, file3: File) {
        photo1Three =  data
        mPresenter.requestPicturesUploadThreeTwo(file2, file3, true)
    }

    fun onPicturesUploadSuccessThreeTwo(data: String, file3: File) {
        photo2Three = data
        mPresenter.requestPicturesUploadThreeThree(file3, true)
    }

    /**
     * All three stored results become photo1 to photo3 of the insert.
     */
    fun onPicturesUploadSuccessThreeThree(data: String) {
        photo3Three = data
        strPropertyRepairDetail = findViewById<EditText>(R.id.editTextPropertyRepairDetail).text.toString()
        mPresenter.requestPropertyInsert(true, getObj(
            mSp.ownerId, mSp.userPhone, mSp.communityName, strPropertyRepairDetail, sortId, photo1Three, photo2Three, photo3Three))
    }
}
