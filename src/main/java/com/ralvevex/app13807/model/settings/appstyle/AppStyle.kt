/*
 * Holds the template choice for each app section, read from JSON by Gson under the short keys
 * feed, shop, gallery, booking, main and login.
 */
package com.ralvevex.app13807.model.settings.appstyle

import com.google.gson.annotations.SerializedName

data class AppStyle(
    @SerializedName("feed")
    val feedTemplateType: TemplateType,
    @SerializedName("shop")
    val shopTemplateType: TemplateType,
    @SerializedName("gallery")
    val galleryTemplateType: TemplateType,
    @SerializedName("booking")
    val bookingTemplateType: TemplateType,
    @SerializedName("main")
    val mainTemplateType: TemplateType,
    @SerializedName("login")
    val loginTemplateType: PrivateLoginTemplateType
)
