/*
 * Wraps either a feed item or an album file so the comments screen can read and toggle likes and
 * share without knowing which one it has. The feed model takes precedence in every getter. The id
 * initializer throws during construction if both are null.
 */
package com.ralvevex.app13807.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(
        private val feedModel: FeedModel? = null,
        private val albumFile: AlbumFile? = null,
        private val presenter: CommentsContract.Presenter,
        private val fragment: Fragment
) {

    var liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
        set(value) {
            feedModel?.isLiked = value
            albumFile?.isLiked = value
            // Sends the toggle request first and then updates the local count. For example,
            // setting true with a count of 5 makes it 6, and setting false makes it 4.
            presenter.requestToggleLike(id)
            if (value) {
                likesOffset++
            } else {
                likesOffset--
            }
            feedModel?.apply {
                likesCount += likesOffset
            }
            albumFile?.apply {
                amountOfLikes += likesOffset
            }
            // Resetting likesOffset keeps each set to a single plus or minus one change.
            likesOffset = 0
        }

    val likesCount
        get() = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    val id = feedModel?.id ?: albumFile!!.id

    private var likesOffset = 0

    fun share() {
        when {
            feedModel != null -> presenter.shareFeedItem(fragment, feedModel)
            albumFile != null -> presenter.shareGalleryItem(fragment, albumFile)
            else -> throw IllegalStateException("One of those options should be non null")
        }
    }
}
