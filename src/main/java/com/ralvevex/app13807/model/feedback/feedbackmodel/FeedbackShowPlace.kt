/*
 * Says when feedback is shown, BEFORE or AFTER, using JSON values "0" and "1".
 */
package com.ralvevex.app13807.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackShowPlace {

    @SerializedName("0")
    BEFORE,

    @SerializedName("1")
    AFTER
}
