/*
 * Forwards requestUserProfile to the account repository under this presenter's coroutine context.
 * A successful load reaches the view through onUserProfileReceived, and a failure reaches it
 * through onProfileRequestError with the error code and message.
 */
package com.ralvevex.app13807.fragment.profile.userprofile

import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View, private val myAccountRepository: MyAccountRepository) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId,
                coroutineContext = this.coroutineContext,
                onSuccess = { view.onUserProfileReceived(it) },
                onFailed = { code, message -> view.onProfileRequestError(code, message) })
    }
}
