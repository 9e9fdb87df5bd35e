package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parceled with its id, buttons and text.
 */
@Parcelize
data class RadioQuestion(
    @SerializedName("radioQuestionId")
    val radioQuestionId: Int,
    @SerializedName("radioButtons")
    val radioButtons: List<RadioButtonModel>,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
