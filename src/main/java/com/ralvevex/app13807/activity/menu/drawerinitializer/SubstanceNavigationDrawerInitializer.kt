/*
 * Sets up the drawer and returns the state object that later refreshes its account-dependent
 * parts. It styles the drawer container with a brand gradient and widens it, then scales the
 * content view as the drawer slides. It inflates the drawer layout into the container, wires the
 * profile, log-out, hide and settings controls, and fills the list with one entry per navigation
 * item. The public init casts the activity to MenuController, so the activity must implement it.
 * The container must be a child of the AnimationSpeedDrawerLayout, or the layout-params cast
 * fails.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app13807.view.substance.SubstanceDrawerUserProfileView
import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    fun init(
        activity: Activity,
        drawer: AnimationSpeedDrawerLayout,
        drawerContainer: LinearLayout,
        fragmentContainer: View
    ): BaseNavigationDrawerState {
        return init(
            activity,
            activity as MenuController,
            drawer,
            drawerContainer,
            fragmentContainer
        )
    }

    private fun init(
        activity: Activity,
        menuController: MenuController,
        drawer: AnimationSpeedDrawerLayout,
        drawerContainer: LinearLayout,
        fragmentContainer: View
    ): BaseNavigationDrawerState {
        Timber.d("init")
        val resources = drawerContainer.resources
        drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, menuController.brandGradient.colors())
        // The cast only succeeds when drawerContainer is a direct child of an
        // AnimationSpeedDrawerLayout.
        val params = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A negative start margin with MATCH_PARENT width pushes the start edge 64dp past the
        // parent's start edge.
        params.marginStart = -dp2px(resources, 64f)
        drawerContainer.layoutParams = params
        val scaleMin = 1.03f
        val scaleMax = 1.0f
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Scale runs linearly from scaleMax at offset 0 to scaleMin at offset 1, e.g. 1.0
                // - (1.0 - 1.03) * 0.5 = 1.015 when half open, so the content grows slightly as
                // the drawer opens.
                val scale = scaleMax - (scaleMax - scaleMin) * slideOffset
                fragmentContainer.scaleX = scale
                fragmentContainer.scaleY = scale
                // This runs on every slide event, so the keyboard is dismissed as soon as the
                // drawer starts moving.
                activity.hideKeyboard()
            }
        })
        drawer.resetAnimationDuration()
        // With attachToRoot true, inflate returns drawerContainer itself, so later lookups on
        // either reference search the same tree.
        val inflatedNavigationDrawer = LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)
        val userProfileView = inflatedNavigationDrawer.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)
        // The profile view is only made visible and clickable when the config allows it; otherwise
        // its layout visibility is left unchanged.
        if (menuController.menuConfigStorage.menuConfig.isProfileAvailable()) {
            userProfileView.visibility = View.VISIBLE
            userProfileView.setMenuController(menuController)
            userProfileView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View) {
                    val navigationController = menuController.navigationController
                    val menuType = NavigationItem.MenuType.MY_ACCOUNT
                    // The item id is looked up on each click, not at init.
                    val navItemId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT)!!
                    navigationController.getDrawerRunnables(menuType, navItemId, true).run()
                }
            })
        }
        // This view is handed to the state object, which toggles its visibility from the stored
        // account.
        val logOutView = drawerContainer.findViewById<View>(R.id.log_out_button)
        logOutView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            }
        })

        val recyclerView = inflatedNavigationDrawer.findViewById<RecyclerView>(R.id.navigation_recycler)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager

        val drawerItems = ArrayList<DrawerItem>()
        val navigationItems = menuController.menuConfigStorage.navigationItems
        val navTemplate = menuController.menuTemplate
        // Indexed by NavigationItem.MenuType ordinal
        val iconResArray = arrayOf<Int?>(
            navTemplate.drawerFeedIcon,
            navTemplate.drawerShopIcon,
            navTemplate.drawerMyProfileIcon,
            navTemplate.drawerAboutIcon,
            navTemplate.drawerGalleryIcon,
            navTemplate.drawerChatIcon,
            navTemplate.drawerMySettingsIcon,
            navTemplate.drawerBookingIcon,
            navTemplate.drawerEventIcon,
            navTemplate.drawerTourIcon,
            navTemplate.drawerAddonIcon
        )
        // The back-to-admin entry goes first in the list and exists only when an app id is stored;
        // its runnable clears the cache and then finishes the activity.
        if (menuController.appIdStorage.isStored) {
            val backToAdminIconResId = navTemplate.drawerBackToAdminIcon
            val title = resources.getString(R.string.BACK_TO_ADMIN)
            val runnables = object : Runnable {
                override fun run() {
                    menuController.disposeCache()
                    activity.finish()
                }
            }
            // It has no menu type, and -1 fills both the item id and the unread counter.
            drawerItems.add(DrawerItem(backToAdminIconResId, title, null, -1, -1, runnables))
        }
        for (navItem in navigationItems) {
            val menuType = navItem.type
            // Settings and account are left out because they have their own controls: the settings
            // button and the profile view.
            if (menuType != NavigationItem.MenuType.MY_SETTINGS && menuType != NavigationItem.MenuType.MY_ACCOUNT) {
                // The menu type's ordinal picks the icon, e.g. ordinal 0 gives drawerFeedIcon and
                // ordinal 3 gives drawerAboutIcon.
                val iconResId = iconResArray[menuType.ordinal]
                val title = navItem.name
                val navItemId = navItem.itemId
                // Every entry gets the same counter value, read once here at init.
                val unreadMessagesConfig = menuController.unreadMessagesConfig.unreadCounter
                // Each entry's navigation runnable is built now, while the list is assembled, not
                // when it is tapped.
                val runnable = menuController.navigationController.getDrawerRunnables(menuType, navItemId, true)
                drawerItems.add(DrawerItem(iconResId, title, menuType, navItemId, unreadMessagesConfig, runnable))
            }
        }
        val drawerAdapter = DrawerAdapter(drawerItems, menuController)
        recyclerView.adapter = drawerAdapter

        val hideDrawerIcon = drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon)
        hideDrawerIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                drawer.closeDrawer(Gravity.START)
            }
        })

        // The settings button is looked up in the whole activity and hidden when the config has no
        // MY_SETTINGS item.
        val settingsContainer = activity.findViewById<FrameLayout>(R.id.settings_button)
        val myItemId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        if (myItemId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View) {
                    Timber.d("onSettingsClick")
                    val runnable = menuController.navigationController
                        .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, myItemId, true)
                    runnable.run()
                }
            })
        }
        val logOutButton = activity.findViewById<FrameLayout>(R.id.log_out_button)
        // Order: close the drawer, log out, then navigate to the home page.
        logOutButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                Timber.d("onLogoutClick")
                drawer.closeDrawer(Gravity.START)
                menuController.navigationController.goLogOut()
                menuController.navigationController.goHomePage()
            }
        })

        val drawerNavigationState = SubstanceNavigationDrawerState(
            drawerAdapter,
            userProfileView,
            logOutView,
            menuController
        )
        // Refreshing once here makes the profile view and log-out visibility match the stored
        // account before the state is first used.
        drawerNavigationState.refreshUserProfile()
        return drawerNavigationState
    }
}
