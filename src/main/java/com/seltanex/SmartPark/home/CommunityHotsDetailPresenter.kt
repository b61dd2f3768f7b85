/*
 * Loads the detail of one community hot item by id for CommunityHotsDetailActivity: the
 * mApiService request passes through the shared RxSchedulers transformer and a BaseObserver bound
 * to this presenter, whose success callback hands the parsed data to the view.
 */
package com.seltanex.SmartPark.home

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityHotsDetail

/**
 *
 * 社区热区详情
 */
class CommunityHotsDetailPresenter : BasePresenter<CommunityHotsDetailActivity>() {
    /**
     * 获取社区热区详情
     */
    fun requestCommunityHotsDetail(showLoading: Boolean, id: String) {
        mApiService.getCommunityHotsDetail(id).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<CommunityHotsDetail>(this, showLoading) {
            override fun onSuccess(data: CommunityHotsDetail) {
                mView.onCommunityHotsDetailSuccess(data)
            }
        })
    }
}
