/*
 * Backs the menu screen with cart persistence, logout on device unregistering and language
 * selection. Its dependencies are taken from the view at construction. The two Realm repositories
 * are created lazily on first use and handed to addCloseable, so they share the presenter's
 * lifetime. The language code is worked out once and then cached.
 */
package com.ralvevex.app13807.activity.menu

import android.content.Context
import com.ralvevex.app13807.AppIdStorage
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13807.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app13807.model.account.AccountSettings
import com.ralvevex.app13807.model.push.UnregisterDeviceModel
import com.ralvevex.app13807.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app13807.model.tool.ProductCartManager
import com.ralvevex.app13807.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

	private val appConfigRepository = view.appConfigRepository
	private val accountManager = view.accountManager
	private var accountSettingsRepository: AccountSettingsRepository? = null
	private var myCartRealmRepository: ProductCartRealmRepository? = null
	private val myCartManager = view.productCartManager
	private val appIdStorage = view.appIdStorage
	private val appConfigStorage = view.appConfigStorage

	/**
	 * The locale can be changed only while appIdStorage reports that nothing is stored.
	 */
	override fun getCanChangeAppLocale(): Boolean {
		return !appIdStorage.isStored
	}

	override fun requestUnregisterDeviceToken(context: Context) {
		val deviceId = getDeviceId(context)
		val unregisterDeviceModel = UnregisterDeviceModel(deviceId)
		// Both the success and the error callback log the user out, so the local session ends
		// whatever the server answers.
		appConfigRepository.unRegisterDevice(unregisterDeviceModel, coroutineContext,
				{ LoggedUserSessionHelper.logOutUser(accountManager) },
				{ _: Int, _: String? -> LoggedUserSessionHelper.logOutUser(accountManager) })
	}

	override fun restoreCart() {
		if (myCartRealmRepository == null) {
			val myCartRealmRepository = ProductCartRealmRepository()
			addCloseable(myCartRealmRepository)
			this.myCartRealmRepository = myCartRealmRepository
		}
		// When the repository holds nothing, first() gives null and the current cart is left
		// unchanged.
		val productCartStorageModel = myCartRealmRepository?.first()
		productCartStorageModel?.let {
			myCartManager.setCart(it.productModels)
		}
	}

	override fun storeCart() {
		if (myCartRealmRepository == null) {
			val myCartRealmRepository = ProductCartRealmRepository()
			addCloseable(myCartRealmRepository)
			this.myCartRealmRepository = myCartRealmRepository
		}
		// A new storage model is filled with the current cart contents and then added to the
		// repository.
		val productCartStorageModel = ProductCartStorageModel()
		productCartStorageModel.productModels = myCartManager.cart()
		myCartRealmRepository?.add(productCartStorageModel)
	}

	override fun getLanguageCode(): String? {
		return langCode
	}

	/**
	 * The checks run in order. With an account, its language is used, or "en". With no account and
	 * no stored settings, English is used when isKramerApp is set, else the device language, for
	 * example "fr" on a French device. Otherwise the stored settings' language is used, or "en".
	 */
	private val langCode: String by lazy {
		val accountSettings = requestGetAccountSettingsFromRealm()
		if (accountManager.isAccountExist) {
			accountManager.restoreAccount()?.accountSettings?.language?.languageShortName ?: "en"
		} else if (accountSettings == null) {
			if (appConfigStorage.isKramerApp) Locale.ENGLISH.language
			else Locale.getDefault().language
		} else {
			accountSettings.language?.languageShortName ?: "en"
		}
	}

	private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
		if (accountSettingsRepository == null) {
			val repository = AccountSettingsRepository()
			accountSettingsRepository = repository
			addCloseable(repository)
		}
		return accountSettingsRepository?.first()
	}
}
