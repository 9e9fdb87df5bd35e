/*
 * Presenter for the notification screen, built with the view it reports to and the menu
 * controller; a list request writes a debug log entry.
 */
package com.ralvevex.app13807.fragment.history.mynotification

import com.ralvevex.app13807.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View,
                              menuController: MenuController) : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
