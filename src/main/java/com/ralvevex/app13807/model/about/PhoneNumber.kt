/*
 * Holds a single phone number as plain text, with no parsing.
 */
package com.ralvevex.app13807.model.about

data class PhoneNumber(
        val phoneNumber: String
)
