/*
 * Contract between the comments view and its presenter. The presenter takes requests to load
 * comment pages, post, edit and delete comments, toggle likes and save counts or likes. The view
 * gets one success or error callback for each kind of result. The view also serves as the
 * swipe-to-refresh listener and as a drawer option provider.
 */
package com.ralvevex.app13807.fragment.comments

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * isPagination matches the flag given to requestCommentsPaginationInfo, so the view can
         * tell a following page from a fresh load.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>,
                                                   isPagination: Boolean)

        /**
         * Both the error id and the message may be null, as in the other error callbacks.
         */
        fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?)

        fun onCommentPostSuccess(newComment: CommentModel)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onCommentDeleteSuccess(comment: CommentModel)

        fun onCommentRequestError(errorId: Int?, errorMsg: String?)

        fun onToggleLikeError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

        abstract fun saveFeedLikes(feedModel: FeedModel)

        abstract fun requestToggleLike(itemId: Int)

        /**
         * id and count are nullable. isPagination comes back unchanged in the success callback.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun deleteComment(comment: CommentModel)

        /**
         * Both share methods do nothing by default, so a presenter overrides only the ones it
         * supports.
         */
        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) { }

        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) { }
    }
}
