/*
 * Sends a like toggle for one feed item. If the request fails, it reports the error, reverts the
 * item's liked flag and count, and redraws the list. request stores the feed, adapter and listener
 * in fields that onError reads, so request must run before any error callback. Each call replaces
 * what an earlier call stored.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.ToggleFeedLikeModel

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }

    private lateinit var feed: FeedModel
    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit

    fun request(coroutineContext: CoroutineContext, feed: FeedModel, adapter: RecyclerView.Adapter<*>,
                success: () -> Unit = {}, onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener
        val model = ToggleFeedLikeModel(feed.id)
        // Success goes straight to the caller, while failures pass through onError so the local
        // revert happens.
        feedRepository.toggleFeedLike(model, coroutineContext, success, this::onError)
    }

    /**
     * Undoes the local like toggle after a failed request. Flipping isLiked first means an unliked
     * result restores the count by -1; e.g. liked 5 shown as 6, flips back to 5.
     */
    fun onError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onError")
        // The caller's listener runs before the revert, so it still sees the toggled values.
        onErrorListener(errorId, errorMsg)
        feed.isLiked = !feed.isLiked
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        adapter.notifyDataSetChanged()
    }

}
