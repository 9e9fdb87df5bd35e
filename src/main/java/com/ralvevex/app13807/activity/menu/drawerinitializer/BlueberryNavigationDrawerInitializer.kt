/*
 * Builds the side menu for an activity: it locks the drawer, fills the navigation RecyclerView
 * with one DrawerItem per configured entry, and wires the hide, settings and logout views. The
 * activity also acts as MenuController, which supplies the template icons, the stored menu config
 * and the navigation runnables. The returned state object is refreshed once before it is handed
 * back.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav

import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout, slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The activity must implement MenuController; otherwise this cast throws
        // ClassCastException.
        return initNavigationDrawer(activity, activity as MenuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController, drawer: AnimationSpeedDrawerLayout, slidingRootNav: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val templateMenu = menuController.menuTemplate
        // The DrawerLayout is locked closed on the start side, so user gestures cannot open it;
        // the menu itself is closed through slidingRoot.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        drawer.resetAnimationDuration()

        val recycler = activity.findViewById<RecyclerView>(R.id.navigation_recycler)
        recycler.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = layoutManager
        // Puts the scrollbar on the edge given by the layout direction: right in RTL layouts, left
        // otherwise.
        recycler.verticalScrollbarPosition = getScrollBarPosition(activity)
        for (decoration in templateMenu.getItemDecorations(activity as Context)) {
            recycler.addItemDecoration(decoration)
        }
        // The order here must follow the MenuType enum, because each item's icon is looked up by
        // its type's ordinal below.
        val icons = arrayOf(templateMenu.drawerFeedIcon, templateMenu.drawerShopIcon,
                templateMenu.drawerMyProfileIcon, templateMenu.drawerAboutIcon, templateMenu.drawerGalleryIcon,
                templateMenu.drawerChatIcon, templateMenu.drawerMySettingsIcon,
                templateMenu.drawerBookingIcon, templateMenu.drawerEventIcon,
                templateMenu.drawerTourIcon, templateMenu.drawerAddonIcon)

        val navigationItems = mutableListOf<DrawerItem>()
        // When an app id is stored, a back-to-admin entry is added first, so it sits at the top of
        // the list. It has no menu type, uses -1 for its id and unread count, and clears the cache
        // before finishing the activity.
        if (menuController.appIdStorage.isStored()) {
            navigationItems.add(DrawerItem(templateMenu.drawerBackToAdminIcon,
                    activity.getString(R.string.BACK_TO_ADMIN), null, -1,
                    -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            }))
        }
        val itemsConfigs = menuController.menuConfigStorage.navigationItems
        for ((navigationItemType, title, itemId) in itemsConfigs) {
            if (navigationItemType == NavigationItem.MenuType.MY_SETTINGS) {
                //My settings is located on the special place
                continue
            }
            // The ordinal picks the matching icon; a type whose ordinal is beyond the eleven icons
            // would throw ArrayIndexOutOfBoundsException.
            val icon = icons[navigationItemType.ordinal]
            // Every item gets the same unread counter; the adapter decides where it is shown.
            val unreadMessagesCount = menuController.unreadMessagesConfig.unreadCounter
            val handler = menuController
                    .navigationController
                    .getDrawerRunnables(navigationItemType, itemId, true)
            val drawerItem = DrawerItem(icon, title, navigationItemType, itemId,
                    unreadMessagesCount, handler)
            navigationItems.add(drawerItem)
        }

        val navigationAdapter = DrawerAdapter(navigationItems, menuController)
        recycler.adapter = navigationAdapter

        val hideIcon = activity.findViewById<ImageView>(R.id.drawer_hide_icon)
        hideIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                slidingRootNav.closeMenu()
            }
        })

        val settingsContainer = activity.findViewById<LinearLayout>(R.id.settings_container)
        // MY_SETTINGS is kept out of the list and gets its own container; with no configured id,
        // the container is hidden and has no click handler.
        val myAccountId: Int? = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        if (myAccountId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    Timber.d("onSettingsClick")
                    menuController.navigationController
                            .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, myAccountId, true).run()
                }
            })
        }

        val logOutContainer = activity.findViewById<LinearLayout>(R.id.logout_container)
        logOutContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Timber.d("onLogoutClick")
                // The menu is closed first, then the user is logged out, then navigation moves to
                // the home page.
                slidingRootNav.closeMenu()
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }
        })
        val navigationDrawerState = BlueberryNavigationDrawerState(navigationAdapter, logOutContainer, menuController)
        // Called once here so the logout view's visibility matches the account state from the
        // start.
        navigationDrawerState.refreshUserProfile()
        return navigationDrawerState
    }

    private fun getScrollBarPosition(activity: Activity): Int {
        val resources = activity.resources
        val configuration = resources.configuration
        return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) View.SCROLLBAR_POSITION_RIGHT
        else View.SCROLLBAR_POSITION_LEFT
    }

}
