package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.HouseItemWrap

/**
 * Pages are 1-based; pageInt names the next page to request and moves forward after each
 * successful page, so a load-more past the last page gets no rows again.
 */
class HouseItemActivityPresenter : BasePresenter<HouseItemActivity>() {
    internal var pageInt = 1
    fun requestLifeServicePageList(
        isRefresh: Boolean,
        showLoading: Boolean,
        limit: Int,
        categoryId: String
    ) {
        if (isRefresh) {
            pageInt = 1
        }
        // Page count is the ceiling of total / limit, e.g. total 25, limit 10 gives 3 pages; limit
        // must be non-zero or the division throws.
        mApiService.getLifeServicePageList(categoryId, limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<HouseItemWrap>(this,showLoading){
                override fun onSuccess(data: HouseItemWrap) {
                    val total = data.total
                    val pages: Int = if (total % limit != 0) {
                        total / limit + 1
                    } else {
                        total / limit
                    }

                    if (pages == 1) {
                        mView.onLifeServicePageListSuccess(data)
                        pageInt++
                    } else {
                        // On the last page the items are passed, then the no-argument callback is
                        // used.
                        if (pageInt == pages) {
                            mView.onLifeServicePageListSuccess(data)
                            mView.onLifeServicePageListSuccess()
                            pageInt++
                        } else {
                            mView.onLifeServicePageListSuccess(data)
                            pageInt++
                        }
                    }
                }

            })
    }
}
