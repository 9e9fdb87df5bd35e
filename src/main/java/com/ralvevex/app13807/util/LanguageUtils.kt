/*
 * Looks up AccountLanguage entries by short name or numeric code, and falls back to the first
 * entry when nothing matches.
 */
package com.ralvevex.app13807.util

import com.ralvevex.app13807.model.settings.AccountLanguage
import java.util.EnumSet

/**
 * EnumSet iterates in declaration order, so index 0 is the first declared language.
 */
val languageCodes = EnumSet.allOf(AccountLanguage::class.java).toList()

fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage {
    // The list must not be empty, since the fallback reads index 0.
    return languages.firstOrNull { it.languageShortName == shortName } ?: languages.get(0)
}

fun getLanguageById(languageId: Int): AccountLanguage {
    return AccountLanguage.values().firstOrNull { it.languageCode == languageId } ?: AccountLanguage.values().get(0)
}
