/*
 * Defines how the user's feed-list screen and its presenter talk to each other. The view receives
 * pages of feeds together with the isPagination flag of the request that produced them, plus
 * errors and deletions. The presenter loads, likes, shares and deletes feeds, and the screen must
 * tell it when it pauses.
 */
package com.ralvevex.app13807.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.feed.FeedModel

interface MyFeedListContract {

    interface View : BasePaginationListView {

        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun onFeedDeleted(feed: FeedModel)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * The flag is passed back unchanged in onFeedPaginationInfoResponseSuccess.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun requestFeedDelete(feed: FeedModel)

        abstract fun onPause()
    }
}
