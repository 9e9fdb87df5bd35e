/*
 * Adds Account helpers: a completeness check for purchase or booking, a display name, and
 * conversion of the birthday between Joda DateTime and the stored string.
 */
package com.ralvevex.app13807.model.account.acountmodel

import org.joda.time.DateTime

fun Account.isValidForPurchaseOrBooking(): Boolean =
        !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() && !email.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()

fun Account.userName(): String =
        if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) "Unknown"
        else "$firstName $lastName"

fun Account.birthdayDate(): DateTime? {
    return birthday?.let { DateTime.parse(it) }
}

fun Account.setBirthday(birthdayDate: DateTime) {
    // The pattern includes milliseconds and the zone offset, such as 2000-01-31T00:00:00.000+0100,
    // and birthdayDate parses that form back.
    val apiDatePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    birthday = birthdayDate.toString(apiDatePattern)
}
