/*
 * Shows the logout view only while an account exists, and hides it otherwise. refreshUserProfile
 * passes the account check to the base class's setLogOutVisibility.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(adapter: DrawerAdapter, logOutView: View,
                                     val menuController: MenuController):
        BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist)
    }

}
