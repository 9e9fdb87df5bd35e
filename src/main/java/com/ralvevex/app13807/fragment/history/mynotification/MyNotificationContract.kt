/*
 * Declares the contract for the notification list screen: the presenter is asked for the list, and
 * the view receives it.
 */
package com.ralvevex.app13807.fragment.history.mynotification

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {

        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyNotificationList()
    }
}
