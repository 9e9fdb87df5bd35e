package com.ralvevex.app13807.util

/**
 * Declares the two terms label types, sign-in and sign-up, with no further data.
 */
enum class TermsLabelType {
    SIGN_IN,
    SIGN_UP
}
