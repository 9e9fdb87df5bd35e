/*
 * Fetches one feed's likes through the feed repository taken from the MenuController, and hands
 * the outcome straight back to the view.
 */
package com.ralvevex.app13807.fragment.feed.likes

import com.ralvevex.app13807.activity.menu.MenuController

import timber.log.Timber

class FeedLikesPresenter(private val view : FeedLikesContract.View,
                         menuController: MenuController) : FeedLikesContract.Presenter() {

    private val requestManager = menuController.feedRepository

    companion object {
        private val TAG: String = FeedLikesPresenter::class.java.simpleName
    }

    override fun requestLikesList(feedId: Int) {
        Timber.v(TAG, "requestLikesList $feedId")
        // The view's two callbacks are passed as method references, so the repository calls them
        // directly, using this presenter's coroutineContext.
        requestManager.getFeedLikes(feedId,
                coroutineContext,
                view::onLikesListRequestSuccess,
                view::onLikesListRequestError)
    }

}
