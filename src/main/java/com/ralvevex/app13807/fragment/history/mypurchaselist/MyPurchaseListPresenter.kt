/*
 * Loads the user's purchases page by page and deletes single purchases, passing each repository
 * result to the view. Paging uses lastId as a cursor: a non-pagination request clears it, and each
 * non-empty page moves it forward.
 */
package com.ralvevex.app13807.fragment.history.mypurchaselist

import com.ralvevex.app13807.activity.menu.MenuController

import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController)
    : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        menuController.shopRepository.deletePurchase(purchaseId, coroutineContext,
                { view.onPurchaseDeleted(purchaseId) },
                view::showErrorToast)
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // Example: a refresh sends null, and if that page ends with id 42, the next scroll load
        // sends 42. An empty page leaves the cursor unchanged.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext,
                {
                    val data = it.data
                    if (data != null && data.isNotEmpty()) {
                        // The cursor is advanced before the view is notified, so a load that the
                        // view starts next already uses the new id.
                        lastId = data.last().id
                    }
                    view.onPurchasesPaginationInfoRequestSuccess(it, isPagination)
                    view.hideLoading()
                },
                { errorId, errorMsg ->
                    view.showErrorToast(errorId, errorMsg)
                    view.hideLoading()
                })
    }
}
