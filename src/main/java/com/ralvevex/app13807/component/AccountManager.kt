/*
 * Contract for persisting auth tokens and the signed-in account; in the implementation shown, the
 * set methods edit fields of the stored account and removeAccount clears it all.
 */
package com.ralvevex.app13807.component

import com.ralvevex.app13807.model.account.acountmodel.Account

interface AccountManager {

    fun storeToken(accessToken: String, refreshToken: String)

    val isTokenExist: Boolean

    fun restoreAccessToken(): String?

    fun restoreRefreshToken(): String

    fun setAccountUserName(firstName: String, lastName: String)

    fun setAccountEmail(email: String)

    fun setAccountPhoneNumber(phoneNumber: String)

    fun storeAccount(account: Account)

    val isAccountExist: Boolean

    fun restoreAccount(): Account?

    fun removeAccount()
}
