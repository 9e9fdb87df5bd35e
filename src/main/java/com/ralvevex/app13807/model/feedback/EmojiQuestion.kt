package com.ralvevex.app13807.model.feedback

import com.google.gson.annotations.SerializedName

/**
 * Inherits BaseQuestion's parceling, so variants, id and text are lost when parceled.
 */
data class EmojiQuestion(
    @SerializedName("variants")
    val variants: List<EmojiVariantsModel>,
    @SerializedName("emojiQuestionId")
    val emojiQuestionId: Int,
    @SerializedName("text")
    val text: String?
) : BaseQuestion()
