/*
 * Presenter for a feed item's comments screen: each action method passes one user action to the
 * feed repository with the presenter's coroutine context and sends the success or error callback
 * to the matching view method. Comment counts are written to a local repository that is created on
 * first use and registered through addCloseable. Like counts go to shared-preference storage.
 * Sharing builds its text from the item's description plus a share link.
 */
package com.ralvevex.app13807.fragment.comments

import androidx.fragment.app.Fragment
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.component.module.LikesConterSharePrefStorage
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.db.model.feed.RCommentCounterModel
import com.ralvevex.app13807.db.repository.feed.CommentCounterRepository
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.FeedModelMock
import com.ralvevex.app13807.model.feed.ToggleFeedLikeModel
import com.ralvevex.app13807.util.ShareHelper
import com.ralvevex.app13807.util.extension.model.feed.descriptionByType
import com.ralvevex.app13807.util.extension.model.feed.firstAttachment
import timber.log.Timber

class FeedCommentsPresenter(private val view: CommentsContract.View, private val baseContract: BaseContract) : CommentsContract.Presenter() {

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    private val requestManager: FeedRepository = baseContract.feedRepository
    private val likesStorage: LikesConterSharePrefStorage = baseContract.likeStorage
    /**
     * Null until the first saveCommentCount call; created there once and reused by every later
     * call.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        if (commentCounterRepository == null) {
            // Created only on the first call; the apply registers the new repository through
            // addCloseable before it is stored.
            commentCounterRepository = CommentCounterRepository().apply { addCloseable(this) }
        }
        commentCounterRepository!!.add(RCommentCounterModel().apply {
            this.feedId = feedId
            this.commentCount = count
        })
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId $commentsObjectId, comment $comment")

        val model = FeedNewCommentModel(commentsObjectId, comment)
        requestManager.postComment(model, coroutineContext,
                { view.onCommentPostSuccess(it) },
                { code, error -> view.onCommentRequestError(code, error) })
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id $id, comment $comment")

        val model = EditCommentModel(id, comment)
        requestManager.editComment(model, coroutineContext,
                { view.onCommentEditSuccess(model) },
                { code, error -> view.onCommentRequestError(code, error) })
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")

        // Only the id is sent, but the original CommentModel is handed back to the view on
        // success.
        requestManager.deleteComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                { code, error -> view.onCommentRequestError(code, error) })
    }

    override fun requestToggleLike(itemId: Int) {
        val model = ToggleFeedLikeModel(itemId)
        // Success is ignored; only failures reach the view, through onToggleLikeError.
        requestManager.toggleFeedLike(model, coroutineContext, {
            // nothing
        }, { code, error -> view.onToggleLikeError(code, error) })
    }

    /**
     * count is not used here; lastItemId is passed on as the paging position, and isPagination is
     * only echoed back to the view along with the result.
     */
    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList $commentsObjectId")

        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext,
                { paginationModel -> view.onCommentsPaginationInfoRequestSuccess(paginationModel, isPagination) },
                { code, error -> view.onCommentsPaginationInfoRequestError(code, error) })
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        // The text and the first attachment come from the model, while the file repository and app
        // brand come from the base contract.
        ShareHelper(fragment, getSharedText(feedModel), feedModel.firstAttachment,
                baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }

    override fun saveFeedLikes(feedModel: FeedModel) {
        // Only the id and current like count are kept.
        feedModel?.let { likesStorage.store(FeedModelMock(it.id, it.likesCount)) }
    }

    private fun getSharedText(model: FeedModel): String {
        var description = model.descriptionByType()
        val shareConfig = baseContract.appConfigStorage.appSettings.shareConfig
        // The link goes on a new line after the description. For example, description "Hello" and
        // id 42 give "Hello", a newline, then the link built from the share config and "42".
        description += "\n${ShareHelper.getFeedShareLink(shareConfig, model.id.toString())}"

        return description
    }

}
