/*
 * Sends the owner-side visitor requests through mApiService and hands each result to the
 * IamOwnerFragment held in mView. Visitor records are fetched page by page. pageInt holds the next
 * page to ask for. It goes back to 1 when a refresh starts and moves forward only after a page
 * arrives. The remote-open and pass-or-refuse calls keep no paging state and only pass their
 * results to the view.
 */
package com.seltanex.SmartPark.home.visitormanagment

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.OpenDoorRemotelyItem
import com.seltanex.SmartPark.bean.OwnerWrap

class IamOwnerPresenter : BasePresenter<IamOwnerFragment>() {
    /**
     * Next page number to request. A failed load leaves it unchanged, so the following load-more
     * asks for the same page again.
     */
    var pageInt = 1
    fun requestAppIAmOwner( isRefresh: Boolean,showLoading: Boolean,ownerId: String,limit:Int) {
        if (isRefresh) {
            pageInt = 1
        }
        mApiService.ownerSelectVisitor(ownerId,limit,pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<OwnerWrap>(this,showLoading) {
                override fun onSuccess(data: OwnerWrap) {
                    mView.onAppIAmOwnerSuccess(data)
                    // Advanced only after the view has taken the page. With pageInt 1, a refresh
                    // loads page 1 and the next load-more asks for page 2.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onAppIAmOwnerFailed()
                }

                override fun onFailed(t: Response<OwnerWrap>) {
                    super.onFailed(t)
                    mView.onAppIAmOwnerFailed()
                }

            })
    }

    /**
     * Always asks for page 1 and leaves pageInt alone, so it can run between paged loads without
     * shifting them. Its result goes to a separate view callback.
     */
    fun requestAppIAmOwner2( showLoading: Boolean,ownerId: String,limit:Int) {

        mApiService.ownerSelectVisitor(ownerId,limit,1)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<OwnerWrap>(this,showLoading) {
                override fun onSuccess(data: OwnerWrap) {
                    mView.onAppIAmOwnerSuccess2(data)

                }

            })
    }


    /**
     * dataOwnerWrap, position and type are not sent to the server. They are handed back untouched
     * so the view can match the result to the row that asked.
     */
    fun requestOpenTheDoorRemotely( showLoading: Boolean,userId: String,deptId: String,dataOwnerWrap: OwnerWrap,position:Int,type:String) {
        mApiService.userOpenTheDoorRemotely(userId,deptId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<OpenDoorRemotelyItem>>(this,showLoading) {
                override fun onSuccess(data: List<OpenDoorRemotelyItem>) {
                    mView.onOpenTheDoorRemotelySuccess(data,dataOwnerWrap,position,type)

                }

            })
    }


    fun requestOpenDoorPassOrRefuse( showLoading: Boolean,name: String,deviceKey:String,image:String,passTimes:String,visitorId:String,type:String) {
        mApiService.openDoorPassOrRefuse(name,deviceKey,image,passTimes,visitorId,type)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Any>(this,showLoading) {

                override fun onSuccess(data: Any) {
                    mView.onOpenDoorPassOrRefuseSuccess(data)

                }

                // Both success overrides and the error path call the same view method. They pass
                // the payload, the whole Response, or an empty string, so the view is called back
                // in each of these cases.
                override fun _onSuccess(t: Response<Any>) {
                    mView.onOpenDoorPassOrRefuseSuccess(t)

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onOpenDoorPassOrRefuseSuccess("")
                }
            })
    }


}
