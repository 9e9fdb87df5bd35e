/*
 * Gson maps the JSON "data" array to this list of answer bodies.
 */
package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName

data class AnswerModel(
    @SerializedName("data")
    val questionAnswerBodies: List<QuestionAnswerBody>
)
