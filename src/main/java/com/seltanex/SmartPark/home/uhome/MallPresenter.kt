/*
 * Loads the two data sets of the mall home screen: the index content and the first page of
 * recommended products. Each result goes to its own MallActivity callback through mView. Both
 * requests run through RxSchedulers.compose() and a BaseObserver created with false.
 */
package com.seltanex.SmartPark.home.uhome

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MallBeanData
import com.seltanex.SmartPark.bean.RecommendProductListPage

class MallPresenter  : BasePresenter<MallActivity>() {
    fun getIndexContent() {
        mApiService.getIndexContent()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<MallBeanData>(this, false) {

                    override fun onSuccess(data: MallBeanData) {
                        mView.getIndexContentSuccess(data)
                    }
                })
    }

    /**
     * 获取推荐列表（第一页）
     */
    fun getRecommendProductList(limit:String) {
        // The page argument is always 1 here, so this method never fetches any later page; limit
        // is forwarded unchanged as the first argument.
        mApiService.getRecommendProductList(limit, 1)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<RecommendProductListPage>(this, false) {
                    override fun onSuccess(data: RecommendProductListPage) {
                        mView.onRecommendProductListSuccess(data)
                    }
                })
    }
}
