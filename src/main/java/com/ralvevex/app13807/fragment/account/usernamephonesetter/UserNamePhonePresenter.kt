/*
 * Copies the entered first name, second name and phone number onto the locally stored account and
 * saves it through the account repository. On success the returned account is stored locally
 * before the view is told, and failures go to the view's error toast.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.model.account.acountmodel.Account

class UserNamePhonePresenter (
        private val view: UserNamePhoneContract.View,
        menuController: MenuController
) : UserNamePhoneContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?) {
        // Without a stored account nothing is saved and the view gets no callback.
        val account = accountManager.restoreAccount() ?: return
        account.firstName = firstName
        account.phoneNumber = phoneNumber
        account.lastName = secondName
        myAccountRepository.saveAccount(account, coroutineContext, {
            accountManager.storeAccount(it)
            view.onChangeContactInfoSuccess()
        }, view::showErrorToast)
    }
}
