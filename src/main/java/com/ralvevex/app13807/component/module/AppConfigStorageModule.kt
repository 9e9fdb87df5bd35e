/*
 * Provides, through Dagger, one shared AppConfigStorage that persists an AppConfig in
 * SharedPreferences, with each part saved as JSON under its own key. store writes every part,
 * hands the currencies to CurrenciesManager and then clears the cache. Each exposed property is
 * read and parsed on first access and then cached by a resettable lazy until store or disposeCache
 * resets the shared ResettableLazyManager. isValid bypasses that cache and parses the brand and
 * settings entries again on every call.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences
import com.ralvevex.app13807.component.AppConfigStorage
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
import com.ralvevex.app13807.model.tool.CurrenciesManager
import com.ralvevex.app13807.util.ListParameterizedType
import com.ralvevex.app13807.util.ResettableLazyManager
import com.ralvevex.app13807.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {
    /**
     * These strings are the SharedPreferences keys that store and the readers share; renaming one
     * makes values saved under the old key unreachable, so the matching reader sees null.
     */
    companion object {
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAppConfigStorage(sharedPreferences: SharedPreferences, gson: Gson,
                                         currenciesManager: CurrenciesManager): AppConfigStorage {
        return object : AppConfigStorage {
            /**
             * Not cached: each access reads and parses both entries. It checks only brand and
             * settings, so other non-null readers can still throw when their key is absent.
             */
            override val isValid: Boolean get() {
                return restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null
                        && restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null
            }

            /**
             * Each storeJsonObject call opens its own editor and applies it, so the sixteen writes
             * are separate commits rather than one transaction.
             */
            override fun store(appConfig: AppConfig) {
                // The schedule is saved as a ShopSchedule built from the offset and the daily
                // schedules, while the same offset is also saved on its own under
                // TIME_OFFSET_PREF.
                storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
                storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
                storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
                storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
                storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
                storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
                storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
                storeJsonObject(appConfig.brand, APP_BRAND_PREF)
                storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
                storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
                storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
                storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
                storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
                storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
                storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
                storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)
                currenciesManager.store(appConfig.currencies)
                // The reset comes after every write so that the next property read parses the new
                // values instead of returning ones cached from before.
                resettableLazyManager.reset()
            }

            /**
             * A null value is stored as the JSON null, which restoreJsonObject reads back as null.
             */
            private fun storeJsonObject(src: Any?, key: String) {
                val serializedObject = gson.toJson(src)
                sharedPreferences.edit().putString(key, serializedObject).apply()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * This must stay above the delegated properties, because their initializers pass it to
             * resettableLazy and an anonymous object initializes its members in declaration order.
             */
            private val resettableLazyManager = ResettableLazyManager()

            /**
             * The !! throws NullPointerException on first access when the key was never written or
             * holds JSON null.
             */
            override val termsOfUserFileName by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
            }
            /**
             * The parsed list is copied into a new ArrayList, so a missing entry yields an empty
             * list and never null.
             */
            override val deliveryProviders: List<DeliveryProvider> by resettableLazy(resettableLazyManager) {
                ArrayList<DeliveryProvider>().also {
                    val list = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)
                    list?.let { deliveryProviders -> it.addAll(deliveryProviders) }
                }
            }
            override val appPopups: List<AppPopup> by resettableLazy(resettableLazyManager) {
                ArrayList<AppPopup>().also {
                    val list = restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)
                    list?.let { popups -> it.addAll(popups) }
                }
            }
            override val socialLinks by resettableLazy(resettableLazyManager) {
                ArrayList<SocialLink>().also {
                    val list = restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)
                    list?.let { socialLinks -> it.addAll(socialLinks) }
                }
            }
            override val availableCurrencies: List<Currency> by resettableLazy(resettableLazyManager) {
                ArrayList<Currency>().also {
                    val list = restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)
                    list?.let { currencies -> it.addAll(currencies) }
                }
            }
            /**
             * Unlike the readers that follow, this one returns null for a missing schedule instead
             * of throwing.
             */
            override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
                restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
            }
            override val appBrand: AppBrand by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
            }
            override val appStyle: AppStyle by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
            }
            override val appSettings: AppSettings by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
            }
            override val termsOfUse: TermsOfUse by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
            }
            override val bookingConfig: BookingConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
            }
            /**
             * Gson parses into a boxed Boolean for the primitive class, so a missing key gives
             * null and the elvis turns that into false.
             */
            override val isAuthPopupEnable by resettableLazy(resettableLazyManager) {
                restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.javaPrimitiveType!!) ?: false
            }
            override val isKramerApp by resettableLazy(resettableLazyManager) {
                restoreJsonObject(KRAMER_APP_PREF, Boolean::class.javaPrimitiveType!!) ?: false
            }
            override val isPrivateApp by resettableLazy(resettableLazyManager) {
                restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.javaPrimitiveType!!) ?: false
            }
            /**
             * Reads the value written separately at store time; there is no default, so an absent
             * key throws on first access.
             */
            override val timeOffset by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_OFFSET_PREF, Int::class.javaPrimitiveType!!)!!
            }
            override val timeFormat: TimeFormat by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
            }

            /**
             * A missing key makes getString return null, and Gson returns null for null input,
             * which is what the nullable result and the elvis and !! checks depend on.
             */
            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                val serializedObject = sharedPreferences.getString(key, null)
                return gson.fromJson(serializedObject, classOfT)
            }

            /**
             * Passing a ListParameterizedType over classOfT lets Gson decode a List whose element
             * type is known at runtime. A missing key falls back to the empty string, for which
             * Gson also returns null.
             */
            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
                val serializedObject = sharedPreferences.getString(key, "")
                return gson.fromJson(serializedObject, ListParameterizedType(classOfT))
            }
        }
    }
}
