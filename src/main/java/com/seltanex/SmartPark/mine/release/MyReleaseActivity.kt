/*
 * Shows the signed-in user's own posts as a paged list in a pull-to-refresh RecyclerView, and
 * handles deleting, liking, commenting on and replying to them. onCreate, onRefresh and onLoadMore
 * ask the presenter for a page. onFriendCircleListSuccess reads the refresh layout's state to
 * decide whether to attach a new adapter, append a page or replace all rows. Row taps go through
 * the adapter's child-click and nested-click listeners, which send requests with the row position.
 * The matching success methods then use that position to patch multiRecordList or the adapter data
 * in place.
 */
package com.seltanex.SmartPark.mine.release

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.CircleDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.api.base.BaseActivity
import com.seltanex.SmartPark.bean.Comment
import com.seltanex.SmartPark.bean.MyRelease
import com.seltanex.SmartPark.bean.Record
import com.seltanex.SmartPark.nighborhood.ImageActivity
import com.seltanex.SmartPark.ui.linearlayout.ToolBarLinearLayout
import com.seltanex.SmartPark.util.ToastUtil
import kotlinx.android.synthetic.main.activity_my_realease.*

class MyReleaseActivity : BaseActivity<MyReleasePresenter>(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {

    // Stays null until the first list result arrives; every later callback dereferences it with
    // !!, so they depend on a list having loaded first.
    private var recordAdapter: MyLifeItemAdapter? = null
    // Page size, passed to every list request and to getMaxPage when working out the last page.
    private var defaultLimit: Int = 20
    // Working copy of the rows. The like and comment success methods replace one record here by
    // position and push the whole list back to the adapter.
    private var multiRecordList: MutableList<Record> = mutableListOf()
    // Reply field of the row whose reply button was tapped last. The keyboard listener clears its
    // focus when the keyboard hides.
    private var replyEditText: EditText? = null
    // Ensures the soft-input listener is registered with KeyboardUtils at most once per activity,
    // however often reply is tapped.
    private var softInputListenerRegistered = false

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_realease)
    }

    override fun setPresenter(): MyReleasePresenter {
        return MyReleasePresenter()
    }

    // Wires the back button, the refresh and load-more callbacks and a vertical layout manager,
    // then requests the first page.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        toolBarMyRelease.setOnLeftBackClickListener(object : ToolBarLinearLayout.LeftBackClickListener{
            override fun onLeftBackClickListener() {
               finish()
            }
        })
        refreshLayoutMyRelease.setOnRefreshListener(this)
        refreshLayoutMyRelease.setOnLoadMoreListener(this)
        refreshLayoutMyRelease.setEnableRefresh(true)
        refreshLayoutMyRelease.setEnableAutoLoadMore(true)
        recyclerViewMyRelease.layoutManager = LinearLayoutManager(this)
            // Uses the same arguments as onRefresh. The layout is not refreshing or loading at
            // this point, so the result takes the RefreshState.None branch in
            // onFriendCircleListSuccess.
            mPresenter.requestFriendCircleList(true, true, defaultLimit)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onClick(v: View?) {
        when (v!!.id) {

        }
    }

    override fun initImmersionBar() {
        // Asks ImmersionBar to offset the toolbar wrapper so it sits below the status bar.
        ImmersionBar.with(this).titleBar(toolBarMyReleaseWrap).init()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The only request that passes false as its first argument; onCreate and onRefresh
            // pass true.
            mPresenter.requestFriendCircleList(false, true, defaultLimit)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
            mPresenter.requestFriendCircleList(true, true, defaultLimit)
    }

    // Branches on the layout state read before any finish call. None (first load) attaches a fresh
    // adapter; Loading appends the page; Refreshing replaces all rows. Listeners are reinstalled
    // on every call and read adapter.data when clicked, so positions always index the current
    // rows.
    fun onFriendCircleListSuccess(data: MyRelease) {
        val state = refreshLayoutMyRelease.state
        val current = data.current
        // The result of getMaxPage is compared with data.current to decide whether more pages
        // remain.
        val total = getMaxPage(data.total, defaultLimit)

        // A new adapter is built on the very first result, and again on any result that arrives
        // while the layout is idle. In both cases multiRecordList is reset to the same records.
        if (recordAdapter == null) {
            multiRecordList = data.records as MutableList<Record>
            recordAdapter = MyLifeItemAdapter(R.layout.item_my_life, data.records)
        } else if (state == RefreshState.None){
            multiRecordList = data.records as MutableList<Record>
            recordAdapter = MyLifeItemAdapter(R.layout.item_my_life, data.records)
        }

        if (recordAdapter != null) {
            if (state == RefreshState.None){
                recyclerViewMyRelease.adapter = recordAdapter
            } else if (state == RefreshState.Loading){
                // Holds exactly when current < total. With total 3, page 2 appends and keeps
                // load-more enabled. Page 3 appends, then marks no more data and shows a toast.
                if (current != total && current <= total) {
                    recordAdapter!!.addData(data.records)
                    refreshLayoutMyRelease.finishLoadMore()
                    refreshLayoutMyRelease.setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()
                } else {
                    recordAdapter!!.addData(data.records)
                    refreshLayoutMyRelease.finishLoadMoreWithNoMoreData()
                    refreshLayoutMyRelease.setNoMoreData(true)
                    recordAdapter!!.notifyDataSetChanged()
                    ToastUtil.showLong("没有更多数据了!")
                }
            } else if (state == RefreshState.Refreshing) {
                // A total of 0 means nothing to show: the rows are cleared and load-more is
                // switched off. Otherwise the page becomes the whole list and load-more is
                // re-enabled.
                if (total == 0){
                    refreshLayoutMyRelease.finishRefreshWithNoMoreData()
                    refreshLayoutMyRelease.setNoMoreData(true)
                    recordAdapter!!.data.clear()
                    recordAdapter!!.notifyDataSetChanged()
                } else {
                    multiRecordList = data.records as MutableList<Record>
                    recordAdapter!!.setNewData(multiRecordList)
                    refreshLayoutMyRelease.finishRefresh()
                    refreshLayoutMyRelease.setNoMoreData(false)
                    recordAdapter!!.notifyDataSetChanged()
                }
            }

            // Every branch indexes the adapter's current data with the clicked row position, so
            // the record matches the row that was tapped.
            recordAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
                    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                        val dataItem = adapter.data as MutableList<Record>
                        when (view.id) {
                            R.id.superBtnDeleteMy -> {
                                // The dialog is kept in dialogDelete so both button lambdas can
                                // dismiss it. Confirming sends the record id and row position;
                                // onDeleteMyFriendCricleSuccess later removes that row.
                                dialogDelete = CircleDialog.Builder()
                                    .setText("确认删除")
                                    .configText { params ->
                                        params.textColor = ColorUtils.getColor(R.color.black_0)}
                                    .setWidth(0.65f)
                                    .setPositive(
                                        "删除"
                                    ) {
                                        mPresenter.deleteMyFriendCricle(true, dataItem[position].id, position)
                                        dialogDelete!!.dismiss()
                                    }
                                    .setNegative(
                                        "取消"
                                    ) { dialogDelete!!.dismiss() }
                                    .show(supportFragmentManager)
                            }
                            R.id.ivLikeLifeItemMy ->{
                                // Sends the post id, the stored owner id and the position.
                                // onAddFriendCircleAdmireSuccess swaps in the returned record at
                                // that position.
                                mPresenter.requestAddFriendCircleAdmire(true, dataItem[position].id, mSp.ownerId, position)
                            }
                            R.id.ivCommentLifeItemMy -> {
                                // getEditText focuses this row's reply field and toggles the
                                // keyboard. The send listener set below replaces any earlier
                                // listener on the same field.
                                val editText = getEditText(position)
                                editText.setOnEditorActionListener { textView, action, keyEvent ->
                                    if (action == EditorInfo.IME_ACTION_SEND) {
                                        if (editText.text.toString().isNotEmpty()){
                                            // The field itself is passed along so
                                            // onAddFriendCircleCommentSuccess can empty it and
                                            // drop its focus once the comment is stored.
                                            mPresenter.requestAddFriendCircleComment(true, dataItem[position].id, dataItem[position].createUser, mSp.ownerId, editText.text.toString(), position, editText)
                                        } else {
                                            ToastUtil.showLong("评论内容不能为空!")
                                            editText.setText("")
                                        }
                                        // Returning true consumes the send action. Other IME
                                        // actions return false and keep their default handling.
                                        return@setOnEditorActionListener true
                                    }
                                    return@setOnEditorActionListener false
                                }
                            }
                            // Screen position and size of the tapped thumbnail go into the extras
                            // with the image address, so ImageActivity can start from the
                            // thumbnail's bounds. The three image branches differ only in which of
                            // imgOne, imgTwo or imgThree is sent.
                            R.id.iv1LifeItemMy -> {
                                val intent = Intent(this@MyReleaseActivity, ImageActivity::class.java)
                                val location = IntArray(2)
                                //把图片的坐标数据以及地址当做Intent 的数据，传到显示Activity
                                view.getLocationOnScreen(location)
                                intent.putExtra("left", location[0]).putExtra("top", location[1])
                                    .putExtra("width", view.width).putExtra("height", view.getHeight())
                                    .putExtra("image", dataItem[position].imgOne)
                                 startActivity(intent)
                                // Sets the image-scale flag in shared storage before the activity
                                // transition is overridden.
                                mSp.saveImageScale(true)
                                //去掉activity默认的过渡动画
                                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out)
                            }
                            R.id.iv2LifeItemMy -> {
                                val intent = Intent(this@MyReleaseActivity, ImageActivity::class.java)
                                val location = IntArray(2)
                                //把图片的坐标数据以及地址当做Intent 的数据，传到显示Activity
                                view.getLocationOnScreen(location)
                                intent.putExtra("left", location[0]).putExtra("top", location[1])
                                    .putExtra("width", view.width).putExtra("height", view.getHeight())
                                    .putExtra("image", dataItem[position].imgTwo)
                                 startActivity(intent)
                                mSp.saveImageScale(true)
                                //去掉activity默认的过渡动画
                                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out)
                            }
                            R.id.iv3LifeItemMy -> {
                                val intent = Intent(this@MyReleaseActivity, ImageActivity::class.java)
                                val location = IntArray(2)
                                //把图片的坐标数据以及地址当做Intent 的数据，传到显示Activity
                                view.getLocationOnScreen(location)
                                intent.putExtra("left", location[0]).putExtra("top", location[1])
                                    .putExtra("width", view.width).putExtra("height", view.getHeight())
                                    .putExtra("image", dataItem[position].imgThree)
                                 startActivity(intent)
                                mSp.saveImageScale(true)
                                //去掉activity默认的过渡动画
                                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out)
                            }
                            // Focuses the reply field and remembers it in replyEditText. The
                            // keyboard listener, registered once, clears that field's focus
                            // whenever the reported keyboard height drops to 0.
                            R.id.btnReplyMy -> {
                                val editText = getEditText(position)
                                replyEditText = editText
                                if (!softInputListenerRegistered) {
                                    softInputListenerRegistered = true
                                    KeyboardUtils.registerSoftInputChangedListener(this@MyReleaseActivity
                                    ) { height -> if (height == 0) replyEditText?.clearFocus() }
                                }
                                // Shows the keyboard only if it is not already visible;
                                // getEditText has just toggled it.
                                if (!KeyboardUtils.isSoftInputVisible(this@MyReleaseActivity)) {
                                    KeyboardUtils.showSoftInput(editText)
                                }
                                // The send listener here differs from the comment-icon one in also
                                // clearing focus on empty input.
                                if (hasFromEdit){
                                    val editContent = editText.text.toString()
                                    editText.setOnEditorActionListener { textView, action, keyEvent ->
                                        if (action == EditorInfo.IME_ACTION_SEND) {
                                            if (editText.text.toString().isNotEmpty()){
                                                mPresenter.requestAddFriendCircleComment(true, dataItem[position].id, dataItem[position].createUser, mSp.ownerId, editText.text.toString(), position, editText)
                                            }else {
                                                ToastUtil.showLong("评论内容不能为空!")
                                                editText.clearFocus()
                                                editText.setText("")
                                            }
                                            return@setOnEditorActionListener true
                                        }
                                        return@setOnEditorActionListener false
                                    }
                                }
                            }
                        }
                    }
                }
            )
            recordAdapter!!.setNestingClick(object : MyLifeItemAdapter.NestingClick{
                override fun nestingClickListener(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View,
                                                  position: Int, commentAdapter: MyLifeCommentItemAdapter
                ) {
                        // The nested adapter carries the index of the post row that holds it, so
                        // the reply field and later the success update target the post, not the
                        // comment.
                        val fatherPosition = commentAdapter.fatherPosition   // 获取 父item 下标
                        val editText = getEditTextNest(fatherPosition)
                        val myComment = adapter.data[position] as Comment
                        // The clicked comment's content plus ":" is prefilled, with the cursor at
                        // the end, so the user types after it.
                        val hint = myComment.content + ":"
                        editText.setText(hint)
                        editText.setSelection(hint.length)
                        editText.setOnEditorActionListener { textView, action, keyEvent ->
                            if (action == EditorInfo.IME_ACTION_SEND) {
                                // Removes every occurrence of the prefix, not just the leading
                                // one. With hint "Nice:", the text "Nice:thanks" gives "thanks".
                                // Sending only the prefix leaves "" and triggers the empty-content
                                // toast.
                                val trim = editText.getText().toString().replace(hint, "")
                                if (trim.isNotEmpty()){
                                    // Replies reuse the clicked comment's circleId and parentId.
                                    // The post-level fatherPosition is used so the success method
                                    // replaces the right post.
                                    mPresenter.requestAddFriendCircleComment(true,
                                        myComment.circleId,
                                        myComment.parentId,
                                        mSp.ownerId,
                                        trim,
                                        fatherPosition, editText)
                                } else {
                                    ToastUtil.showLong("评论内容不能为空!")
                                    editText.clearFocus()
                                    editText.setText("")
                                }
                                return@setOnEditorActionListener true
                            }
                            return@setOnEditorActionListener false
                        }
                }
            })
        }
    }

    // Ends a pending refresh or load-more without changing the list.
    fun onFriendCircleListFailed() {
        refreshLayoutMyRelease.finishRefresh()
        refreshLayoutMyRelease.finishLoadMore()
    }

    // Finds the view with id btnReplyMy inside the bound row at position and casts it to EditText,
    // so the row must currently be laid out in the RecyclerView. toggleSoftInput shows the
    // keyboard if hidden and hides it if shown.
    fun getEditText(position : Int): EditText {
        val viewByPosition = recordAdapter!!.getViewByPosition(recyclerViewMyRelease, position, R.id.btnReplyMy)
        val editText = viewByPosition as EditText
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        return editText
    }

    // Same lookup, focus and keyboard toggle as getEditText; called with the parent post's row
    // index from the nested comment listener.
    fun getEditTextNest(position : Int): EditText{
        val viewByPosition = recordAdapter!!.getViewByPosition(recyclerViewMyRelease, position, R.id.btnReplyMy)
        val editText = viewByPosition as EditText
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        return editText
    }
    // Set when the delete dialog is shown so its button handlers can dismiss it.
    var dialogDelete: DialogFragment? = null
    // Removes the row at the position captured when delete was tapped, skipping the removal on an
    // empty list, then redraws the whole list.
    fun onDeleteMyFriendCricleSuccess(position: Int) {
        if (recordAdapter!!.data.size > 0){
            recordAdapter!!.data.removeAt(position)
        }
        recordAdapter!!.notifyDataSetChanged()
    }

    // Gates whether the reply button installs a send listener on the reply field; it starts as
    // true.
    var hasFromEdit = true

    // Swaps one record for the server's updated copy at the same index and hands the list to the
    // adapter. For [a, b, c, d] and position 2 the list becomes [a, b, c', d].
    fun onAddFriendCircleAdmireSuccess(data: Record, position: Int) {
        multiRecordList.remove(multiRecordList[position])
        multiRecordList.add(position, data)
        recordAdapter!!.setNewData(multiRecordList)
    }

    // Same in-place swap as the like callback. It then empties the field and clears its focus so
    // the next reply starts blank.
    fun onAddFriendCircleCommentSuccess(data: Record, position: Int, editText: EditText) {
        multiRecordList.remove(multiRecordList[position])
        multiRecordList.add(position, data)
        recordAdapter!!.setNewData(multiRecordList)
        editText.setText("")
        editText.clearFocus()
    }
}
