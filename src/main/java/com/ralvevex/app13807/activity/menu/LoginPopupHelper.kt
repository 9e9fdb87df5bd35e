/*
 * Decides whether to offer the login dialog and shows it after a delay. A first check runs at
 * once. If it passes, a delayed task reads the current activity again and repeats the check before
 * showing the dialog. It then marks the dialog as shown in the shared LoginPopupConfig, so later
 * calls stop at the first check.
 */
package com.ralvevex.app13807.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.stat.LoginPopupConfig
import com.ralvevex.app13807.fragment.account.MyAccountFragment
import com.ralvevex.app13807.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13807.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {

	/**
	 * 20 * 1000 = 20000 ms, so the dialog can appear 20 seconds after the first check.
	 */
	private const val DELAY_MILLIS = 20 * 1000

	fun showLoginDialogIfNecessary(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, context: Context, menuController: MenuController) {
		// The application context must be a MainApplication or this cast throws; currentActivity
		// may be null.
		val currentActivity = (context.applicationContext as MainApplication).currentActivity
		if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
			// Re-check after the delay, the user may have navigated away or logged in meanwhile
			Handler().postDelayed({
				val currentActivityUpdated = (context.applicationContext as MainApplication).currentActivity
				// A null here means no activity is current after the delay, so nothing is shown.
				if (currentActivityUpdated != null && isShowPopup(accountManager, loginPopupConfig, currentActivityUpdated, menuController)) {
					val loginDialogFragment = menuController.mainTemplate.createLoginPopupFragment()
					loginDialogFragment.show(currentActivityUpdated.supportFragmentManager, BaseLoginDialogFragment.TAG)
					loginPopupConfig.isDialogShown = true
				}
			}, DELAY_MILLIS.toLong())
		}
	}

	private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean {
		return currentActivity is MenuActivity
	}

	private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
		val fragmentManager = activity.supportFragmentManager
		val myAccountFragment = fragmentManager.findFragmentByTag(MyAccountFragment.TAG)
		// By precedence this reads as (non-null and a MyAccountFragment) or a
		// BaseChatHistoryFragment, for the fragment found under MyAccountFragment.TAG.
		return myAccountFragment != null && myAccountFragment is MyAccountFragment || myAccountFragment is BaseChatHistoryFragment
	}

	internal fun isShowPopup(accountManager: AccountManager,
	                        loginPopupConfig: LoginPopupConfig,
	                        currentActivity: AppCompatActivity?,
	                        menuController: MenuController): Boolean {
		if (accountManager.isAccountExist
				|| loginPopupConfig.isDialogShown) {
			return false
		}
		// The !! is reached only after isMenuActivity returned true, and that check excludes null.
		return isMenuActivity(currentActivity)
				&& !isForbiddenFragment(currentActivity!!)
				&& menuController.appConfigStorage.isAuthPopupEnable
	}
}
