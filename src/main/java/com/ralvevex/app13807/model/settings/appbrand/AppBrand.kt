/*
 * Gson fills the brand fields, and the watermark property reads the JSON key imageWatermarkName.
 */
package com.ralvevex.app13807.model.settings.appbrand

import com.google.gson.annotations.SerializedName

data class AppBrand(
        @SerializedName("name")
        val name: String?,
        @SerializedName("imageName")
        val imageName: String?,
        @SerializedName("imageWatermarkName")
        val watermark: String?
)
