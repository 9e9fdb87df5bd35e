/*
 * Lets a caller run its request once no contact data is needed.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

interface MakeRequestCallback {

    fun makeRequest(feedMessage: String)
}
