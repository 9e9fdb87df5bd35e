/*
 * Holds HTTP status codes that the error-handling code compares against.
 */
package com.ralvevex.app13807.component.network

object HttpCodes {
    const val UNAUTHORIZED = 401
}
