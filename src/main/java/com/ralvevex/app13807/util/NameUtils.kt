/*
 * Joins first and last names with a space and returns "Someone" when both are null or empty.
 */
package com.ralvevex.app13807.util

fun buildFullName(firstName: String?, lastName: String?): String {
    val hasFirstName = !firstName.isNullOrEmpty()
    val hasLastName = !lastName.isNullOrEmpty()
    if (!hasFirstName && !hasLastName) return "Someone"
    val builder = StringBuilder()
    if (hasFirstName) {
        // When only a first name is given, a trailing space remains: ("A", null) gives "A ".
        builder.append(firstName).append(' ')
    }
    if (hasLastName) {
        builder.append(lastName)
    }
    return builder.toString()
}
