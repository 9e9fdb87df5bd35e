/*
 * Adapts an AnimationSpeedDrawerLayout to SideMenu by tying the open state to its start-edge
 * drawer.
 */
package com.ralvevex.app13807.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {
    override var isMenuOpen: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)
        set(value) = when (value) {
            true -> drawerLayout.openDrawer(GravityCompat.START)
            false -> drawerLayout.closeDrawer(GravityCompat.START)
        }
}
