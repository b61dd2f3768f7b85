/*
 * Fetches one message's detail by id with the BaseObserver flag false and forwards only a success
 * to NewsDetailActivity, so failures bring no screen callback from here.
 */
package com.seltanex.SmartPark.mine

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.NewsDetailData

class NewsDetailPresenter : BasePresenter<NewsDetailActivity>() {

    fun getMsgContentById(id: String) {
        mApiService.getMsgContentById(id)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<NewsDetailData>(this, false) {
                    override fun onSuccess(data: NewsDetailData) {
                        mView.onGetMsgContentByIdSuccess(data)
                    }
                })
    }
}
