/*
 * Single-method contract that the validators in this package implement to report validity.
 */
package com.ralvevex.app13807.util.validation

interface BaseValidator {
    fun isValid(): Boolean
}
