/*
 * Holds the app configuration as one record that Gson builds from JSON. Each @SerializedName key
 * chooses the JSON field for a property, and several keys differ from the Kotlin names, such as
 * sessions for dailySchedules and shipmentProviders for deliveryProviders. Renaming a property
 * leaves parsing unchanged, but editing a key string changes which field is read.
 */
package com.ralvevex.app13807.model.settings.appconfig

import com.ralvevex.app13807.model.about.DailySchedule
import com.ralvevex.app13807.model.about.SocialLink
import com.ralvevex.app13807.model.about.TermsOfUse
import com.ralvevex.app13807.model.settings.AppPopup
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.settings.BookingConfig
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.settings.appbrand.AppBrand
import com.ralvevex.app13807.model.settings.appstyle.AppStyle
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider
import com.google.gson.annotations.SerializedName

/**
 * Brand, style, settings, terms, booking config and the terms file name are nullable. The lists,
 * flags and timeFormat are not. appPopups is the only var, so it alone can be reassigned after
 * parsing.
 */
data class AppConfig(
    @SerializedName("isAuthPopupEnable") val isAuthPopupEnable: Boolean,
    @SerializedName("timeOffsetInHours") val timeOffsetInHours: Int,
    @SerializedName("sessions") val dailySchedules: List<DailySchedule>,
    @SerializedName("currencies") val currencies: List<Currency>,
    @SerializedName("appBrand") val brand: AppBrand?,
    @SerializedName("style") val appStyle: AppStyle?,
    @SerializedName("settings") val settings: AppSettings?,
    @SerializedName("termsOfUseFileName") val termsOfUseFileName: String?,
    @SerializedName("shipmentProviders") val deliveryProviders: List<DeliveryProvider>,
    @SerializedName("termsOfUse") val termsOfUse: TermsOfUse?,
    @SerializedName("bookingSettingsConfig") val bookingConfig: BookingConfig?,
    @SerializedName("isKramer") val isKramerApp: Boolean,
    @SerializedName("isPrivate") val isPrivate: Boolean,
    @SerializedName("appPopups") var appPopups: List<AppPopup>,
    @SerializedName("businessSocialAccounts") val socialLinks: List<SocialLink>,
    @SerializedName("timeFormat") val timeFormat: TimeFormat
)
