/*
 * Shows a list of feed posts in a RecyclerView and keeps one shared ExoPlayer attached to at most
 * one video row. The post list lives here and is handed by reference to FeedItemViewManager, which
 * picks view types and builds holders from the template the subclass supplies. The host reports
 * the on-screen positions through notifyItemWindowChanged, and video holders report a selection
 * through a callback. Both paths move currentlyPlayingVideoItem and rebind the old and new rows,
 * so onBindViewHolder gives the player only to the chosen row.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.db.model.feed.RCommentCounterModel
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.FeedModelMock
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app13807.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app13807.util.imageUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

abstract class BaseFeedAdapter(context: Context, protected val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same list object that FeedItemViewManager reads, so any item added or removed
     * here is what it sees by position.
     */
    private val feedItems: ArrayList<FeedModel> = ArrayList()

    private val itemViewManager: FeedItemViewManager

    /**
     * Adapter position of the row that gets the player, or -1 when no row has it.
     */
    private var currentlyPlayingVideoItem: Int

    private val exoPlayer: SimpleExoPlayer

    private val dataSourceFactory: DefaultDataSourceFactory

    init {
        // This is called from the constructor, so an override runs before any subclass property is
        // set and may only use what the base constructor already holds, such as menuController.
        val feedTemplate = getFeedTemplate()
        val likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        itemViewManager = FeedItemViewManager(feedItems, menuController, feedTemplate, likeAnimation)
        currentlyPlayingVideoItem = -1

        // One player is shared by all rows; playWhenReady true makes playback start once it has
        // media to play.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector() as TrackSelector)
        exoPlayer.playWhenReady = true

        dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))
    }

    abstract fun getFeedTemplate(): AbstractFeedTemplate

    fun isFeedListEmpty(): Boolean {
        return feedItems.isEmpty()
    }

    /**
     * Takes the first and last on-screen positions. Example: row 1 is playing and the window is
     * (3, 7); row 3 is not a video and row 4 is. The loop makes row 4 the playing row and
     * refreshes it, then refreshes row 1 so that its holder is bound without the player. If no row
     * in the window is a playable video, the value ends as -1 and only the old row is refreshed.
     */
    fun notifyItemWindowChanged(selectedPositions: Pair<Int, Int>) {
        val first = selectedPositions.first
        val last = selectedPositions.second
        // Returns early while the current video is still inside the window, so scrolling within it
        // sends no rebind.
        if ((first <= currentlyPlayingVideoItem) && (last >= currentlyPlayingVideoItem)) {
            return
        }

        val previouslyPlayingVideoItem = currentlyPlayingVideoItem
        for (i in selectedPositions.first..selectedPositions.second) {
            if (i != RecyclerView.NO_POSITION && itemViewManager.isPlayableVideo(i)) {
                currentlyPlayingVideoItem = i
                notifyItemChanged(i)
                break
            } else {
                currentlyPlayingVideoItem = -1
            }
            if (i == last) {
                break
            }
        }

        if (previouslyPlayingVideoItem != -1) {
            notifyItemChanged(previouslyPlayingVideoItem)
        }
    }

    fun pauseVideo() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Frees the player for good, when the screen that holds this adapter is done with it.
     */
    fun releaseVideo() {
        exoPlayer.release()
    }

    override fun getItemCount(): Int {
        return feedItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemViewManager.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = itemViewManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FeedViewHolder
        val itemViewModel = feedItems[position]
        holder.bind(itemViewModel)

        // Every bind passes either the player or null, so a row that was playing gets null on its
        // next bind and the chosen row gets the player.
        if (holder is FeedVideoViewHolder) {
            // The callback reads the holder's current adapter position when it fires.
            holder.bindExoPlayer(if (position == currentlyPlayingVideoItem) exoPlayer else null, dataSourceFactory, {
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onVideoSelected(it) }
            })
        }
    }

    // Makes the video at the given position the playing one and refreshes the previous one
    private fun onVideoSelected(position: Int) {
        val previouslyPlayingVideoItem = currentlyPlayingVideoItem
        currentlyPlayingVideoItem = position
        notifyItemChanged(currentlyPlayingVideoItem)
        if (previouslyPlayingVideoItem != -1) {
            notifyItemChanged(previouslyPlayingVideoItem)
        }
    }

    /**
     * Pagination appends and notifies only the new range. With 10 items and 5 new ones, the list
     * grows to 15 and positions 10 to 14 are reported as inserted. Otherwise the list is replaced
     * and fully refreshed.
     */
    fun updateFeeds(modelList: List<FeedModel>, isPagination: Boolean) {
        if (isPagination) {
            feedItems.addAll(modelList)
            notifyItemRangeInserted(feedItems.size - modelList.size, modelList.size)
        } else {
            feedItems.clear()
            feedItems.addAll(modelList)
            notifyDataSetChanged()
        }
    }

    /**
     * Items are matched by owner id, and a null model does nothing. No row is notified here.
     */
    fun updateItemOwner(rEditOwnerModel: REditOwnerModel?) {
        rEditOwnerModel?.run {
            val owners = feedItems.filter { it.feedOwner!!.id == id }
            owners.forEach { item ->
                item.feedOwner?.apply {
                    rEditOwnerModel.name?.let { userName = it }
                    imageUrl(rEditOwnerModel.photo)
                }
            }
        }
    }

    /**
     * Copies only the like-blocked flag onto the first item with the same id. No row is notified,
     * so the change shows on that row's next bind.
     */
    fun updateFeed(feed: FeedModel) {
        feedItems.firstOrNull { it.id == feed.id }
                ?.run { this.isLikeBlocked = feed.isLikeBlocked }
    }

    fun updateLikeCounter(feed: FeedModelMock) {
        feedItems.firstOrNull { it.id == feed.id }
                ?.likesCount = feed.likesCount
    }

    /**
     * Matches by FeedModel equality and sends a single removal notice; a feed that is not in the
     * list is ignored.
     */
    fun deleteFeed(feed: FeedModel) {
        val itemIndex = feedItems.indexOf(feed)
        if (itemIndex != -1) {
            feedItems.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)
        }
    }

    fun addNewFeed(newFeed: FeedModel) {
        // The new post goes just before the first item that is not fixed, so fixed items stay on
        // top. If every item is fixed, or the list is empty, it goes at the end.
        val positionBeforePinned = feedItems.indexOfFirst { !it.isFixed }.let { if (it == -1) feedItems.size else it }
        feedItems.add(positionBeforePinned, newFeed)
        notifyItemInserted(positionBeforePinned)
    }

    fun editFeed(editFeedModel: EditFeedModel) {
        val item = feedItems.firstOrNull { item -> item.id == editFeedModel.id }
        item?.run {
            description = editFeedModel.description
            attachments = editFeedModel.attachments
            notifyItemChanged(feedItems.indexOf(item))
        }
    }

    fun onFeedDeleted(feed: FeedModel) {
        val position = feedItems.indexOf(feed)
        if (position != -1) {
            feedItems.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Updates every item with the given feed id, then refreshes the whole list even if nothing
     * matched. A null model does nothing.
     */
    fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel?) {
        rCommentCounterModel?.run {
            feedItems.filter { it.id == feedId }.forEach { it.commentsCount = commentCount }
            notifyDataSetChanged()
        }
    }
}
