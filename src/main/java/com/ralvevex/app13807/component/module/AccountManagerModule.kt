/*
 * Dagger module providing a singleton AccountManager that keeps both tokens and the account in
 * SharedPreferences, the account as Gson JSON under one key. Field setters read the stored
 * account, change it and write it back, doing nothing when none is stored. removeAccount wipes all
 * three keys, resets the unread-message counter and posts an event on the default EventBus.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    @Provides
    @Singleton
    internal fun provideAccountManager(sharedPreferences: SharedPreferences,
                                       unreadMessagesConfig: UnreadMessagesConfig,
                                       gson: Gson): AccountManager {
        return object : AccountManager {

            override fun storeToken(accessToken: String, refreshToken: String) {
                // apply writes to disk in the background but updates the in-memory values at once,
                // so a following isTokenExist or restore call sees the new tokens.
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            /**
             * Checks only the access-token key; a stored refresh token alone does not count.
             */
            override val isTokenExist: Boolean
                get() = sharedPreferences.contains(ACCESS_TOKEN_PREF)

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            override fun restoreRefreshToken(): String {
                // Returns an empty string, never null, when no refresh token is stored.
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, "") ?: ""
            }

            override fun setAccountUserName(firstName: String, lastName: String) {
                // restoreAccount gives null when no account is stored, so the edit is skipped and
                // no account is created.
                restoreAccount()?.run {
                    this.firstName = firstName
                    this.lastName = lastName
                    storeAccount(this)
                }
            }

            override fun setAccountEmail(email: String) {
                restoreAccount()?.run {
                    this.email = email
                    storeAccount(this)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                restoreAccount()?.run {
                    this.phoneNumber = phoneNumber
                    storeAccount(this)
                }
            }

            override fun storeAccount(account: Account) {
                val accountJson: String = gson.toJson(account)
                sharedPreferences.edit().putString(ACCOUNT_PREF, accountJson).apply()
            }

            override val isAccountExist: Boolean
                get() = sharedPreferences.contains(ACCOUNT_PREF)

            override fun restoreAccount(): Account? {
                // Gson returns null for a null JSON string, which is how a missing key becomes a
                // null account.
                return gson.fromJson(sharedPreferences.getString(ACCOUNT_PREF, null), Account::class.java)
            }

            override fun removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply()
                // The counter reset and event come after the keys are removed, and apply updates
                // memory at once, so a subscriber reading this manager already sees no account.
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }

    companion object {

        /**
         * Renaming these keys would leave values already stored under the old names unreadable.
         */
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app13807::ACCESS_TOKEN_PREF"

        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app13807::REFRESH_TOKEN_PREF"

        private const val ACCOUNT_PREF = "com.ralvevex.app13807::ACCOUNT_PREF"
    }
}
