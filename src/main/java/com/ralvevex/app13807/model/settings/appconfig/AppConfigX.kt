/*
 * Validity checks on AppConfig that only test a nullable section for non-null.
 */
package com.ralvevex.app13807.model.settings.appconfig

fun AppConfig.isBrandValid(): Boolean = brand != null

fun AppConfig.isSettingsValid(): Boolean = settings != null
