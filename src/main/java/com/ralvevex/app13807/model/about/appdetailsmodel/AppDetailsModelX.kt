/*
 * Reads the terms-of-use text, or null when termsOfUse is absent.
 */
package com.ralvevex.app13807.model.about.appdetailsmodel

fun AppDetailsModel.termsOfUseText(): String? {
    return this.termsOfUse?.text
}
