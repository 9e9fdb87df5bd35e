/*
 * Validates and submits the user's contact details from a dialog, then copies the accepted values
 * into the stored account. attemptSetInfo keeps the four inputs in fields, checks only the groups
 * the view currently shows and builds a ClientContactInfo from them. It then sends that object
 * through the account repository. Each validator logs and flags its own field on the view when it
 * fails. The success callback reads the same fields, so attemptSetInfo must run before any
 * validator or callback touches them.
 */
package com.ralvevex.app13807.fragment.account.personalinfosetter

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.model.account.ClientContactInfo
import com.ralvevex.app13807.util.validation.isValidCellPhone
import com.ralvevex.app13807.util.validation.isValidEmail
import timber.log.Timber

class PersonalInfoSetterPresenter(
        private val view: PersonalInfoSetterContract.View,
        menuController: MenuController
) : PersonalInfoSetterContract.Presenter() {

    /**
     * Set by each attemptSetInfo call and read again in the repository success callback; reading
     * before the first call throws UninitializedPropertyAccessException.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var phoneNumber: String
    private lateinit var email: String

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val accountManager: AccountManager = menuController.accountManager


    private fun isFirstNameValid() : Boolean {
        // Only an empty string fails; a value of spaces passes this check.
        val isValid = firstName.isNotEmpty()
        if (!isValid) {
            Timber.d("isFirstNameValid, firstName[$firstName] is wrong")
            view.showFirstNameInvalid()
        }
        return isValid
    }

    private fun isLastNameValid() : Boolean {
        val isValid = lastName.isNotEmpty()
        if (!isValid) {
            Timber.d("isLastNameValid, lastName[$lastName] is wrong")
            view.showLastNameInvalid()
        }
        return isValid
    }

    private fun isPhoneValid() : Boolean {
        // Delegates the format rule to isValidCellPhone; a failure only flags the field on the
        // view.
        val isValid = isValidCellPhone(phoneNumber)
        if (!isValid) {
            Timber.d("isPhoneValid, phone[$phoneNumber] is wrong")
            view.showPhoneInvalid()
        }
        return isValid
    }

    private fun isEmailValid() : Boolean {
        // Delegates the format rule to isValidEmail; a failure only flags the field on the view.
        val isValid = isValidEmail(email)
        if (!isValid) {
            Timber.d("isEmailValid, email[$email] is wrong")
            view.showEmailInvalid()
        }
        return isValid
    }


    override fun attemptSetInfo(firstName: String, lastName: String, phoneNumber: String, email: String) {
        Timber.d("attemptSetInfo")
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.email = email
        // With contact info disabled, the dialog closes without validation or a request.
        if (view.isContactInfoEnabled()) {
            ClientContactInfo().also {
                if (view.isUserNameVisible()) {
                    // Short-circuits, so an invalid first name hides a last-name error; the return
                    // leaves attemptSetInfo and no request is sent.
                    if (!isFirstNameValid() || !isLastNameValid()) {
                        return
                    }
                    it.firstName = this.firstName
                    it.lastName = this.lastName
                }
                // Validation stops at the first invalid visible group, so errors in later groups
                // are not shown yet.
                if (view.isPhoneVisible()) {
                    if (!isPhoneValid()) {
                        return
                    }
                    it.phoneNumber = this.phoneNumber
                }
                if (view.isEmailVisible()) {
                    if (!isEmailValid()) {
                        return
                    }
                    it.email = this.email
                }
                // Groups hidden by the view stay unset on the ClientContactInfo sent to the
                // server.
                requestChangeContactInfo(it)
            }
        } else {
            view.closeDialog()
        }
    }

    private fun requestChangeContactInfo(clientContactInfo: ClientContactInfo) {
        Timber.d("requestChangeContactInfo")
        // On success the view is notified first; visibility is asked again when the callback runs,
        // and only the visible values are copied into the account manager.
        myAccountRepository.changeContactInfo(clientContactInfo, coroutineContext, {
            view.onChangeContactInfoSuccess()
            if (view.isUserNameVisible()) {
                accountManager.setAccountUserName(firstName, lastName)
            }
            if (view.isPhoneVisible()) {
                accountManager.setAccountPhoneNumber(phoneNumber)
            }
            if (view.isEmailVisible()) {
                accountManager.setAccountEmail(email)
            }
        }, view::showErrorMessage)
    }

}
