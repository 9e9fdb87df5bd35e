/*
 * Declares Retrofit endpoints for the feed: paged posts, paged comments per post, creating,
 * editing and deleting posts and comments, likes, reports, and fetching an arbitrary web page.
 * Paged calls take nullable ids that are omitted from the query when null. Calls returning
 * ResponseBody hand back the raw body, which the caller must read or close.
 */
package com.ralvevex.app13807.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(
        @Query("feedId")
        feedId: Int?
    ): Deferred<PaginationResponse<FeedModel>>

    /**
     * feedId fills the {id} path segment, while count and commentId are optional query values. For
     * example, feedId 12, count null and commentId 40 produce
     * Feed/12/CommentsPaginated?commentId=40.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
        @Path("id")
        feedId: Int,
        @Query("count")
        count: Int?,
        @Query("commentId")
        commentId: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>
}
