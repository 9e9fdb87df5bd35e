/*
 * Wraps GalleryApi calls for albums, album items, comments, likes and share counts, and stores a
 * page number per key in SharedPreferences. Calls that return data go through runAsync and hand
 * onSuccess a model or a PaginationResponse. Calls that only change state go through
 * runWithoutResultAsync, whose onSuccess takes no arguments. Both kinds get the caller's coroutine
 * context, callbacks and the shared TokenErrorHandler. The page helpers are synchronous and share
 * nothing with the network calls beyond the class.
 */
package com.ralvevex.app13807.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.GalleryApi
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class GalleryRepository(
        private val galleryApi: GalleryApi,
        private val tokenErrorHandler: TokenErrorHandler,
        private val sharedPreferences: SharedPreferences
) {

    /**
     * id and count are nullable and are passed to GalleryApi unchanged; this class applies no
     * defaults when they are null.
     */
    fun getGalleryAlbums(
        id: Int?, count: Int?, coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<Album>) -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit
    ) {
        galleryApi.getGalleryAlbums(id, count)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getGalleryAlbumItems(albumId: Int?, id: Int?, count: Int?,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                             onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.getGalleryAlbumItems(albumId, id, count).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Unlike getGalleryAlbumItems, this call takes no album id.
     */
    fun getGalleryAlbumAllItems(id: Int?, count: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                                onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.getGalleryAlbumAllItems(id, count).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * albumFileId is required, while the paging arguments id and count may be null.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?,
                                                  coroutineContext: CoroutineContext,
                                                  onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                                  onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Returns the created CommentModel through onSuccess, unlike editing and deleting, which
     * report only completion.
     */
    fun postGalleryComment(newCommentModel: GalleryNewCommentModel,
                           coroutineContext: CoroutineContext,
                           onSuccess: (CommentModel) -> Unit,
                           onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.postGalleryComment(newCommentModel).runAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun editGalleryComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext,
                           onSuccess: () -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.editGalleryComment(editCommentModel).runWithoutResultAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    fun deleteGalleryComment(commentId: Int, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.deleteGalleryComment(commentId).runWithoutResultAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Sends the model as given and reports only completion, so no updated like state or count
     * comes back here.
     */
    fun toggleAlbumItemLike(model: ToggleAlbumItemLikeModel, coroutineContext: CoroutineContext,
                              onSuccess: () -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.toggleAlbumItemLike(model).runWithoutResultAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * Reports only completion; no updated share count is returned.
     */
    fun incrementAmountOfShares(albumItemId: Int, coroutineContext: CoroutineContext,
                                onSuccess: () -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        galleryApi.incrementAmountOfShares(albumItemId).runWithoutResultAsync(
                coroutineContext, onSuccess, onFailed, tokenErrorHandler
        )
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getCurrentPage call with the same key sees the page immediately.
     */
    fun saveCurrentPage(page: Int, key: String) {
        sharedPreferences.edit().putInt(key, page).apply()
    }

    fun getCurrentPage(key: String): Int {
        // Returns -1 when nothing is stored for the key. For example, after saveCurrentPage(3,
        // "k"), getCurrentPage("k") gives 3.
        return sharedPreferences.getInt(key, -1)
    }

    fun clearCurrentPage(key: String) {
        // Stores -1 instead of removing the key, so after clearing, getCurrentPage returns -1 just
        // as it does for a key that was never saved.
        sharedPreferences.edit().putInt(key, -1).apply()
    }
}
