/*
 * Drives the news feed screen. User actions such as delete, like and share go to the feed
 * repository or a ShareHelper, and their results come back through callbacks on the view. Four
 * local repositories are created on first use, registered with addCloseable, and drained one item
 * per call to push posts, owner edits, comment counts and feed edits into the view. lastId holds
 * the pagination position between requests. The last ShareHelper is kept so a later permission
 * result or pause can reach it.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.db.repository.feed.CommentCounterRepository
import com.ralvevex.app13807.db.repository.feed.EditFeedRepository
import com.ralvevex.app13807.db.repository.feed.EditOwnerRepository
import com.ralvevex.app13807.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.FeedModelMock
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.appbrand.AppBrand
import com.ralvevex.app13807.util.ShareHelper
import com.ralvevex.app13807.util.extension.model.feed.descriptionByType
import com.ralvevex.app13807.util.extension.model.feed.firstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View,
                            private val menuController: MenuController) :
    BaseNewsFeedContract.Presenter() {

    /**
     * The feed repository, brand and settings are read from menuController once, when the
     * presenter is constructed.
     */
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    /**
     * These four stay null until the matching tryGet method first runs.
     */
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    private var shareHelper: ShareHelper? = null
    /**
     * Id of the last item in the most recent non-empty page; null asks the server for the first
     * page.
     */
    private var lastId: Int? = null
    private val serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(
        NavigationItem.MenuType.FEED)

    override fun onPause() {
        Timber.v(TAG, "onPause")
        // Only cancels the pending task; the helper stays so a permission result can still be
        // forwarded.
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.v(TAG, "shareFeed")
        // Each share replaces any earlier helper, so only the latest share receives permission
        // results.
        shareHelper = ShareHelper(
            fragment,
            getSharedText(model),
            model.firstAttachment,
            menuController.fileRepository,
            appBrand)
        shareHelper?.let { it.share() }
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.v(TAG, "requestFeedDelete")
        // Runs in the presenter's coroutineContext; on success the view is told which feed to
        // remove.
        feedRepository.deleteFeed(
            feed.id,
            coroutineContext,
            onSuccess = { view.onFeedDeleted(feed) },
            onFailed = view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.v(TAG, "requestToggleLike")
        // A new subscriber is made for every toggle; on success the view gets the same feed
        // instance it passed in.
        ToggleLikeSubscriber(feedRepository).request(
            coroutineContext,
            feed,
            adapter,
            success = { view.likeRequestSuccess(feed) },
            onErrorListener = view::showErrorMessage)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.v(TAG, "onRequestPermissionsResult")
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // The helper is dropped after one forwarded result, so later results with no share
            // pending do nothing.
            shareHelper = null
        }
    }

    private val likesStorage by lazy { menuController.likeStorage }
    override fun getStoredFeedModel() {
        val feedModel = likesStorage.getCount()
        // When getCount returns null the view receives FeedModelMock(-1, -1), so updateLikeCounter
        // never gets null.
        view.updateLikeCounter(feedModel ?: FeedModelMock(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    private fun getSharedText(feed: FeedModel): String {
        // With a replaceableKey, the text is the description, a newline, and a link built from
        // shareConfig and the feed id; without one, only shareConfig.app is shared.
        return if (appSettings.shareConfig.replaceableKey != null) {
            feed.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, feed.id.toString())
        } else {
            appSettings.shareConfig.app
        }
    }

    override fun tryGetIncomingPost() {
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository().apply {
                addCloseable(this)
            }
        }
        incomingFeedRepository?.let {
            // Only the first pending post is handled per call, and it is removed after reaching
            // the view so the next call does not add it again; two pending posts need two calls.
            val postFeed = it.first()
            if (postFeed != null) {
                view.addNewFeed(postFeed)
                it.remove(postFeed)
            }
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository().apply {
                addCloseable(this)
            }
        }
        // Same take-first-then-remove pattern as tryGetIncomingPost; the !! relies on the field
        // being assigned just above.
        editOwnerRepository!!.first().let {
            if (it != null) {
                view.updateOwnerData(it)
                editOwnerRepository!!.remove(it)
            }
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().apply {
                addCloseable(this)
            }
        }
        commentCounterRepository!!.first().let {
            if (it != null) {
                view.updateCommentCounter(it)
                commentCounterRepository!!.remove(it)
            }
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository().apply {
                addCloseable(this)
            }
        }
        editFeedRepository!!.first().let {
            if (it != null) {
                view.editFeed(it)
                editFeedRepository!!.remove(it)
            }
        }
    }

    override fun canUserPostFeed(): Boolean = appSettings.canUserPostFeed

    override fun serverScreenTitle(): String = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load resets the position to null so the first page comes back; pagination sends
        // the stored id.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId,
            coroutineContext,
            onSuccess = { paginationResponse ->
                if (!paginationResponse.data.isNullOrEmpty()) {
                    // The position moves only when the page has items: a page ending with id 42
                    // makes the next pagination request send 42, while an empty page leaves lastId
                    // unchanged.
                    lastId = paginationResponse.data?.last()?.id
                }
                view.hideLoading()
                view.onFeedPaginationInfoResponseSuccess(paginationResponse, isPagination)
            },
            onFailed = { errorCode, errorMessage ->
                view.hideLoading()
                // An empty message is reported as a stopped application
                view.onFeedListRequestError(errorCode,
                    if (errorMessage.isNotEmpty()) errorMessage else "ERROR_APPLICATION_IS_STOPPED")
            })
    }

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }
}
