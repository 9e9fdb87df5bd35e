/*
 * Keeps the drawer views that depend on the signed-in user. refreshUserProfile reads the stored
 * account, shows the log-out view only when an account exists, and then fills or clears the
 * profile view.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13807.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(
    drawerAdapter: DrawerAdapter,
    private val userProfileView: SubstanceDrawerUserProfileView?,
    logOutView: View,
    val menuController: MenuController
) : BaseNavigationDrawerState(drawerAdapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    /**
     * A null profile view skips both updates; a non-null one gets exactly one of the two calls.
     */
    private fun setUserProfile(account: Account?) {
        userProfileView?.let {
            if (account != null) {
                it.setUserAccount(account)
            }
            if (account == null) {
                it.setNoUserAccount()
            }
        }
    }
}
