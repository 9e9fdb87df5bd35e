/*
 * Forwards feedback requests to FeedbackApi: fetching the question list for a FeedbackTarget and
 * sending an AnswerModel. Each call is handed to runAsync or runWithoutResultAsync together with
 * the caller's coroutine context, its success and failure callbacks and the shared
 * TokenErrorHandler, so results reach the caller only through those callbacks.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.FeedbackApi
import com.ralvevex.app13807.model.feedback.AnswerModel
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class FeedbackRepository(
        private val feedbackApi: FeedbackApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    fun getQuestions(questionsType: FeedbackTarget, coroutineContext: CoroutineContext,
                     onSuccess: (QuestionList: List<FeedbackModel>) -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        // The FeedbackTarget is sent as its value property, not as the object itself.
        feedbackApi.getQuestions(questionsType.value).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(body: AnswerModel, coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit, onFailed: (errorCode: Int, errorMessage: String) -> Unit) {
        // Uses runWithoutResultAsync, so onSuccess takes no arguments and no response data comes
        // back.
        feedbackApi.sendAnswer(body).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
