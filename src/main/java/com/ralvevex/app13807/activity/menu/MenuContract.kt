/*
 * Pairs the menu screen's view, which is a MenuController, with an abstract presenter for cart
 * persistence, device-token unregistering, the language code and the locale-change rule.
 */
package com.ralvevex.app13807.activity.menu

import android.content.Context
import com.ralvevex.app13807.base.fragment.BasePresenter

interface MenuContract {

	interface View : MenuController

	abstract class Presenter: BasePresenter() {

		abstract fun getCanChangeAppLocale(): Boolean

		abstract fun restoreCart()

		abstract fun storeCart()

		abstract fun requestUnregisterDeviceToken(context: Context)

		abstract fun getLanguageCode(): String?
	}
}
