/*
 * Open-state contract shared by the drawer and sliding side menus.
 */
package com.ralvevex.app13807.activity.menu.navigationcontroller

interface SideMenu {
    var isMenuOpen: Boolean
}
