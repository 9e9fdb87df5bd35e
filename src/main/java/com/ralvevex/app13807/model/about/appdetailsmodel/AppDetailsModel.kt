/*
 * Describes the business details read from JSON, with each property bound to its JSON key by
 * SerializedName. Some property names differ from their keys: webSiteUrl reads "websiteUrl",
 * coverPhoto reads "coverImage", and socialLinks reads "businessSocialAccounts".
 */
package com.ralvevex.app13807.model.about.appdetailsmodel

import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.about.DailySchedule
import com.ralvevex.app13807.model.about.PhoneNumber
import com.ralvevex.app13807.model.about.SocialLink
import com.ralvevex.app13807.model.about.TermsOfUse
import com.google.gson.annotations.SerializedName

/**
 * Only name and email lack defaults, so Kotlin generates no no-arg constructor. The default values
 * therefore apply only when the class is built from Kotlin code. When Gson reads JSON, it fills
 * fields directly, so a missing key leaves its field null, zero or false. isShopAvailableAllTime
 * is a nullable Boolean, so "not given" stays separate from false.
 */
data class AppDetailsModel(@SerializedName("name") val name: String,
                           @SerializedName("imageName") val imageName: String? = null,
                           @SerializedName("imageIconName") val imageIconName: String? = null,
                           @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int = 0,
                           @SerializedName("isShopAvailableAllTime") val isShopAvailableAllTime: Boolean? = null,
                           @SerializedName("dailySchedules") val dailySchedules: ArrayList<DailySchedule> = arrayListOf(),
                           @SerializedName("email") val email: String,
                           @SerializedName("description") val description: String? = null,
                           @SerializedName("phoneNumbers") val phoneNumbers: List<PhoneNumber> = arrayListOf(),
                           @SerializedName("locations") val locations: List<Location> = arrayListOf(),
                           @SerializedName("templateType") val templateType: Int = 0,
                           @SerializedName("websiteUrl") val webSiteUrl: String? = null,
                           @SerializedName("termsOfUse") val termsOfUse: TermsOfUse? = null,
                           @SerializedName("coverImage") val coverPhoto: String? = null,
                           @SerializedName("businessSocialAccounts") val socialLinks: List<SocialLink> = arrayListOf())
