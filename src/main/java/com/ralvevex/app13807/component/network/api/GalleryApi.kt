/*
 * Declares Retrofit endpoints for the gallery: paged albums, paged files per album or across all
 * albums, share counting, paged comments on a file, comment create, edit and delete, and like
 * toggling. Paging uses nullable id and count query values that Retrofit drops when null.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(@Query("id") lastAlbumId: Int?, @Query("count") count: Int?): Deferred<PaginationResponse<Album>>

    /**
     * albumId is nullable too, so a null albumId with id 5 and count 20 sends only
     * v2/AlbumFiles?id=5&count=20.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(
        @Query("albumId") albumId: Int?,
        @Query("id") lastAlbumItemId: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>

    /**
     * The parameter is named albumId but fills the {albumFileId} path segment, so whatever value
     * is passed lands there.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(
        @Path("albumFileId")
        albumId: Int,
        @Query("id")
        id: Int?,
        @Query("count")
        count: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    /**
     * Creating and editing comments share the AlbumFileComment path. They differ only by verb
     * (POST versus PUT) and by body type.
     */
    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>
}
