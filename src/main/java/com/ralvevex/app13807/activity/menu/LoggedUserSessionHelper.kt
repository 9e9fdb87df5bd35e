/*
 * Ties each change to the stored account to an event on the default EventBus. The account is
 * stored or removed first and only then is UserLoggedInEvent or UserLoggedOutEvent posted, so
 * subscribers see the updated state.
 */
package com.ralvevex.app13807.activity.menu

import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app13807.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

	fun logInUser(accountManager: AccountManager, account: Account) {
		accountManager.storeAccount(account)
		EventBus.getDefault().post(UserLoggedInEvent())
	}

	fun logOutUser(accountManager: AccountManager) {
		accountManager.removeAccount()
		EventBus.getDefault().post(UserLoggedOutEvent())
	}
}
