/*
 * Pulls the server's error message out of a failed Retrofit HTTP call.
 */
package com.ralvevex.app13807.util.extension

import org.json.JSONObject

import retrofit2.HttpException

const val KEY_ERROR = "message"

fun Throwable.tryParseHttpError(): String? = try {
    // Non-HTTP errors, a missing body or a missing "message" key all throw here, so the function
    // returns null.
    JSONObject((this as? HttpException)?.response()?.errorBody()?.string()).getString(KEY_ERROR)
} catch (ex: Exception) {
    null
}
