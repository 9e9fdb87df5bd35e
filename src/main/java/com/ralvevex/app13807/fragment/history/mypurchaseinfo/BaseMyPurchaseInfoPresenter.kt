/*
 * Presenter that requests one purchase by id from the account repository within the presenter's
 * coroutineContext and sends the result to the view's onPurchaseReceived, or a failure to its
 * showErrorToast.
 */
package com.ralvevex.app13807.fragment.history.mypurchaseinfo

import com.ralvevex.app13807.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository) : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        myAccountRepository.getMyPurchaseProduct(purchaseId,
                coroutineContext,
                view::onPurchaseReceived,
                view::showErrorToast)
    }

}
