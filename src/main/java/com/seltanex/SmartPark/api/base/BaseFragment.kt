/*
 * The fragment counterpart of the activity base. onCreateView fetches preferences, binds a fresh
 * presenter to the fragment and its host activity, then delegates layout inflation to the subclass
 * and keeps the result in rootView. onDestroy detaches whichever presenter was made last.
 */
package com.seltanex.SmartPark.api.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltanex.SmartPark.App
import com.seltanex.SmartPark.base.BaseView
import com.seltanex.SmartPark.base.RootFragment
import com.seltanex.SmartPark.util.PreferenceManager

abstract class BaseFragment<P : BasePresenter<*>> : RootFragment(), BaseView {

    lateinit var mSp: PreferenceManager
    open lateinit var mPresenter: P

    var rootView: View? = null


    abstract fun setPresenter(): P

    /* 加载布局 */
    abstract fun onCreateFragment(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        mSp = App.getPreferenceManager()

        // Created in onCreateView, so a new presenter is made each time the view is built. The
        // previous one is detached here, and the last one in onDestroy.
        if (this::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
        mPresenter = setPresenter()
        mPresenter.attachView(this)
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        mPresenter.setContext(activity as BaseActivity<*>)

        // Runs after the presenter is attached, so unlike the activity base, subclass layout code
        // may already use mPresenter.
        rootView = onCreateFragment(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    /**
     * 获取最大页数
     */
    fun getMaxPage(total: Int, limit: Int): Int {

        // Same round-up formula as the activity: total 25 with limit 10 gives 3, and a limit of 0
        // throws.
        return if (total % limit != 0) {
            total / limit + 1
        } else {
            total / limit
        }

    }

}
