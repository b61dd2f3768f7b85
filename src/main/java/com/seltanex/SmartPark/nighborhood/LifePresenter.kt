/*
 * Requests the neighbourhood feed in pages and passes the results of likes, comments and the
 * community list to LifeFragment. Paging uses one counter, pageInt: a refresh resets it to 1 and
 * each page that arrives advances it. A failure leaves the counter unchanged and tells the
 * fragment to stop its refresh or load-more. The like and comment calls take a row position, and
 * the comment call also takes an EditText, and both are handed back to the fragment unchanged with
 * the result.
 */
package com.seltanex.SmartPark.nighborhood

import android.widget.EditText

import com.seltanex.SmartPark.api.BaseObserver
import com.seltanex.SmartPark.api.Response
import com.seltanex.SmartPark.api.RxSchedulers
import com.seltanex.SmartPark.api.base.BasePresenter
import com.seltanex.SmartPark.bean.CommunityItem
import com.seltanex.SmartPark.bean.Life
import com.seltanex.SmartPark.bean.Record

/**
 * Neighbourhood feed: pages of posts, likes, comments and the community list.
 */
class LifePresenter : BasePresenter<LifeFragment>() {

    /**
     * Number of the next page to request. It starts at 1.
     */
    var pageInt = 1

    /**
     * limit is the page size. For example, with limit 10 a refresh requests page 1, and once it
     * arrives two load-mores ask for pages 2 and 3. If page 2 fails, the next load-more asks for
     * page 2 again.
     */
    fun requestFriendCircleList(isRefresh: Boolean, showLoading: Boolean, limit: Int) {
        if (isRefresh) {
            // A refresh restarts from the first page.
            pageInt = 1
        }
        mApiService.friendCircleList(limit, pageInt)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Life>(this, showLoading) {
                override fun onSuccess(data: Life) {
                    mView.onFriendCircleListSuccess(data)
                    // The page advances only after a page arrives, so a failed request asks for
                    // the same page again.
                    pageInt++
                }

                // A failed request ends the refresh or load-more that sent it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.onFriendCircleListFailed()
                }

                override fun onFailed(t: Response<Life>) {
                    super.onFailed(t)
                    mView.onFriendCircleListFailed()
                }
            })
    }

    /**
     * position is never sent to the server; it only comes back with the returned Record.
     */
    fun requestAddFriendCircleAdmire(showLoading: Boolean, parentId: String, createUser: String, position: Int) {
        mApiService.addFriendCirckeAdmire(parentId, createUser)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Record>(this, showLoading) {
                override fun onSuccess(data: Record) {
                    mView.onAddFriendCircleAdmireSuccess(data, position)
                }
            })
    }

    /**
     * Only the first four arguments go to the server; position and editText come back untouched
     * with the returned Record.
     */
    fun requestAddFriendCircleComment(showLoading: Boolean, circleId: String, parentId: String, createUser: String,
                                      content: String, position: Int, editText: EditText) {
        mApiService.addFriendCircleComment(circleId, parentId, createUser, content)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<Record>(this, showLoading) {
                override fun onSuccess(data: Record) {
                    mView.onAddFriendCircleCommentSuccess(data, position, editText)
                }
            })
    }

    fun requestQuarterList(showLoading: Boolean) {
        mApiService.getQuarterList()
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<List<CommunityItem>>(this, showLoading) {
                override fun onSuccess(data: List<CommunityItem>) {
                    mView.onQuarterListSuccess(data)
                }
            })
    }
}
