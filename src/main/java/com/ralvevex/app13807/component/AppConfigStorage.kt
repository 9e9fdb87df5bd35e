/*
 * Contract for a store of app configuration: brand, currencies, settings, style, booking,
 * schedule, legal text, popups and delivery providers, plus flags about the app. store fills it
 * from an AppConfig, disposeCache drops the cached values, and isValid reports whether a usable
 * configuration is held.
 */
package com.ralvevex.app13807.component

import com.ralvevex.app13807.model.about.SocialLink
import com.ralvevex.app13807.model.about.TermsOfUse
import com.ralvevex.app13807.model.about.shopschedule.ShopSchedule
import com.ralvevex.app13807.model.settings.AppPopup
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.settings.BookingConfig
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.settings.appbrand.AppBrand
import com.ralvevex.app13807.model.settings.appconfig.AppConfig
import com.ralvevex.app13807.model.settings.appstyle.AppStyle
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider

interface AppConfigStorage {
    val appBrand: AppBrand
    val availableCurrencies: List<Currency>
    val appSettings: AppSettings
    val appStyle: AppStyle
    val bookingConfig: BookingConfig
    val socialLinks: List<SocialLink>
    /**
     * Nullable, unlike the other configuration sections, so callers must handle a missing
     * schedule.
     */
    val shopSchedule: ShopSchedule?
    val timeOffset: Int
    val termsOfUse: TermsOfUse
    val appPopups: List<AppPopup>
    val deliveryProviders: List<DeliveryProvider>

    val isValid: Boolean
    val isPrivateApp: Boolean
    val isKramerApp: Boolean
    val isAuthPopupEnable: Boolean
    fun store(appConfig: AppConfig)
    fun disposeCache()
    val timeFormat: TimeFormat
    val termsOfUserFileName: String?
}
