/*
 * Adapts a SlidingRootNav to SideMenu by mapping the open-state property onto isMenuOpened,
 * openMenu and closeMenu.
 */
package com.ralvevex.app13807.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {
    override var isMenuOpen: Boolean
        get() = slidingRootNav.isMenuOpened
        set(value) = when (value) {
            true -> slidingRootNav.openMenu()
            false -> slidingRootNav.closeMenu()
        }
}
