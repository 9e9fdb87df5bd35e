/*
 * Declares Retrofit endpoints that fetch the feedback questions for a numeric type, which is
 * placed in the path, and submit an answer model as the body. The raw response body of the answer
 * call is returned to the caller.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.feedback.AnswerModel
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>
}
