/*
 * Holds the violet drawer's logout button state, showing it only when the account manager can
 * restore a stored account.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState constructor(adapter: DrawerAdapter?,
                                              logOutView: View,
                                              val menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        // A null result from restoreAccount counts as signed out, which hides the logout view.
        val isAuthorized = menuController.accountManager.restoreAccount() != null
        setLogOutVisibility(isAuthorized)
    }
}
