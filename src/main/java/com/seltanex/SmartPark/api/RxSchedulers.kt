/*
 * Builds reusable RxJava transformers that run upstream work on the io scheduler and deliver
 * results on the Android main thread, for both Observable and Flowable streams. The overloads that
 * take a presenter also pass each subscription's Disposable to that presenter's add.
 */
package com.seltanex.SmartPark.api

import com.seltanex.SmartPark.api.base.BasePresenter
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxSchedulers {

    companion object {

        fun <T> compose(presenter: BasePresenter<*>): ObservableTransformer<T, T> = ObservableTransformer {
            // Upstream work runs on io, and observeOn comes after doOnSubscribe so every
            // downstream callback lands on the main thread.
            it.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        presenter.add(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Same threading, but the Disposable is handed nowhere.
         */
        fun <T> compose(): ObservableTransformer<T, T> = ObservableTransformer {
            it.subscribeOn(Schedulers.io())
                    .doOnSubscribe {

                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }

        fun <T> transform(presenter: BasePresenter<*>): FlowableTransformer<T, T> = FlowableTransformer {
            it.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        presenter.add(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }
        /**
         * Flowable counterpart of the presenter-free compose.
         */
        fun <T>transform(): FlowableTransformer<T, T> = FlowableTransformer {
            it.subscribeOn(Schedulers.io())
                    .doOnSubscribe {

                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
