/*
 * Shows a paged feed of community posts (Record rows) with likes, comments, replies to comments, a
 * full-screen image viewer, a post editor and a community picker after login. Pull, load-more and
 * visibility changes ask the presenter for a page, and the result comes back through
 * onFriendCircleListSuccess or onFriendCircleListFailed, which read the refresh layout's state to
 * decide whether to replace, append or clear rows. Like and comment responses come back with the
 * row position and swap in the server's updated Record. recordAdapter is created only on the first
 * successful page, so the row callbacks rely on a page having loaded first. fromImageActivity
 * links onActivityResult, onVisible and onInvisible so that returning from the image viewer keeps
 * the list instead of reloading it.
 */
package com.seltanex.SmartPark.nighborhood

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigDialog
import com.mylhyl.circledialog.callback.ConfigTitle
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseFragment
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.Comment
import com.seltanex.SmartPark.bean.Life
import com.seltanex.SmartPark.bean.Record
import com.seltanex.SmartPark.mine.login.LoginActivity
import com.seltanex.SmartPark.mqtt.MyMqttService
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.fragment_life.*

class LifeFragment : BaseFragment<LifePresenter>(), OnRefreshListener, OnLoadMoreListener {

    // Set only when the image viewer returns RESULT_OK, and cleared by onInvisible and by every
    // pull or load-more, so that the next onVisible scrolls back to the viewed row instead of
    // reloading page one.
    private var fromImageActivity = false
    // Stays null until the first successful page arrives, and the later callbacks dereference it
    // with !!.
    private var recordAdapter: LifeItemAdapter? = null
    private var multiRecordList: MutableList<Record>? = ArrayList()
    // Page size sent with every list request and used with the server's total to work out the last
    // page.
    private var defaultLimit = 20
    private val mLayoutManager = LinearLayoutManager(activity)
    // Public flag that must be true for tapping the comment box to attach the send handler.
    var hasFromEdit = true
    // The comment box most recently tapped; the keyboard listener reads it when the callback
    // fires, so focus moves to the latest row and not the row that first registered the listener.
    private var softInputEditText: EditText? = null
    // Keeps the keyboard listener to a single registration per fragment instance.
    private var softInputListenerRegistered = false

