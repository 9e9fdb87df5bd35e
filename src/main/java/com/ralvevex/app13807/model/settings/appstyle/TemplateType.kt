/*
 * Gson reads the JSON strings 0, 1 and 2 as these three styles.
 */
package com.ralvevex.app13807.model.settings.appstyle

import com.google.gson.annotations.SerializedName

enum class TemplateType {
    @SerializedName("0")
    BLUEBERRY,
    @SerializedName("1")
    SUBSTANCE,
    @SerializedName("2")
    VIOLET_DREAMS
}
