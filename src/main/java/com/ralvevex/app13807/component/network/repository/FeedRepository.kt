/*
 * Fronts FeedApi for posts, comments, likes, reports and fetching web pages by URL. Each method
 * calls the matching FeedApi method with the caller's arguments. It passes that result, the
 * caller's CoroutineContext, the success and failure callbacks and the TokenErrorHandler given at
 * construction to runAsync. Where onSuccess takes no value, it uses runWithoutResultAsync instead.
 * No state is kept between calls besides those two constructor dependencies.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.FeedApi
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.LikeModel
import com.ralvevex.app13807.model.feed.NewFeedModel
import com.ralvevex.app13807.model.feed.ReportModel
import com.ralvevex.app13807.model.feed.ToggleFeedLikeModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import okhttp3.ResponseBody

class FeedRepository(private val feedApi: FeedApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The url is passed through unchecked, and onSuccess receives a raw okhttp3 ResponseBody
     * rather than a parsed model. OkHttp expects a body to be closed once it has been read, so
     * whoever consumes it carries that duty.
     */
    fun getWebPage(url: String,
                   coroutineContext: CoroutineContext,
                   onSuccess: (data: ResponseBody) -> Unit,
                   onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.getWebPage(url), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId is nullable and reaches FeedApi unchanged; the repository picks no starting point of
     * its own.
     */
    fun requestFeedPaginationInfo(feedId: Int?,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: (feeds: PaginationResponse<FeedModel>) -> Unit,
                                  onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.getFeedPaginationInfo(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(newFeedModel: NewFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (feed: FeedModel) -> Unit,
                 onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.postFeed(newFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The success callback is typed with the same EditFeedModel class used for the request, and it
     * receives whatever runAsync delivers from the API call.
     */
    fun editFeed(editFeedModel: EditFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (editFeedModel: EditFeedModel) -> Unit,
                 onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.editFeed(editFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Deletion reports only completion through runWithoutResultAsync; no server payload is passed
     * back.
     */
    fun deleteFeed(feedId: Int,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(feedApi.deleteFeed(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(feedId: Int,
                                 lastCommentId: Int?,
                                 coroutineContext: CoroutineContext,
                                 onSuccess: (comments: PaginationResponse<CommentModel>) -> Unit,
                                 onFailed: (responseCode: Int, error: String) -> Unit) {
        // The second FeedApi argument is always the literal null here, and only feedId and
        // lastCommentId come from the caller. A null lastCommentId is forwarded as null.
        runAsync(feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun postComment(newCommentModel: FeedNewCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (commentModel: CommentModel) -> Unit,
                    onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.postComment(newCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * postComment returns the created CommentModel, but edits report only completion. A caller
     * that needs the updated comment must keep its own copy or reload it.
     */
    fun editComment(editCommentModel: EditCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(feedApi.editComment(editCommentModel), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun deleteComment(commentId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(feedApi.deleteComment(commentId), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun getFeedLikes(feedId: Int,
                     coroutineContext: CoroutineContext,
                     onSuccess: (likeUsers: List<LikeModel>) -> Unit,
                     onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(feedApi.getFeedLikes(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The toggle model is forwarded as given, and onSuccess carries no value, so the resulting
     * like state is not reported back through this call.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(feedApi.toggleFeedLike(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Reports go through runWithoutResultAsync, so success is only a completion signal with no
     * response data.
     */
    fun reportFeed(model: ReportModel,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(feedApi.reportFeed(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
