/*
 * Builds the violet navigation drawer inside the given container and wires its buttons, item list
 * and slide animation. The constructor inflates the layout, looks up views and then runs the setup
 * steps. The hosting Activity must implement MenuController and supply a VioletMenuTemplate, or
 * the casts in the constructor throw. Drawer slide events pass the offset and bend direction to an
 * AnimationController. That controller shares the list's LinearLayoutManager, the logout and
 * settings buttons, and the wave background. prepareState creates a separate state object that
 * shows or hides the logout button based on the stored account.
 */
package com.ralvevex.app13807.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.template.violet.VioletMenuTemplate
import com.ralvevex.app13807.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.isRtl
import com.ralvevex.app13807.util.extension.android.inflateAndAttach
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.view.animation.BendDirection
import com.ralvevex.app13807.view.animation.WaveBackgroundView
import com.ralvevex.app13807.view.navigationdrawer.AnimationSpeedDrawerLayout

import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    internal val menuController: MenuController
    private val template: VioletMenuTemplate
    private val hideDrawerBtn: ImageView
    private val logoutBtn: View
    private val settingsBtn: TextView
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController

    init {
        // Inflation must come first, because every findViewById below reads from the layout
        // attached here.
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        menuController = activity as MenuController
        // Throws ClassCastException if the activity does not implement MenuController or its
        // template is not the violet one.
        template = menuController.menuTemplate as VioletMenuTemplate
        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon) as ImageView
        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton) as TextView
        linearLayoutManager = LinearLayoutManager(activity)
        // The same layout manager is set on the drawer recycler in setupDrawerItems, so the
        // animation works against the visible list. The RTL flag is read from the window's decor
        // view.
        animationController = AnimationController(linearLayoutManager,
                listOf(logoutBtn, settingsBtn),
                drawerContainer.findViewById(R.id.waveBackground) as WaveBackgroundView,
                activity.window.decorView.isRtl())

        // These steps run after every field above is assigned, because the listeners and item
        // runnables read those fields.
        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)
        drawerContainer.findViewById<View>(R.id.bg).setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground).setBackgroundColor(menuController.brandColor)
    }

    /**
     * Uses the first configured navigation item of the given type, so the button opens the same
     * runnable a drawer row would. If no such item is configured, the button is hidden.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val item = menuController.menuConfigStorage.navigationItems.find { item -> item.type == menuType }
        if (item != null) {
            button.setOnClickListener({
                menuController.navigationController.getDrawerRunnables(item.type, item.itemId, true).run()
            })
        } else {
            button.gone()
        }
    }

    /**
     * The state gets a null adapter, so it only manages the logout view. It is refreshed before
     * returning so visibility already matches the stored account.
     */
    fun prepareState(): VioletNavigationDrawerState {
        val state = VioletNavigationDrawerState(null,
                drawerContainer.findViewById(R.id.log_out_button),
                menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener({ drawer.closeDrawer(Gravity.START) })
        // Closes the drawer first, then logs out, then navigates home, so the home page opens in
        // the logged-out state.
        logoutBtn.setOnClickListener({
            drawer.closeDrawer(Gravity.START)

            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
        })
    }

    /**
     * Example: with a stored app id and items [FEED, MY_SETTINGS, CHAT], the list becomes [back to
     * admin, FEED, CHAT]. MY_SETTINGS is excluded because it has its own settingsBtn.
     */
    private fun setupDrawerItems() {
        val navigationItems = menuController.menuConfigStorage.navigationItems
        val exceptionFromDrawerList = setOf(NavigationItem.MenuType.MY_SETTINGS)
        val drawerItems = ArrayList<DrawerItem>()
        if (menuController.appIdStorage.isStored()) {
            drawerItems.add(DrawerItem(template.drawerBackToAdminIcon, drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                    null, -1, -1, Runnable {
                menuController.disposeCache()
                activity.finish()
            }))
        }
        drawerItems.addAll(navigationItems
                .filter { navigationItem -> !exceptionFromDrawerList.contains(navigationItem.type) }
                .map {
                    // The unread counter is read once per item while the list is built, and every
                    // item receives the value current at that moment.
                    DrawerItem(getDrawerIcon(it.type), it.name, it.type, it.itemId,
                            menuController.unreadMessagesConfig.getUnreadCounter(),
                            menuController.navigationController.getDrawerRunnables(it.type, it.itemId, true))
                })
        drawerContainer.findViewById<View>(R.id.navigation_recycler).let { recyclerView ->
            recyclerView as RecyclerView
            recyclerView.setHasFixedSize(true)
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setAdapter(DrawerAdapter(drawerItems, menuController))
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Bends toward START while the layout still reports the drawer as open, and toward
                // END otherwise.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- " + slideOffset)
                // Runs on every slide callback, so the keyboard is dismissed as soon as the drawer
                // starts moving.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Pins the offset to exactly 1 so the animation settles fully open, whatever the
                // last reported slide offset was.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        // Full-width drawer shifted 64dp past the start edge
        val params = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.setMarginStart(-dp2px(drawerContainer.resources, 64f))
        drawerContainer.layoutParams = params
        drawer.setAnimationDuration(400)
    }

    /**
     * Kotlin requires this when expression to cover every MenuType, so adding a type forces an
     * icon choice here. TOURS and ADDONS share the addon icon.
     */
    private fun getDrawerIcon(type: NavigationItem.MenuType) = when (type) {
        NavigationItem.MenuType.FEED -> template.drawerFeedIcon
        NavigationItem.MenuType.SHOP -> template.drawerShopIcon
        NavigationItem.MenuType.MY_ACCOUNT -> template.drawerMyProfileIcon
        NavigationItem.MenuType.ABOUT -> template.drawerAboutIcon
        NavigationItem.MenuType.GALLERY -> template.drawerGalleryIcon
        NavigationItem.MenuType.CHAT -> template.drawerChatIcon
        NavigationItem.MenuType.MY_SETTINGS -> template.drawerMySettingsIcon
        NavigationItem.MenuType.BOOKING -> template.drawerBookingIcon
        NavigationItem.MenuType.EVENTS -> template.drawerEventIcon
        NavigationItem.MenuType.TOURS -> template.drawerAddonIcon
        NavigationItem.MenuType.ADDONS -> template.drawerAddonIcon
    }
}
