/*
 * Presenter for the signed-in user's own feed list. It loads pages through the account repository
 * and keeps the id of the last item received as the cursor for the next page. It also toggles
 * likes, deletes entries and shares them, and sends each outcome or error back to the view. All
 * requests run in the presenter's coroutineContext. onPause cancels the most recent share task.
 */
package com.ralvevex.app13807.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.settings.appbrand.AppBrand
import com.ralvevex.app13807.util.ShareHelper
import com.ralvevex.app13807.util.extension.model.feed.descriptionByType
import com.ralvevex.app13807.util.extension.model.feed.firstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          private val menuController: MenuController) : MyFeedListContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    /**
     * Paging cursor: null asks for the first page, otherwise it holds the id of the last item
     * already shown.
     */
    private var lastId: Int? = null
    /**
     * Kept only so that onPause can cancel a share that is still running.
     */
    private var shareHelper: ShareHelper? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        val subscriber = ToggleLikeSubscriber(feedRepository)
        subscriber.request(
            this.coroutineContext,
            feed,
            adapter) { code, message ->
                view.showErrorMessage(code, message)
            }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // Each share replaces the previous helper, so onPause can only cancel the latest one.
        shareHelper = ShareHelper(
            fragment,
            getSharedText(feed),
            feed.firstAttachment,
            menuController.fileRepository,
            appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")

        feedRepository.deleteFeed(feed.id,this.coroutineContext, {
            view.onFeedDeleted(feed)
        }, {code, msg ->
            view.showErrorMessage(code, msg)
        })
    }

    /**
     * Description text, a newline, then a link built from the share config and the feed id.
     */
    private fun getSharedText(feed: FeedModel): String =
        feed.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, feed.id.toString())

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")

        // A refresh drops the cursor so loading starts again from the first page. Pagination
        // reuses the stored id.
        val lastId: Int? = when (isPagination) {
            true -> lastId
            false -> null
        }
        // Stored before the request, so a refresh clears the old cursor even if the call fails.
        this.lastId = lastId

        myAccountRepository.getMyFeedPaginationInfo(lastId, null, this.coroutineContext, { response ->
            response.data?.let {
                // An empty page leaves the cursor as it was. For a page with ids 10, 9 and 8, the
                // cursor becomes 8.
                if (it.isNotEmpty()) {
                    this.lastId = it.last().id
                }
            }
            view.onFeedPaginationInfoResponseSuccess(response, isPagination)
            // Loading is hidden on both success and failure.
            view.hideLoading()
        }, { code, msg ->
            view.showErrorMessage(code, msg)
            view.hideLoading()
        })
    }
}
