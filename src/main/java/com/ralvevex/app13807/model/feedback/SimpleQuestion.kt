package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parceled with its id and text, so a feedback restored from a parcel keeps its questions.
 */
@Parcelize
data class SimpleQuestion(
    @SerializedName("simpleQuestionId")
    val simpleQuestionId: Int,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
