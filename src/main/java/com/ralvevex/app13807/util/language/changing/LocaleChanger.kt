package com.ralvevex.app13807.util.language.changing

import android.content.Context
import java.util.Locale

/**
 * Switches the app to a language of its own: the default locale and the resources of the given
 * context and of the application are set to it, so screens built afterwards use its strings and
 * layout direction.
 */
class LocaleChanger private constructor() {

    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        updateResources(context, locale)
        updateResources(context.applicationContext, locale)
    }

    @Suppress("DEPRECATION")
    private fun updateResources(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        val instance = LocaleChanger()
    }
}
