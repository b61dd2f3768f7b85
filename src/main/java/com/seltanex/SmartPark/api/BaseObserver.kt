/*
 * Base subscriber for requests that return the Response wrapper. When mShowLoading is set, it
 * shows the presenter's mContext loading indicator on subscribe and hides it on onNext. onError
 * hides it in every case. Responses are sorted by code: 0 or 1001 with data go to onSuccess, with
 * null data to _onSuccess, and any other code to onFailed, which by default toasts msg. Transport
 * exceptions become short toasts.
 */
package com.seltanex.SmartPark.api

import android.accounts.NetworkErrorException
import com.google.gson.Gson
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.util.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

/**
 * 正常的回调
 * 异常的回调
 */
abstract class BaseObserver<T> : Observer<Response<T>> {
    /**
     * Defaults to true, so the no-argument and presenter-only constructors show the loading
     * indicator.
     */
    var mShowLoading = true  //默认显示loading
    var mLoadingText = "正在加载数据..."
    /**
     * Stays null with the no-argument constructor, in which case the loading start and complete
     * calls do nothing.
     */
    var presenter: BasePresenter<*>?=null

    constructor() {}
    constructor(presenter: BasePresenter<*>) {
        this.presenter = presenter
    }

    constructor(presenter: BasePresenter<*>, showLoading: Boolean) {
        mShowLoading = showLoading
        this.presenter = presenter
    }

    constructor(presenter: BasePresenter<*>, showLoading: Boolean, loadingText: String) {
        mShowLoading = showLoading
        mLoadingText = loadingText
        this.presenter = presenter
    }

    override fun onComplete() {}

    //注册
    override fun onSubscribe(d: Disposable) {
        // The Disposable is not kept, so this observer cannot cancel its own request.
        if (mShowLoading) {
            onHttpStart()
        }
    }

    //开始请求
    private fun onHttpStart() {
        if (presenter != null) {
            if (presenter?.mContext != null) presenter?.mContext?.onHttpStart(mLoadingText)
        }
    }

    //完成请求
    open fun onHttpComplete() {
        if (presenter != null) {
            if (presenter?.mContext != null) presenter?.mContext?.onHttpComplete()
        }
    }

    //请求成功
    override fun onNext(t: Response<T>) {
        Gson().toJson(t)
        if (mShowLoading) {
            onHttpComplete()
        }
        dealNext(t)
    }

    //处理成功后的结果
    open fun dealNext(t: Response<T>) {
        // For example, code 1001 with a list goes to onSuccess, code 0 with null data goes to
        // _onSuccess, and code 500 goes to onFailed.
        if (t.code == 0 || t.code == 1001) {
            if (t.data==null){
                _onSuccess(t)
            }else{
                onSuccess(t.data)
            }
        } else {
            onFailed(t)
        }
    }

    //失败
    open fun onFailed(t: Response<T>) {
        ToastUtil.showLong(t.msg)
    }

    override fun onError(e: Throwable) {
        try {
            // Unlike onNext, this hides loading whether or not it was shown.
            onHttpComplete()
            if (e is NetworkErrorException) {
                ToastUtil.showShort("网络连接失败")
            } else if (e is SocketTimeoutException) {
                ToastUtil.showShort("网络连接超时")
            } else if (e is TimeoutException) {
                ToastUtil.showShort("网络连接超时")
            } else if (e is ConnectException) {
                ToastUtil.showShort("网络连接失败")
            } else if (e is TokenException) {
                val msg = e.message ?: "请求失败"
                ToastUtil.showShort(msg)
            } else if (e is UnknownHostException) {
                val message = e.message
                if (message != null) {
                    // An UnknownHostException whose message is null or lacks this text shows no
                    // toast.
                    if (message.contains("Unable to resolve host")) {
                        ToastUtil.showShort("请检查你的网络连接！")
                    }
                }
            } else {
                ToastUtil.showShort("请求失败")
            }
        } catch (e1: Exception) {
        }
    }

    //成功，且有数据
    abstract fun onSuccess(data: T)

    //成功，但没有数据
    open fun _onSuccess(t: Response<T>) {}
}
