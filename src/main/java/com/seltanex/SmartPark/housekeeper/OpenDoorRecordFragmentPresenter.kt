/*
 * Loads paged door-opening records for OpenDoorRecordFragment, with one request method per record
 * kind, each calling its own endpoint on mApiService. Every method keeps its own page counter: a
 * refresh resets it to 1, the request sends the caller's limit and the current page, and a success
 * hands the OpenDoorRecord to the view and then moves the counter on. An error or failed response
 * goes to the view's onLogByUserFailed, and the counter stays put, so the same page is asked for
 * again.
 */
package com.seltanex.SmartPark.housekeeper

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.OpenDoorRecord

class OpenDoorRecordFragmentPresenter : BasePresenter<OpenDoorRecordFragment>() {

    /**
     * Next page to fetch for each method, in method order from requestGetOpenLogList to
     * requestGetCallLogByUser. Pages start at 1, and no counter affects another.
     */
    private var pageInt0: Int = 1
    private var pageInt1: Int = 1
    private var pageInt2: Int = 1
    private var pageInt3: Int = 1
    private var pageInt4: Int = 1

    /**
     * 一键开门记录
     * @return Unit
     */
    fun requestGetOpenLogList(isRefresh: Boolean, showLoading: Boolean,limit:Int) {
        // With isRefresh the list starts over at page 1; otherwise the call loads the page after
        // the last one that succeeded. Example: a refresh asks for page 1 and its success makes
        // the counter 2, then two load-mores ask for pages 2 and 3 and leave it at 4.
        if (isRefresh) pageInt0 = 1
        // The page is read when the request is built, so two calls made before the first one
        // returns ask for the same page.
        mApiService.getOpenLogList(limit, pageInt0)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OpenDoorRecord>(this, showLoading) {
                    override fun onSuccess(data: OpenDoorRecord) {
                        mView.onCardLogByUserSuccess(data)
                        // Incremented only after the view has the data, so a failed request leaves
                        // the counter unchanged.
                        pageInt0++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onLogByUserFailed()
                    }

                    // The base handling runs first, then the view gets the same failure callback
                    // as for an error.
                    override fun onFailed(t: Response<OpenDoorRecord>) {
                        super.onFailed(t)
                        mView.onLogByUserFailed()
                    }
                })
    }

    /**
     * 门卡开门记录
     * @return Unit
     */
    fun requestGetDoorRecord(isRefresh: Boolean, showLoading: Boolean,limit:Int) {
        // Same paging as requestGetOpenLogList, using its own counter pageInt1.
        if (isRefresh) pageInt1 = 1
        mApiService.getCardLogByUser(limit, pageInt1)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OpenDoorRecord>(this, showLoading) {
                    override fun onSuccess(data: OpenDoorRecord) {
                        mView.onCardLogByUserSuccess(data)
                        pageInt1++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onLogByUserFailed()
                    }

                    override fun onFailed(t: Response<OpenDoorRecord>) {
                        super.onFailed(t)
                        mView.onLogByUserFailed()
                    }
                })
    }

    /**
     * 人脸开门记录
     * @return Unit
     */
    fun requestGetFaceLogByUser(isRefresh: Boolean, showLoading: Boolean,limit:Int) {
        // Pages on pageInt2, which a refresh resets and a success advances.
        if (isRefresh) pageInt2 = 1
        mApiService.getFaceLogByUser(limit, pageInt2)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OpenDoorRecord>(this, showLoading) {
                    override fun onSuccess(data: OpenDoorRecord) {
                        mView.onFaceLogByUserSuccess(data)
                        pageInt2++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onLogByUserFailed()
                    }

                    override fun onFailed(t: Response<OpenDoorRecord>) {
                        super.onFailed(t)
                        mView.onLogByUserFailed()
                    }
                })
    }

    /**
     * 邀请函开门记录
     * @return Unit
     */
    fun requestGetInviteLogByUser(isRefresh: Boolean, showLoading: Boolean,limit:Int) {
        // Pages on pageInt3, which a refresh resets and a success advances.
        if (isRefresh) pageInt3 = 1
        mApiService.getInviteLogByUser(limit, pageInt3)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OpenDoorRecord>(this, showLoading) {
                    override fun onSuccess(data: OpenDoorRecord) {
                        mView.onInviteLogByUserSuccess(data)
                        pageInt3++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onLogByUserFailed()
                    }

                    override fun onFailed(t: Response<OpenDoorRecord>) {
                        super.onFailed(t)
                        mView.onLogByUserFailed()
                    }
                })
    }

    /**
     * 通话开门记录
     * @return Unit
     */
    fun requestGetCallLogByUser(isRefresh: Boolean, showLoading: Boolean,limit:Int) {
        // Pages on pageInt4, which a refresh resets and a success advances.
        if (isRefresh) pageInt4 = 1
        mApiService.getCallLogByUser(limit, pageInt4)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<OpenDoorRecord>(this, showLoading) {
                    override fun onSuccess(data: OpenDoorRecord) {
                        mView.onCallLogByUserSuccess(data)
                        pageInt4++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onLogByUserFailed()
                    }

                    override fun onFailed(t: Response<OpenDoorRecord>) {
                        super.onFailed(t)
                        mView.onLogByUserFailed()
                    }
                })
    }


}
