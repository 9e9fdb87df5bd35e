package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName

/**
 * Parceled only as a BaseQuestion marker; id and text do not survive.
 */
data class SimpleQuestion(
    @SerializedName("simpleQuestionId")
    val simpleQuestionId: Int,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
