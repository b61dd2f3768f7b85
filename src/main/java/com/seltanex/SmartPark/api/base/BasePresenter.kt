package com.seltanex.SmartPark.api.base

import com.linefly.car.common.base.IPresenter
import com.seltanex.SmartPark.api.Api
import com.seltanex.SmartPark.api.ApiService
import com.seltanex.SmartPark.base.BaseView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import org.reactivestreams.Subscription

/**
 * Holds a screen's view and host activity and tracks its RxJava work. attachView binds the view,
 * and both add overloads register running work. detachView cancels all of it and clears the weak
 * reference, after which view returns null and isViewAttached returns false. The service instances
 * are read from Api when the presenter is constructed.
 */
open class BasePresenter<V : BaseView> : IPresenter<V> {
    open lateinit var mContext: BaseActivity<*>
    var apiManager: CompositeDisposable? = null
    protected lateinit var mView: V
    lateinit var mViewRef: WeakReference<V>

    var mApiService: ApiService = Api.instance // 创建 网络请求接口 的实例
    var mApiServicePay: ApiService = Api.instancePay // 创建 网络请求接口 的实例

    var apiManager1: ArrayList<Subscription> = ArrayList()

    override fun attachView(view: Any?) {
        // The cast to the erased type V is unchecked, so a wrong type fails later, where V's
        // members are used. mView stays set after detachView; only mViewRef is cleared.
        mView = view as V
        mViewRef = WeakReference(mView)
    }

    protected val view: V?
        get() = mViewRef.get()

    /**
     * Throws if called before attachView, because mViewRef is lateinit.
     */
    fun isViewAttached(): Boolean {
        return mViewRef.get() != null
    }

    override fun detachView() {
        cancel()
        mViewRef.clear()
    }

    open fun setContext(activity: BaseActivity<*>) {
        mContext = activity
    }

    open fun add(subscription: Disposable) {
        // A fresh composite is made when the old one is disposed, since a disposed composite
        // disposes anything added to it at once.
        if (apiManager == null || apiManager!!.isDisposed) {
            apiManager = CompositeDisposable()
        }
        apiManager?.add(subscription)
    }

    open fun add(subscription: Subscription) {
        apiManager1.add(subscription)
    }

    private fun cancel() {
        if (apiManager != null) {
            // clear() disposes the held items but leaves the composite usable, so later add calls
            // reuse it.
            apiManager!!.clear()
        }
        for (subscription in apiManager1) {
            subscription.cancel()
        }
    }

}
