/*
 * An MVP contract for the news feed, in which Presenter declares the feed actions and View
 * declares the callbacks that present their results. The actions cover paging, deleting, liking,
 * sharing and permission results. View also takes in changes to a single item, such as a new post,
 * an edit, or updated owner or comment-counter data. Presenter extends BasePresenter, and View
 * extends the shared pagination-list, drawer-option and swipe-refresh interfaces.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.db.model.feed.RCommentCounterModel
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.FeedModelMock

interface BaseNewsFeedContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            BasePaginationListView {
        /**
         * This takes the same isPagination flag that Presenter.requestFeedPaginationInfo receives.
         */
        fun onFeedPaginationInfoResponseSuccess(serverResponse: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(deletedFeed: FeedModel)
        /**
         * Either the error id or the message may be null, so implementations must handle one or
         * both being absent.
         */
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        fun addNewFeed(newFeed: FeedModel)
        fun editFeed(editFeed: EditFeedModel)
        /**
         * This takes a FeedModelMock, while likeRequestSuccess takes a full FeedModel.
         */
        fun updateLikeCounter(feed: FeedModelMock)
        fun likeRequestSuccess(feed: FeedModel)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun updateCommentCounter(commentCounterM: RCommentCounterModel)
        fun updateOwnerData(ownerMock: REditOwnerModel)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun serverScreenTitle() : String
        abstract fun onPause()
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        abstract fun getStoredFeedModel()
        abstract fun requestFeedDelete(deletingFeedModel: FeedModel)
        /**
         * Only the request code and grant results are passed, not the permission names, so
         * implementations must identify the request by requestCode.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        /**
         * The adapter is refreshed when the toggle fails.
         */
        abstract fun requestToggleLike(feed: FeedModel, listAdapter: RecyclerView.Adapter<*>)
        abstract fun clearLikeStorage()
        /**
         * The View declares matching callbacks for a new post (FeedModel), an edit
         * (EditFeedModel), owner data (REditOwnerModel) and a comment counter
         * (RCommentCounterModel).
         */
        abstract fun tryGetIncomingPost()
        abstract fun tryGetEditFeed()
        abstract fun tryGetEditedOwnerModel()
        abstract fun tryGetCommentsCounter()
        abstract fun canUserPostFeed() : Boolean
    }

}
