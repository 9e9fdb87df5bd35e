package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName

/**
 * Parceling goes through BaseQuestion, so the id, buttons and text are not written.
 */
data class RadioQuestion(
    @SerializedName("radioQuestionId")
    val radioQuestionId: Int,
    @SerializedName("radioButtons")
    val radioButtons: List<RadioButtonModel>,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
