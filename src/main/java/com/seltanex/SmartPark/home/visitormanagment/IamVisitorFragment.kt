/*
 * Shows the visitor's own visit records in a paged list, and a form to register a new visit with a
 * photo. onVisible reads the phone number and community from mSp and asks IamVisitorPresenter for
 * the first page. Pull-to-refresh and load-more on the SmartRefreshLayout ask again, and the
 * replies arrive in onAppIAmVisitorSuccess, which decides how to merge each page from the layout's
 * current state. A photo goes from the picker to onActivityResult, then to the upload, then to
 * onPictureUploadVisitorSuccess, which keeps the returned string in imageStr for the submit
 * button. A successful submit hides the form and reloads the list.
 */
package com.seltanex.SmartPark.home.visitormanagment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperButton
import com.donkingliang.imageselector.utils.ImageSelector
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.VisitorItem
import com.seltanex.SmartPark.bean.VisitorItemWrap
import com.seltanex.SmartPark.util.ImageUtil
import com.seltanex.SmartPark.util.ToastUtil

import java.io.File

class IamVisitorFragment : BaseFragment<IamVisitorPresenter>(),View.OnClickListener, OnRefreshListener, OnLoadMoreListener {


    /**
     * Both handlers query by the phone number read in onVisible, with limitDefault as the page
     * size. Only the first flag differs: true here and false in onLoadMore.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.requestAppIAmVisitor(true,true,telephone,limitDefault)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.requestAppIAmVisitor(false,true,telephone,limitDefault)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvTopRight->{
                goToPage(VisitorAddActivity::class.java)
            }
            // The picked image comes back through onActivityResult under REQUEST_CODE.
            R.id.btnVisitorPicUpload->{
                ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(true)  //设置是否单选
                    .setMaxSelectCount(1) // 图片的最大选择数量
                    .setViewImage(true) //是否点击放大图片查看
                    .start(this, REQUEST_CODE) // 打开相册
            }
            // Fields are sent as typed, with no checks here. imageStr stays empty until a photo
            // upload has succeeded, and communityId holds whatever onVisible last read.
            R.id.btnSubmit->{

                val name = view!!.findViewById<EditText>(R.id.editTextNameContent).text.toString()
                val mobile = view!!.findViewById<EditText>(R.id.editTextMobileContent).text.toString()
                val reason = view!!.findViewById<EditText>(R.id.editTextReasonContent).text.toString()
                val ownerName = view!!.findViewById<EditText>(R.id.editTextOwnerNameContent).text.toString()
                val ownerMobile = view!!.findViewById<EditText>(R.id.editTextOwnerMobileContent).text.toString()
                val identity = view!!.findViewById<EditText>(R.id.editTextIdentityContent).text.toString()

                mPresenter.requestVisitorUpload(true,imageStr,name,mobile,reason,ownerName,ownerMobile,communityId,identity)

            }
        }
    }

   /**
    * Must equal the code checked in onActivityResult, or the picked image is never handled.
    */
   private var  REQUEST_CODE: Int = 0
    private var recordAdapter: IamVisitorAdapter?=null
    /**
     * Page size for every list request and the divisor passed to getMaxPage, so the two always
     * agree.
     */
    private var limitDefault = 20
    private var telephone = ""
    private var multiRecordList: List<VisitorItem> = ArrayList()
    private var resultPaths:ArrayList<String> = ArrayList<String>()
    /**
     * Each pick overwrites the imgOne entry, so only the latest picture is uploaded.
     */
    private var imagePaths = HashMap<String, File>()
    private var imageStr = ""
    private var communityId = ""

    companion object {
        fun newInstance(): IamVisitorFragment {
            return IamVisitorFragment()
        }
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_i_am_visitor, container, false)

