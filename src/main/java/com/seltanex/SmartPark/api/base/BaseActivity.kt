/*
 * Gives each screen activity a shared lifecycle. onCreate fetches the preference manager, lets the
 * subclass build its UI, then creates and binds the presenter, registers the activity in
 * App.activityList and builds the loading dialog. onDestroy reverses this: it dismisses the
 * dialog, detaches the presenter and removes the activity from the list under a lock. The loading
 * dialog is shown either directly or through a request counter, so overlapping requests share one
 * dialog until the last one completes.
 */
package com.seltanex.SmartPark.api.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.gyf.immersionbar.ImmersionBar
import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.R
import com.seltanex.SmartPark.base.BaseView
import com.seltanex.SmartPark.util.MyDialogUtils
import com.seltanex.SmartPark.util.PreferenceManager
import com.seltanex.SmartPark.util.ToastUtil

/*******************************************************************************
 * Description: Activity基类
 ******************************************************************************/
abstract class BaseActivity<P : BasePresenter<*>> : AppCompatActivity(), BaseView {

    var mPreTime: Long = 0//两次连续点击屏幕时间差
    /**
     * 正在进行的网络请求数，全部完成后才关闭加载对话框
     */
    private var mRequestCount: Int = 0

    lateinit var dialog: DialogFragment
    lateinit var mSp: PreferenceManager
    lateinit var mPresenter: P

    lateinit var mCurrentActivity: Activity

    var dialogLoading: Dialog? = null


    /**
     * Runs before the presenter exists, so code here must not touch mPresenter; the lateinit
     * property would throw UninitializedPropertyAccessException.
     */
    abstract fun onCreateActivity(savedInstanceState: Bundle?)

    abstract fun setPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSp = App.getPreferenceManager()
        onCreateActivity(savedInstanceState)

        mPresenter = setPresenter()
        mPresenter.attachView(this)
        mPresenter.setContext(this)

        mCurrentActivity = this

        App.activityList.add(this) // 将当前Activity压入栈

        // The dialog is built last, so showLoading before onCreate finishes would hit a null
        // dialog.
        dialogLoading = MyDialogUtils.createLoadingDialog(this, "正在加载数据")

    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialogLoading!!.isShowing) {
            dialogLoading!!.dismiss()
        }
        mPresenter.detachView()
        // Removal locks on the list itself.
        synchronized(App.activityList) {
            App.activityList.remove(this) // 将当前Activity移除栈
        }
    }


    /**
     * 获取最大页数
     */
    fun getMaxPage(total: Int, limit: Int): Int {
        // Rounds up. For example, total 25 with limit 10 gives 3, total 20 gives 2, and total 0
        // gives 0; limit must be non-zero or the modulo throws ArithmeticException.
        return if (total % limit != 0) {
            total / limit + 1
        } else {
            total / limit
        }
    }


    fun showLoading() {
        dialogLoading!!.show()
    }

    fun hideLoading() {
        dialogLoading!!.dismiss()
    }

    /**
     * 详情跳转
     */
    fun goToPage(cla: Class<*>) {
        val intent = Intent()
        intent.setClass(this, cla)
        startActivity(intent)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.colorPrimary)
            .init()
    }

    /**
     * 持续时间：长
     */
    fun showOneTitle(title: String, content: String) {
        // title is ignored; only content is shown, as a long toast.
        ToastUtil.showLong(content)
    }

    /**
     * 持续时间：长
     */
    fun showOneContent(content: String) {
        ToastUtil.showLong(content)
    }



    /**
     * loadingText is unused; the dialog keeps the text it was created with. For example, two
     * starts set the count to 1 and then 2; the dialog is shown only on the first.
     */
    fun onHttpStart(loadingText: String) {
        if (mRequestCount <= 0) { //当没有请求时显示对话框
            mRequestCount = 1
            dialogLoading!!.show()
        } else {
            mRequestCount++
        }
    }

    fun onHttpComplete() {
        //请求完成
        if (mRequestCount <= 1) {
            mRequestCount = 0
            if (dialogLoading != null)
                dialogLoading!!.dismiss()
        } else {
            mRequestCount--
        }
    }
}
