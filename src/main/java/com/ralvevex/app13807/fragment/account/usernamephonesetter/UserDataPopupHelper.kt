/*
 * Decides whether an action can go ahead at once or must first ask for contact data. If the
 * account is missing its first name or phone, the popup is shown and the callback is not invoked.
 * Otherwise the callback's makeRequest gets feedMessage.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager

import com.ralvevex.app13807.activity.menu.MenuController

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(feedMessage: String,
                                          menuController: MenuController,
                                          fragmentManager: FragmentManager,
                                          makeRequestCallback: MakeRequestCallback) {
        // With no stored account, the request is made at once without asking for data.
        if (menuController.accountManager.isAccountExist) {
            val account = menuController.accountManager.restoreAccount()!!
            // The last name is not checked. For example, a first name of "Ann" with an empty phone
            // opens the popup and skips makeRequest.
            if (account.firstName.isNullOrEmpty() || account.phoneNumber.isNullOrEmpty()) {
                menuController.mainTemplate.createUserNamePhonePopup().show(fragmentManager, BaseUserDataInputDialog.TAG)
            } else {
                makeRequestCallback.makeRequest(feedMessage)
            }
        } else {
            makeRequestCallback.makeRequest(feedMessage)
        }
    }
}
