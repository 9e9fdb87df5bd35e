/*
 * Reports a failed profile request with an optional error id or text.
 */
package com.ralvevex.app13807.fragment.profile

interface BaseProfileView {

    fun onProfileRequestError(errorId: Int?, errorMsg: String?)
}
