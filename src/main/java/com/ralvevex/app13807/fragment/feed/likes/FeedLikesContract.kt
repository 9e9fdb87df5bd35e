/*
 * Defines the pairing for a feed's likes screen: the presenter is asked for one feed's likes and
 * answers through exactly one of the view's two callbacks.
 */
package com.ralvevex.app13807.fragment.feed.likes

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.feed.LikeModel

interface FeedLikesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes : List<LikeModel>)
        /**
         * Both values may be null; the fragment passes them unchanged to showErrorToast.
         */
        fun onLikesListRequestError(errorId : Int?, errorMsg : String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId : Int)
    }

}
