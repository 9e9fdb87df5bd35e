/*
 * Handles the comment list, comment posting, editing and deletion, like toggling and sharing for a
 * gallery album file. Each request method logs, builds a request model if one is needed, and
 * passes it to the gallery repository along with the presenter's coroutineContext and success and
 * error callbacks that report back to the view. Edit and delete success callbacks return the
 * locally held model rather than a server result. Comment counts and feed likes are not stored for
 * gallery items.
 */
package com.ralvevex.app13807.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.tool.ShareMessageBuilder
import com.ralvevex.app13807.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(
        private val view: CommentsContract.View,
        private val baseContract: BaseContract
) : CommentsContract.Presenter() {

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }

    private val galleryRepository = baseContract.galleryRepository

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsPaginationInfo $albumFileId")
        // isPagination is not sent to the repository; the lambda captures it and returns it to the
        // view with the result.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext, {
            view.onCommentsPaginationInfoRequestSuccess(it, isPagination)
        }, view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")
        val postCommentModel = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(postCommentModel, coroutineContext, view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")
        val editCommentModel = EditCommentModel(id, comment)
        // The repository's result is ignored, and the view receives the same editCommentModel that
        // was sent.
        galleryRepository.editGalleryComment(editCommentModel, coroutineContext, {
            view.onCommentEditSuccess(editCommentModel)
        }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")
        // The view gets back the CommentModel that was passed in, so it can remove that entry.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext, {
            view.onCommentDeleteSuccess(comment)
        }, view::onCommentRequestError)
    }

    /**
     * This is an intentional no-op for gallery comments.
     */
    override fun saveCommentCount(commentsObjectId: Int, count: Int) {
        // do nothing
    }

    override fun saveFeedLikes(feedModel: FeedModel) {
        // do nothing
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.v(TAG, "requestToggleLike")
        // The success callback is empty because LikableAndSharableViewModel has already updated
        // the like flag and count. Only failures reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext, {}, view::onToggleLikeError)
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // fragment.context!! throws if the fragment is not attached, so this must only be called
        // while it is attached.
        val message = ShareMessageBuilder.createShareGalleryMessage(fragment.context!!, baseContract.appConfigStorage.appSettings.shareConfig.app)
        // The attachment refers to the server file by its name and is always typed as an image.
        val serverAttachment = ServerAttachment(
                fileName = galleryItem.fileName, type = ServerAttachmentType.IMAGE
        )
        ShareHelper(fragment, message, serverAttachment, baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }
}
