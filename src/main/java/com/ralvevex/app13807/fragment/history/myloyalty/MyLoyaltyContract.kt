/*
 * Pairs a view that receives the loyalty list with a presenter that loads it when asked.
 */
package com.ralvevex.app13807.fragment.history.myloyalty

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.account.MyLoyaltyModel

interface MyLoyaltyContract {
    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
