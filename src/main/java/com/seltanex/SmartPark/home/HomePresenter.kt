/*
 * Serves HomeFragment with network requests for banners, community hot items, home categories,
 * door intercom lists, room ids, version checks, door opening and the community list. Each method
 * takes the same path: an mApiService call, the shared RxSchedulers transformer, then a
 * BaseObserver bound to this presenter whose success callback forwards the result to one view
 * method. The presenter keeps no state between calls, so the requests can be made in any order.
 */
package com.seltanex.SmartPark.home

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityHots
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.DoorPhone
import com.seltanex.SmartPark.bean.HomeBanner
import com.seltanex.SmartPark.bean.HomeClassification
import com.seltanex.SmartPark.bean.MvBean
import com.seltanex.SmartPark.bean.TypeVersion

class HomePresenter : BasePresenter<HomeFragment>() {

    /**
     * 获取Banner
     */
    fun requestBanner(showLoading: Boolean, positionNum: Int) {
        mApiService.getHomeBanner(positionNum).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<HomeBanner>(this, showLoading) {
                    override fun onSuccess(data: HomeBanner) {
                        mView.onBannerSuccess(data)
                    }

                    // This adds nothing to the base error handling, so a failure reaches the view
                    // only through whatever BaseObserver itself does.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * 获取社区热区列表
     */
    fun requestCommunityHots(showLoading: Boolean, page: Int, limit: Int) {
        // The page and limit values go to the server unchanged, so the caller is responsible for
        // any paging arithmetic.
        mApiService.getCommunityHots(page, limit).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<CommunityHots>(this, showLoading) {
                    override fun onSuccess(data: CommunityHots) {
                        mView.onCommunityHotsSuccess(data)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * 获取首页分类列表
     */
    fun requestHomeClassification(showLoading: Boolean) {
        mApiService.getHomeClassification().compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<List<HomeClassification>>(this, showLoading) {
                    override fun onSuccess(data: List<HomeClassification>) {
                        // toMutableList copies the received list into a new mutable list, so the
                        // view can change its copy without altering the list the observer was
                        // given.
                        mView.onHomeClassificationSuccess(data.toMutableList())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * 获取当前用户绑定门口机列表
     */
    fun requestGetUserDoorPhoneList(showLoading: Boolean) {
        mApiService.getUserDoorPhoneList().compose(RxSchedulers.compose()).subscribe(object : BaseObserver<List<DoorPhone>>(this, showLoading) {
            override fun onSuccess(data: List<DoorPhone>) {
                mView.onGetUserDoorPhoneListSuccess(data.toMutableList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * 根据门口机id获取音视频房间号
     */
    fun getAudiovideoRoomId(doorphoneId: String) {
        // Passing false as showLoading means this request never asks BaseObserver for loading
        // display, and the fixed second argument "2" is sent with every id.
        mApiService.getAudiovideoRoomId(doorphoneId, "2").compose(RxSchedulers.compose()).subscribe(object : BaseObserver<MvBean>(this, false) {
            override fun onSuccess(data: MvBean) {
                // doorphoneId is passed back with the result, which ties the room id to the door
                // intercom it was requested for.
                mView.onGetAudiovideoRoomIdSuccess(data, doorphoneId)
            }
        })
    }

    /**
     * 版本升级检查
     */

    fun requestVerSionUpdate() {
        mApiService.KeyTypeVerSion().compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<TypeVersion>(this, false) {
                    override fun onSuccess(data: TypeVersion) {

                    }

                    // The view receives the whole Response wrapper rather than the unwrapped data,
                    // after super._onSuccess has run the base handling. Because onSuccess is
                    // empty, the version result reaches the view only through this override.
                    override fun _onSuccess(t: Response<TypeVersion>) {
                        super._onSuccess(t)
                        mView.getVerSionType(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    /**
     * 获取当前用户绑定楼宇对讲列表
     */
    fun requestGetUserDoorPhoneListLouYu(showLoading: Boolean) {
        // This makes the same getUserDoorPhoneList request as requestGetUserDoorPhoneList but
        // delivers the copied list to onGetUserDoorPhoneListLouYuSuccess, so the fragment can tell
        // the two results apart.
        mApiService.getUserDoorPhoneList().compose(RxSchedulers.compose()).subscribe(object : BaseObserver<List<DoorPhone>>(this, showLoading) {
            override fun onSuccess(data: List<DoorPhone>) {
                mView.onGetUserDoorPhoneListLouYuSuccess(data.toMutableList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })
    }

    /**
     * 楼宇对讲开门
     */
    fun requestOpenDoor(showLoading: Boolean, doorPhoneId: String) {
        mApiService.openDoor(doorPhoneId).compose(RxSchedulers.compose()).subscribe(object : BaseObserver<Any>(this, showLoading) {
            override fun onSuccess(data: Any) {
                mView.onOpenDoorSuccess(data)
            }

            // Here onOpenDoorSuccess receives the whole Response after super._onSuccess has run,
            // while in onSuccess it receives only the data, so the view method must accept either
            // form.
            override fun _onSuccess(t: Response<Any>) {
                super._onSuccess(t)
                mView.onOpenDoorSuccess(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * 获取小区列表
     */
    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList().compose(RxSchedulers.compose()).subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
            override fun onSuccess(data: List<CommunityItem>) {
                mView.onQuarterListSuccess(data.toMutableList())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}
