/*
 * Defines the contract between the purchase history screen and its presenter. The presenter
 * fetches pages of purchases and deletes a purchase by id. The view receives each page with its
 * paging flag, the id of a deleted purchase, or an error id and message.
 */
package com.ralvevex.app13807.fragment.history.mypurchaselist

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeletePurchase(purchaseId: Int)
    }

    interface View : BasePaginationListView {

        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun onPurchaseDeleted(purchaseId: Int)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }
}
