/*
 * Loads and saves the account settings for the settings screen, and maps between account currency
 * ids and spinner positions through the currencies manager. Reading uses the locally stored
 * account when one exists and otherwise asks the network repository. Saving sends the settings to
 * the server first. Only on success does it write them to the local settings repository, update
 * the stored account and notify the view. The local repository is created on the first save and
 * then reused.
 */
package com.ralvevex.app13807.fragment.account.mysettings

import com.ralvevex.app13807.AppIdStorage
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13807.model.account.AccountSettings
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.tool.CurrenciesManager
import java.io.Closeable
import timber.log.Timber

class MySettingsPresenter(
        private val view: MySettingsContract.View,
        menuController: MenuController
) : MySettingsContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    /**
     * Stays null until the first successful save; the instance is then created once and handed to
     * addCloseable.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    private val accountManager: AccountManager = menuController.accountManager
    private val currenciesManager: CurrenciesManager = menuController.currenciesManager
    private val appIdStorage: AppIdStorage = menuController.appIdStorage

    /**
     * Looked up once when the presenter is constructed, so serverScreenTitle() returns this cached
     * value.
     */
    private val serverScreenTitle: String = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)


    override fun canChangeAppLocale(): Boolean {
        // The locale may be changed only while appIdStorage reports nothing stored.
        return !appIdStorage.isStored()
    }

    override fun serverScreenTitle(): String {
        return serverScreenTitle
    }

    override fun currencyCodes(): List<String> {
        return currenciesManager.currencyCodes()
    }

    override fun toSpinnerId(currencyId: Int): Int {
        return currenciesManager.toZeroId(currencyId)
    }

    override fun toCurrencyId(accountCurrencyId: Int, spinnerSelectionPos: Int): Int {
        // With an empty currency list no spinner position can be mapped, so the account's own
        // currency id is returned unchanged; otherwise the selected position is converted.
        return if (currenciesManager.isCurrenciesEmpty) accountCurrencyId else currenciesManager.toCurrencyId(spinnerSelectionPos)
    }


    private fun requestSaveAccountSettingsToRealm(accountSettings: AccountSettings) {
        // The Elvis keeps an existing instance, so addCloseable runs for only one repository
        // however many saves happen.
        accountSettingsRepository = accountSettingsRepository ?: AccountSettingsRepository().also { addCloseable(it) }
        accountSettingsRepository!!.add(accountSettings)
    }

    private fun onSaveAccountSuccess(accountSettings: AccountSettings) {
        // The stored account is updated only when one exists and restoreAccount returns non-null;
        // the view is told of success in every case.
        if (accountManager.isAccountExist) {
            accountManager.restoreAccount()?.apply {
                this.accountSettings = accountSettings
                accountManager.storeAccount(this)
            }
        }
        view.onSaveAccountSuccess()
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        // The success lambda saves locally before updating the account and notifying the view; a
        // failure goes to onGetAccountError and nothing is saved locally.
        myAccountRepository.setSettings(accountSettings, deviceId, coroutineContext,
                { requestSaveAccountSettingsToRealm(accountSettings); onSaveAccountSuccess(accountSettings) },
                view::onGetAccountError)
    }

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        // When an account is stored, no network call is made; a null from restoreAccount reaches
        // the view as null settings.
        if (accountManager.isAccountExist) {
            view.onGetAccountSuccess(accountManager.restoreAccount()?.accountSettings, currenciesManager.isCurrenciesEmpty, isOneCurrency())
        } else {
            myAccountRepository.getSettings(deviceId, coroutineContext,
                    { view.onGetAccountSuccess(it, currenciesManager.isCurrenciesEmpty, isOneCurrency()) },
                    view::onGetAccountError)
        }
    }


    private fun isOneCurrency() : Boolean {
        // Zero or one code both count as a single currency, so an empty list also returns true.
        return currencyCodes().size <= 1
    }

}
