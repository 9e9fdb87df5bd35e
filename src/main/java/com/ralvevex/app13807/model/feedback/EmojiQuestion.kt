package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parceled with its variants, id and text.
 */
@Parcelize
data class EmojiQuestion(
    @SerializedName("variants")
    val variants: List<EmojiVariantsModel>,
    @SerializedName("emojiQuestionId")
    val emojiQuestionId: Int,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
