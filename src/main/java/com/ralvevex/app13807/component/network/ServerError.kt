package com.ralvevex.app13807.component.network

/**
 * Error codes that the server returns in errorMessage, compared by exact string.
 */
object ServerError {
    const val TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED"
    const val MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED"
    const val APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED"

    const val SERVER_REQUEST_WAS_ITERRUPTED = "ERROR_APPLICATION_IS_STOPPED"
}
