/*
 * Loyalty presenter that keeps the view and menu controller it is given. A list request writes a
 * debug log entry.
 */
package com.ralvevex.app13807.fragment.history.myloyalty

import com.ralvevex.app13807.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                         private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }

}
