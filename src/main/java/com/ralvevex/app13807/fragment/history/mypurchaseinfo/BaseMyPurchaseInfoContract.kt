/*
 * Declares the contract for a purchase detail screen: the presenter loads one purchase by id, and
 * the view either receives the PurchaseModel or shows an error toast.
 */
package com.ralvevex.app13807.fragment.history.mypurchaseinfo

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {

        fun onPurchaseReceived(model: PurchaseModel)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestPurchaseProduct(purchaseId: Int)
    }

}
