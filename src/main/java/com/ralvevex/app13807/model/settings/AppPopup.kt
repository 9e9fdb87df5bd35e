/*
 * Holds one popup definition that Gson fills from JSON fields of the same names, with an optional
 * trigger, button title, image, name and url.
 */
package com.ralvevex.app13807.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Only appId is read-only, and the null defaults apply only when the popup is built in Kotlin.
 */
data class AppPopup(
        @SerializedName("appId") val appId: String,
        @SerializedName("buttonTitle") var buttonTitle: String? = null,
        @SerializedName("delay") var delay: Double,
        @SerializedName("description") var description: String,
        @SerializedName("image") var image: String? = null,
        @SerializedName("popupId") var popupId: Int,
        @SerializedName("popupName") var popupName: String? = null,
        @SerializedName("title") var title: String,
        @SerializedName("trigger") var trigger: TriggerType? = null,
        @SerializedName("url") var url: String? = null)
