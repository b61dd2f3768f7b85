/*
 * Fetches the mall data for MainMallFragment through mApiService and hands each successful result
 * to the matching fragment callback. Each request is transformed by RxSchedulers.compose() and
 * subscribed with a BaseObserver; only onSuccess is overridden here, so other outcomes are left to
 * BaseObserver.
 */
package com.seltanex.SmartPark.home

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MallBeanData
import com.seltanex.SmartPark.bean.RecommendProductListPage

class MainMallPresenter : BasePresenter<MainMallFragment>() {

    /**
     * 获取首页信息
     */
    fun getIndexContent(){
        mApiService.getIndexContent()
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<MallBeanData>(this, false){
                    override fun onSuccess(data: MallBeanData){
                        mView.getIndexContentSuccess(data)
                    }
                })
    }

    /**
     * 获取推荐商品列表
     */
    fun getRecommendProductList(limit: String){
        // Always asks for page 1; the limit string comes from the caller, which passes "3".
        mApiService.getRecommendProductList(limit, 1)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<RecommendProductListPage>(this, false){
                    override fun onSuccess(data: RecommendProductListPage){
                        mView.onRecommendProductListSuccess(data)
                    }
                })
    }

}