    // Asks for the next page (first argument false) only when logged in; the success callback sees
    // the Loading state and appends.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mSp.isLogin) {
            mPresenter.requestFriendCircleList(false, false, defaultLimit)
            fromImageActivity = false
        }

    }

    // Same request with first argument true, which the success callback sees in the Refreshing
    // state and uses to replace all rows.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (mSp.isLogin) {
            mPresenter.requestFriendCircleList(true, false, defaultLimit)
            fromImageActivity = false
        }

    }

    companion object {
        fun newInstance(): LifeFragment {
            return LifeFragment()
        }
    }

    override fun onCreateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_life, container, false)
    }

    override fun setPresenter(): LifePresenter {
        return LifePresenter()
    }

    // The refresh layout reports pull and load-more gestures back to this fragment, and load-more
    // fires on its own when the list is scrolled near the end.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifeRefreshLayout.setOnRefreshListener(this)
        lifeRefreshLayout.setOnLoadMoreListener(this)
        //打开下拉刷新
        lifeRefreshLayout.setEnableRefresh(true)
        //设置滑动时自动加载更多
        lifeRefreshLayout.setEnableAutoLoadMore(true)

    }


    // Runs each time the tab is shown: logged-out users see the empty view with the login button,
    // and logged-in users get the list back.
    override fun onVisible() {
        super.onVisible()

        if (mSp.isLogin) {
            constEmpty.visibility = View.GONE
            recyclerViewLife.visibility = View.VISIBLE
            recyclerViewLife.layoutManager = mLayoutManager
        } else {
            constEmpty.visibility = View.VISIBLE
            recyclerViewLife.visibility = View.GONE
        }

        // Reloads page one unless the user has just come back from the image viewer; in that case
        // it keeps the loaded rows and only scrolls.
        if (mSp.isLogin) {
            if (!fromImageActivity) {
                mPresenter.requestFriendCircleList(true, false, defaultLimit)
            } else {
                // -1 means no position is stored, so no scroll is made.
                if (mSp.imageScaleItemPosition != -1) {
                    mLayoutManager.scrollToPositionWithOffset(mSp.imageScaleItemPosition, 0)
                }
            }
        }
    }

    override fun onLazyBeforeView() {
        super.onLazyBeforeView()
    }

    // One-time view setup: it toggles the whole refresh layout rather than just the list, and
    // wires the toolbar's post button, the status bar padding and the login button.
    override fun onLazyAfterView() {
        super.onLazyAfterView()

        if (mSp.isLogin) {
            constEmpty.visibility = View.GONE
            lifeRefreshLayout.visibility = View.VISIBLE
            recyclerViewLife.layoutManager = mLayoutManager
        } else {
            constEmpty.visibility = View.VISIBLE
            lifeRefreshLayout.visibility = View.GONE
        }

        // Posting needs login (request 100) and a bound community (non-empty quartersId);
        // otherwise the post editor opens with request 300, and its OK result reloads page one.
        toolBarLife.setOnRightIvClickListener {

            val quartersId = mSp.quartersId
            if (!mSp.isLogin) {
                val intentLogin = Intent(activity, LoginActivity::class.java)
                startActivityForResult(intentLogin, 100)
            } else {
                if (quartersId.isEmpty()) {
                    ToastUtil.showLong("请先绑定小区！")
                } else {
                    val intent = Intent(activity, LifeReleaseActivity::class.java)
                    startActivityForResult(intent, 300)
                }
            }


        }

        // Pads the toolbar wrapper below the status bar; immersionBarEnabled returns false, so
        // this fragment applies the bar itself here.
        ImmersionBar.with(this).titleBar(toolBarLifeWrap).init()

        superBtnGoToLogin.setOnClickListener {
            val intent = Intent(activity, LoginActivity::class.java)
            startActivityForResult(intent, 100)
        }
    }

    // Takes one page of posts and merges it into the adapter according to the gesture that asked
    // for it, then (re)binds the row click handlers on every call.
    @SuppressLint("ClickableViewAccessibility")
    fun onFriendCircleListSuccess(data: Life) {
        val state = lifeRefreshLayout.state
        val current = data.current
        val total = data.total
        // getMaxPage is given the server's total and the page size; its result decides when
        // load-more stops and whether a refresh found anything.
        val maxPage = getMaxPage(total, defaultLimit)
        multiRecordList = data.records
        Log.d("邻里列表", "*****$maxPage")
        // Created from the first page only; later pages reach the same adapter via setNewData or
        // addData.
        if (recordAdapter == null) {
            recordAdapter = LifeItemAdapter(R.layout.item_life, data.records)
        }

        // State None means the response did not come from a pull or load-more gesture (first load,
        // reload after posting or a community switch): the adapter takes this first page and is
        // attached here; later pages go through addData or setNewData.
        if (state == RefreshState.None) {
            recordAdapter!!.setNewData(data.records)
            recyclerViewLife.adapter = recordAdapter
        } else {
            // The condition reduces to current < maxPage. With maxPage 5, current 2 appends and
            // keeps load-more enabled, while current 5 takes the else branch.
            if (state == RefreshState.Loading) {
                if (current != maxPage && current <= maxPage) {
                    recordAdapter!!.addData(data.records)
                    lifeRefreshLayout.finishLoadMore()
                    lifeRefreshLayout.setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()

                } else {
                    // The last page is still appended before load-more is shut off and the
                    // end-of-list toast shows.
                    recordAdapter!!.addData(data.records)
                    lifeRefreshLayout.finishLoadMoreWithNoMoreData()
                    lifeRefreshLayout.setNoMoreData(true)
                    recordAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                }
            } else if (state == RefreshState.Refreshing) {

                // A refresh whose page count is 0 empties the list and marks it as having no more
                // data; any other count replaces all rows with the new page.
                if (maxPage == 0) {
                    lifeRefreshLayout.finishRefreshWithNoMoreData()
                    lifeRefreshLayout.setNoMoreData(true)
                    recordAdapter!!.data.clear()
                    recordAdapter!!.notifyDataSetChanged()
                } else {
                    recordAdapter!!.setNewData(data.records)
                    lifeRefreshLayout.finishRefresh()
                    lifeRefreshLayout.setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()
                }


            }
        }

        // Child clicks inside a row: like, comment box, comment icon and the three images;
        // position indexes the adapter's data, which holds all rows loaded so far.
        recordAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            val dataItem = adapter.data as MutableList<Record>
            when (view.id) {
                // Sends a like for the post; the response comes back through
                // onAddFriendCircleAdmireSuccess with the same position.
                R.id.ivLikeLifeItem -> {
                    val circleId = dataItem[position].id
                    val ownerId = mSp.ownerId
                    mPresenter.requestAddFriendCircleAdmire(true, circleId, ownerId, position)
                }
                // getEditText focuses this row's box and toggles the keyboard before the send
                // handler is attached.
                R.id.editTextComment -> {
                    val picEditText = getEditText(position)
                    //输入法弹出或收起时切换输入框焦点
                    softInputEditText = picEditText
                    if (!softInputListenerRegistered) {
                        softInputListenerRegistered = true
                        // A keyboard height of 0 means it closed, so the tracked box loses focus;
                        // any other height gives focus back to it.
                        KeyboardUtils.registerSoftInputChangedListener(activity!!) { height ->
                            if (height == 0) {
                                softInputEditText?.clearFocus()
                            } else {
                                softInputEditText?.requestFocus()
                            }
                        }
                    }
                    // Shows the keyboard only if it is not already open, on top of the toggle that
                    // getEditText has just made.
                    if (!KeyboardUtils.isSoftInputVisible(activity!!)) {   //输入法不可见的情况下执行
                        KeyboardUtils.showSoftInput(picEditText)
                    }
                    if (hasFromEdit) {
                        val commentEt = picEditText.text.toString()
                        // The keyboard's send action posts a comment on the post, with the post's
                        // creator as parentId and the stored ownerId as replyUser; empty text is
                        // refused with a toast and the box is cleared.
                        picEditText.setOnEditorActionListener { _, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_SEND) {
                                if (picEditText.text.toString().isNotEmpty()) {
                                    val circleId = dataItem[position].id
                                    val parentId = dataItem[position].createUser
                                    val replyUser = mSp.ownerId
                                    val content = picEditText.text.toString()
                                    mPresenter.requestAddFriendCircleComment(
                                            false,
                                            circleId,
                                            parentId,
                                            replyUser,
                                            content,
                                            position,
                                            picEditText
                                    )
                                } else {
                                    ToastUtil.showLong("评论内容不能为空!")
                                    picEditText.clearFocus()
                                    picEditText.setText("")
                                }
                                true
                            } else {
                                false
                            }
                        }
                    }

                }

                // Attaches the same send handler as the comment box, but without the keyboard
                // listener or the hasFromEdit check.
                R.id.ivCommentLifeItem -> {
                    val picEditText = getEditText(position)
                    picEditText.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            if (picEditText.text.toString().isNotEmpty()) {
                                val circleId = dataItem[position].id
                                val parentId = dataItem[position].createUser
                                val replyUser = mSp.ownerId
                                val content = picEditText.text.toString()
                                mPresenter.requestAddFriendCircleComment(
                                        false,
                                        circleId,
                                        parentId,
                                        replyUser,
                                        content,
                                        position,
                                        picEditText
                                )
                            } else {
                                ToastUtil.showLong("评论内容不能为空!")
                                picEditText.clearFocus()
                                picEditText.setText("")
                            }

                            true
                        } else {
                            false
                        }
                    }
                }
                // The image's on-screen position and size go to ImageActivity so it can animate
                // from the thumbnail; the row position goes too, and request 200 marks the return
                // so onVisible does not reload.
                R.id.iv1LifeItem -> {
                    val intentImage1 = Intent(activity, ImageActivity::class.java)
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    intentImage1.putExtra("left", location[0])//给图片设置起始左边位置，也就是imgView的left。
                        .putExtra("top", location[1])//给图片设置起始上边位置，也就是imgView的top。
                        .putExtra("width", view.width)//给图片设置宽度，也就是imgView的width。
                        .putExtra("height", view.height)//给图片设置高度，也就是imgView的height。
                        .putExtra("image", dataItem[position].imgOne)//传递uri地址。
                        .putExtra("position", position)
                    // overridePendingTransition has to come right after the start call to apply to
                    // this transition.
                    startActivityForResult(intentImage1, 200)
                    activity!!
                        .overridePendingTransition(
                            R.anim.anim_activity_in,
                            R.anim.anim_activity_out
                        )//设置启动Activity的动画、第一个参数为启动进入动画，第二个参数为当前页面的退出动画。
                }
                R.id.iv2LifeItem -> {
                    val intentImage2 = Intent(activity, ImageActivity::class.java)
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    intentImage2.putExtra("left", location[0])//给图片设置起始左边位置，也就是imgView的left。
                        .putExtra("top", location[1])//给图片设置起始上边位置，也就是imgView的top。
                        .putExtra("width", view.width)//给图片设置宽度，也就是imgView的width。
                        .putExtra("height", view.height)//给图片设置高度，也就是imgView的height。
                        .putExtra("image", dataItem[position].imgTwo)//传递uri地址。
                        .putExtra("position", position)
                    startActivityForResult(intentImage2, 200)
                    activity!!.overridePendingTransition(
                            R.anim.anim_activity_in,
                            R.anim.anim_activity_out
                    )//设置启动Activity的动画、第一个参数为启动进入动画，第二个参数为当前页面的退出动画。
                }
                R.id.iv3LifeItem -> {
                    val intentImage3 = Intent(activity, ImageActivity::class.java)
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    intentImage3.putExtra("left", location[0])//给图片设置起始左边位置，也就是imgView的left。
                        .putExtra("top", location[1])//给图片设置起始上边位置，也就是imgView的top。
                        .putExtra("width", view.width)//给图片设置宽度，也就是imgView的width。
                        .putExtra("height", view.height)//给图片设置高度，也就是imgView的height。
                        .putExtra("image", dataItem[position].imgThree)//传递uri地址。
                        .putExtra("position", position)
                    startActivityForResult(intentImage3, 200)
                    activity!!.overridePendingTransition(
                            R.anim.anim_activity_in,
                            R.anim.anim_activity_out
                    )//设置启动Activity的动画、第一个参数为启动进入动画，第二个参数为当前页面的退出动画。

                }

            }


        }




        //事件监听
        recordAdapter!!.setNestingClick(object : LifeItemAdapter.NestingClick {
            // Reply to a comment in a row's nested comment list; fatherPosition is the outer post
            // row, and position is the comment inside the nested adapter.
            override fun nestingClickListener(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int,
                lifeCommentItemAdapter: LifeCommentItemAdapter
            ) {
                //获取二级列表外层的position
                val fatherPosition = lifeCommentItemAdapter.fatherPosition
                val picEditText = getEditText(fatherPosition)
                // The tapped comment supplies circleId and parentId, so the reply is filed under
                // the same post and parent as that comment.
                val findPostion = adapter!!.data[position] as Comment

                // Pre-fills the box with the tapped comment's content plus a colon and puts the
                // cursor after it.
                val commentStr = "${findPostion.content}:"
                picEditText.setText(commentStr)
                picEditText.setSelection(commentStr.length)
                picEditText.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Strips the pre-filled prefix before sending: with content "hi", the text
                        // "hi:thanks" sends "thanks", and "hi:" alone counts as empty. replace
                        // removes every occurrence of the prefix, not just the leading one.
                        val commentStrWithoutName = picEditText.text.toString().replace(commentStr, "")
                        if (commentStrWithoutName.isNotEmpty()) {
                            val circleId = findPostion.circleId
                            val parentId = findPostion.parentId
                            val replyUser = mSp.ownerId
                            mPresenter.requestAddFriendCircleComment(
                                    false,
                                    circleId,
                                    parentId,
                                    replyUser,
                                    commentStrWithoutName,
                                    fatherPosition,
                                    picEditText
                            )
                        } else {
                            ToastUtil.showLong("评论内容不能为空!")
                            picEditText.clearFocus()
                            picEditText.setText("")
                        }

                        true
                    } else {
                        false
                    }
                }
            }
        })


    }

    // Ends a pending refresh or load-more without changing the list.
    fun onFriendCircleListFailed() {
        lifeRefreshLayout.finishRefresh()
        lifeRefreshLayout.finishLoadMore()
    }

    // Finds the comment box in the row at position, makes it focusable, focuses it and toggles the
    // keyboard; every comment and reply path goes through it.
    fun getEditText(position: Int): EditText {
        // getViewByPosition looks up the view inside the RecyclerView's row, so it depends on that
        // row being laid out.
        val vie = recordAdapter!!.getViewByPosition(recyclerViewLife, position, R.id.editTextComment)
        val picEditText = vie as EditText
        //让EditText可以获取焦点
        picEditText.isFocusable = true
        picEditText.isFocusableInTouchMode = true
        picEditText.requestFocus()
        //强制弹出键盘
        val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput opens the keyboard if closed and closes it if open, which is why the
        // comment box path checks visibility again before showing it.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        return picEditText

    }

    // Replaces the row at position with the Record returned after the like, so its like state and
    // count come from the server.
    fun onAddFriendCircleAdmireSuccess(data: Record, position: Int) {
        // position indexes the adapter's data, which holds all rows loaded so far.
        val record1 = recordAdapter!!.data[position]
        // remove takes out the first element equal to record1, and add then puts the updated
        // Record back at the same index.
        recordAdapter!!.data.remove(record1)
        recordAdapter!!.notifyDataSetChanged()
        recordAdapter!!.data.add(position, data)
        recordAdapter!!.notifyDataSetChanged()

    }

    // Swaps in the updated post in the same way as a like, then empties and unfocuses the box the
    // comment was typed in.
    fun onAddFriendCircleCommentSuccess(data: Record, position: Int, picEditText: EditText) {
        val record1 = recordAdapter!!.data[position]
        recordAdapter!!.data.remove(record1)
        recordAdapter!!.notifyDataSetChanged()
        recordAdapter!!.data.add(position, data)
        recordAdapter!!.notifyDataSetChanged()
        picEditText.setText("")
        picEditText.clearFocus()

    }


    // Held so the list's item click can dismiss the dialog after a community is chosen.
    private var communityDialogMiddle: DialogFragment? = null
    // Runs after login with the user's communities: the first one becomes the current community at
    // once, and with more than one a picker lets the user switch.
    private fun showCommunityItemDialogMiddle(communityItems: List<CommunityItem>) {
        // An empty list changes nothing: no stored values, no reload and no dialog.
        if (communityItems.size > 0) {
            mSp.saveCommunityName(communityItems[0].name)
            mSp.saveOwnerId(communityItems[0].ownerId)
            mSp.saveQuartersId(communityItems[0].quartersId)
            // Stopping and then starting MyMqttService makes it start again after the owner and
            // community values above have changed.
            val mqttService = Intent(activity, MyMqttService::class.java)
            activity!!.stopService(mqttService)
            activity!!.startService(mqttService)
            if (mSp.isLogin) {
                constEmpty.visibility = View.GONE
                lifeRefreshLayout.visibility = View.VISIBLE
                recyclerViewLife.layoutManager = mLayoutManager
                mPresenter.requestFriendCircleList(true, false, defaultLimit)

            }
            // The JSON of the list is saved only when no community list has been stored yet, so an
            // existing stored list is not overwritten here.
            val nameList = mSp.communityNameList
            if (nameList.isEmpty()) {
                val gson = Gson()
                val listJson = gson.toJson(communityItems)
                mSp.saveCommunityNameList(listJson)
            }
            // The picker only opens with two or more communities; with one, the first-item
            // defaults above are final.
            if (communityItems.size > 1) {
                communityDialogMiddle = CircleDialog.Builder()
                    .setItems(communityItems,
                    OnLvItemClickListener { parent, v, position, id ->
                        mSp.saveCommunityName(communityItems[position].name)
                        // Picking an item stores that community, restarts the MQTT service,
                        // reloads page one and closes the dialog; returning true marks the click
                        // as handled.
                        mSp.saveOwnerId(communityItems[position].ownerId)
                        mSp.saveQuartersId(communityItems[position].quartersId)
                        val mqttService2 = Intent(activity, MyMqttService::class.java)
                        activity!!.stopService(mqttService2)
                        activity!!.startService(mqttService2)
                        mPresenter.requestFriendCircleList(true, false, defaultLimit)
                        communityDialogMiddle!!.dismiss()
                        true
                    })
                    .setTitle("请选择小区")
                    .configTitle(ConfigTitle { params ->
                        params.textColor = ColorUtils.getColor(R.color.black_0)
                    })
                    .configDialog(ConfigDialog { params ->
                        params.gravity = Gravity.CENTER
                        params.maxHeight = 0.65f
                    })
                    .show(childFragmentManager) as DialogFragment
            }

        }

    }

    // Only RESULT_OK results are acted on; any other result code leaves the screen as it is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Back from login: asks for the user's communities, and onQuarterListSuccess
                // passes that list on to the picker.
                100 -> {
                    mPresenter.requestQuarterList(true)
                }
                // Back from the image viewer: the flag stops the next onVisible from reloading and
                // lets it scroll to the stored position.
                200 -> {
                    Log.d("111111111111", ";22222222")
                    fromImageActivity = true
                }
                // Back from posting: reloads page one so the new post shows.
                300 -> {
                    mPresenter.requestFriendCircleList(true, false, defaultLimit)
                }

            }
        }
    }

    // Presenter callback with the logged-in user's communities; the list goes straight to the
    // picker, which also reloads the feed.
    fun onQuarterListSuccess(data: List<CommunityItem>) {
        showCommunityItemDialogMiddle(data)
    }

    // Returns false so the base fragment does not set up the status bar; onLazyAfterView does it
    // for the toolbar instead.
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    // Clears the image-viewer flag so that leaving the tab and coming back reloads the list.
    override fun onInvisible() {
        super.onInvisible()
        fromImageActivity = false
    }

}
