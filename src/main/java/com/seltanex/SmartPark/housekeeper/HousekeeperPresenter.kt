/*
 * Fetches two life-service category lists, the community list and a user check through
 * mApiService, and hands each result to the attached HousekeeperFragment. Every request goes
 * through RxSchedulers.compose() and is subscribed with a BaseObserver built from this presenter.
 * The showLoading flag is passed through unchanged, except in checkUser, which always passes
 * false. The two life-service requests share one endpoint and differ only in the "0"/"1" argument
 * and in which view callback gets the list. checkUser reports both success and failure to the view
 * and ignores the returned string.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CategoryItem
import com.seltanex.SmartPark.bean.CommunityItem

class HousekeeperPresenter : BasePresenter<HousekeeperFragment>() {

    /**获取生活服务列表*/
    fun requestLifeServiceList0(showLoading: Boolean) {
        // The "0" argument and onLifeServiceListSuccess0 are all that separate this from
        // requestLifeServiceList1, so the view can tell the two lists apart.
        mApiService.getLifeServiceList("0").compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<CategoryItem>>(this, showLoading){
                    override fun onSuccess(data: List<CategoryItem>) {
                        mView.onLifeServiceListSuccess0(data)
                    }
                })
    }

    /**获取生活服务列表*/
    fun requestLifeServiceList1(showLoading: Boolean) {
        mApiService.getLifeServiceList("1").compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<CategoryItem>>(this, showLoading){
                    override fun onSuccess(data: List<CategoryItem>) {
                        mView.onLifeServiceListSuccess1(data)
                    }
                })
    }

    /**获取小区列表*/
    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList().compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading){
                    override fun onSuccess(data: List<CommunityItem>) {
                        // toMutableList hands the view a new mutable copy, so edits the view makes
                        // leave the delivered list untouched.
                        mView.onQuarterListSuccess(data.toMutableList())
                    }
                })
    }


    /**验证用户是否添加*/
    fun checkUser() {
        mApiService.checkUser().compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<String>(this, false){
                    override fun onSuccess(data: String) {
                        mView.onCheckUserSuccess()
                    }

                    // Overridden without calling super, so a failed response only triggers
                    // onCheckUserFialed; its content is not inspected.
                    override fun onFailed(t: Response<String>) {
                        mView.onCheckUserFialed()
                    }
                })
    }
}
