/*
 * Drives the network calls of the release list screen. Each method sends one request through
 * mApiService and applies RxSchedulers.compose(). It then forwards the result to the bound
 * MyReleaseActivity, together with the list position it concerns. pageInt is the paging state
 * shared by the list calls: a refresh resets it to 1 and each successful list load advances it, so
 * later non-refresh calls fetch the following page. A failed list request tells the view to end
 * its refresh or load-more.
 */
package com.seltanex.SmartPark.mine.release

import android.widget.EditText

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.MyRelease
import com.seltanex.SmartPark.bean.Record

class MyReleasePresenter:BasePresenter<MyReleaseActivity>(){

    /**
     * Next page to request. It starts at 1, is reset on refresh and is incremented only after a
     * successful load, so a failed load-more asks for the same page again.
     */
    var pageInt = 1

    /**
     * The response body is ignored. position is passed back unchanged so the view can act on the
     * row that was deleted.
     */
    fun deleteMyFriendCricle(showLoading: Boolean,  id: String,position:Int) {
        mApiService.deleteMyFriendCricle(id)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Any>(this, showLoading) {
                    override fun onSuccess(data: Any) {
                        mView.onDeleteMyFriendCricleSuccess(position)
                    }

                })
    }

    fun requestFriendCircleList(isRefresh: Boolean, showLoading: Boolean, limit: Int){
        if(isRefresh){
            pageInt = 1
        }

        mApiService.getMyFriendCricle(limit = limit,page = pageInt)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<MyRelease>(this, showLoading) {
                    override fun onSuccess(data: MyRelease) {
                        mView.onFriendCircleListSuccess(data)
                        // This runs after the view has the data. For example, a refresh fetches
                        // page 1 and pageInt becomes 2 for the next load-more.
                        pageInt++
                    }

                    // A failed request ends the refresh or load-more that sent it.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.onFriendCircleListFailed()
                    }

                    override fun onFailed(t: Response<MyRelease>) {
                        super.onFailed(t)
                        mView.onFriendCircleListFailed()
                    }

                })
    }

    /**
     * The returned Record and the unchanged position let the view update that row's like state.
     */
    fun requestAddFriendCircleAdmire(showLoading: Boolean, parentId: String, createUser: String, position: Int){

        mApiService.addFriendCirckeAdmire(parentId = parentId,createUser = createUser)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Record>(this, showLoading) {
                    override fun onSuccess(data: Record) {

                        mView.onAddFriendCircleAdmireSuccess(data,position)
                    }

                })
    }

    /**
     * editText is not read here; it is handed back on success so the view can act on the input the
     * comment came from.
     */
    fun requestAddFriendCircleComment(showLoading: Boolean, circleId: String,parentId: String,createUser: String, content: String, position: Int,editText: EditText){
        mApiService.addFriendCircleComment(circleId = circleId,parentId = parentId,createUser = createUser,content = content)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<Record>(this, showLoading) {
                    override fun onSuccess(data: Record) {
                        mView.onAddFriendCircleCommentSuccess(data,position,editText)
                    }

                })
    }

}
