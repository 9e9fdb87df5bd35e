/*
 * Maps account languages to and from JSON: each constant holds a numeric code, a short language
 * tag and a display label, and Gson reads or writes it as its SerializedName string.
 */
package com.ralvevex.app13807.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string equals that constant's languageCode, so ENGLISH is sent as "0" and
 * DANISH as "12"; a new language must keep both in step.
 */
enum class AccountLanguage(val languageCode: Int, val languageShortName: String, val languageFullName: String) {
    @SerializedName("0") ENGLISH(0, "en", "English (English)"),
    @SerializedName("1") HEBREW(1, "iw", "Hebrew (עברית)"),
    @SerializedName("2") SPANISH(2, "es", "Spanish (Español)"),
    @SerializedName("3") GERMAN(3, "de", "German (Deutsch)"),
    @SerializedName("4") CHINESE(4, "zh", "Chinese (中文)"),
    @SerializedName("5") ARABIC(5, "ar", "Arabic (\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629)"),
    @SerializedName("6") FRENCH(6, "fr", "French (Français)"),
    @SerializedName("7") UKRAINIAN(7, "uk", "Ukrainian (Українська)"),
    @SerializedName("8") POLISH(8, "pl", "Polish (Polski)"),
    @SerializedName("9") RUSSIAN(9, "ru", "Russian (Русский)"),
    @SerializedName("10") ITALIAN(10, "it", "Italian (Italiano)"),
    @SerializedName("11") PORTUGUESE(11, "pt", "Portuguese (Português)"),
    @SerializedName("12") DANISH(12, "da", "Danish (Dansk)")
}