    override fun setPresenter(): IamVisitorPresenter  = IamVisitorPresenter()

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        view!!.findViewById<RecyclerView>(R.id.recyclerViewIamVisitor).layoutManager=
            LinearLayoutManager(activity)
        // 刷新或加载监听
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
            .setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
            .setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).setEnableAutoLoadMore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).setEnableLoadMore(true)

    }

    override fun onVisible() {
        super.onVisible()
        telephone = mSp.userPhone
        // The visit goes to the current community, which the app keeps as quartersId.
        communityId = mSp.quartersId
        mPresenter.requestAppIAmVisitor(true,true,telephone,limitDefault)
        // setOnClickListener replaces any earlier listener, so repeating this on every visible
        // pass adds no duplicate clicks.
        view!!.findViewById<SuperButton>(R.id.tvTopRight).setOnClickListener(this)
        view!!.findViewById<SuperButton>(R.id.btnVisitorPicUpload).setOnClickListener(this)
        view!!.findViewById<SuperButton>(R.id.btnSubmit).setOnClickListener(this)

    }

    /**
     * Called by the presenter with one page. data.current is that page's number and data.total the
     * record count, from which getMaxPage gives the last page for limitDefault.
     */
    fun onAppIAmVisitorSuccess(data: VisitorItemWrap) {
        val refreshState = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).state
        val pageInt = data.current
        val maxPage = getMaxPage(data.total, limitDefault)
        // The adapter is built once, from the first page that arrives. Later pages reach it
        // through setNewData or addData below.
        if (recordAdapter == null) {
            recordAdapter = IamVisitorAdapter(
                R.layout.item_i_am_visitor,
                data.records
            )
        }
        when (refreshState) {
            // A load with no gesture (the first, or the reload after a submit) shows its records.
            RefreshState.None -> {
                view!!.findViewById<RecyclerView>(R.id.recyclerViewIamVisitor).adapter = recordAdapter
                recordAdapter!!.setNewData(data.records)
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                    .setNoMoreData(false)

            }
            RefreshState.Loading -> {
                // This test amounts to pageInt < maxPage. With maxPage 3, page 2 leaves load-more
                // on and page 3 turns it off.
                if (pageInt!=maxPage&&pageInt<=maxPage){
                    recordAdapter!!.addData(data.records)
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).finishLoadMore()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()
                }else{
                    recordAdapter!!.addData(data.records)
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .finishLoadMoreWithNoMoreData() //将不会再次触发加载更多事件
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .setNoMoreData(true)
                    recordAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                }
            }
            RefreshState.Refreshing -> {
                // When getMaxPage gives 0, the old rows are dropped rather than replaced, and
                // load-more is switched off.
                if (maxPage == 0) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .finishRefreshWithNoMoreData() //将不会再次触发加载更多事件
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .setNoMoreData(true)
                    recordAdapter!!.data.clear()
                    recordAdapter!!.notifyDataSetChanged()

                } else {
                    recordAdapter!!.setNewData(data.records)
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
                        .setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()
                }
            }
            else -> { }
        }

    }

    /**
     * Stops both the refresh and the load-more indicators without changing the list.
     */
    fun onAppIAmVisitorSuccess(){
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
            .finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor)
            .finishLoadMore()
    }


    /**
     * Shows the server's reply as text, swaps the form for the list, and reloads from the first
     * page.
     */
    fun onVisitorUploadSuccess(data:Any){
        ToastUtil.showLong(data.toString())
        view!!.findViewById<LinearLayout>(R.id.linUpload).visibility=View.GONE
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayoutIamVisitor).visibility=View.VISIBLE
        mPresenter.requestAppIAmVisitor(true,true,telephone,limitDefault)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing intent leaves everything as it was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                // 获取选择器返回的数据
                resultPaths = data.getStringArrayListExtra("select_result")!!

                // The picker is single-select, so only the first path is used. A missing result
                // list throws at the !! above.
                imagePaths["imgOne"] = File(resultPaths[0])
                mPresenter.requestPicUpload(imagePaths,true)
            }
        }
    }


    /**
     * data is the string the upload returned. It is kept for the submit request and also loaded
     * into the preview image.
     */
    fun onPictureUploadVisitorSuccess(data: String) {
        imageStr = data

        ImageUtil.setImage(data,view!!.findViewById<ImageView>(R.id.ivVisitor))
    }


    /**
     * Makes the tip visible with the given text, without touching the list or the form.
     */
    fun errorTvTip(error: String) {
        view!!.findViewById<TextView>(R.id.tvErrorTip).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvErrorTip).text = error
    }

    /**
     * Hides the tip again; its text stays until the next errorTvTip call.
     */
    fun successTvTip() {
        view!!.findViewById<TextView>(R.id.tvErrorTip).visibility = View.GONE
    }

}
