/*
 * One answer as JSON: the answer value tied to a question id and a client id.
 */
package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName

data class QuestionAnswerBody(
    @SerializedName("value")
    val value: String,
    @SerializedName("questionId")
    val questionId: Int,
    @SerializedName("clientId")
    val clientId: Int
)
