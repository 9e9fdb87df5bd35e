/*
 * Says whether feedback targets a BOOKING or a PURCHASE, from JSON "0" or "1", with a matching int
 * value.
 */
package com.ralvevex.app13807.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackTarget(val value: Int) {

    @SerializedName("0")
    BOOKING(0),

    @SerializedName("1")
    PURCHASE(1)
}
