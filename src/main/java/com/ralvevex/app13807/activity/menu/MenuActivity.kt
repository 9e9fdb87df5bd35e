/*
 * Hosts the app's main navigation screen. On creation it sets up the presenter, locale and layout
 * direction, returns to the splash screen if the app config is invalid, and otherwise builds one
 * of three side-menu styles picked by the configured menu type. Each style pairs a side-menu
 * wrapper and an action-bar controller factory in a NavigationControllerImpl, and produces a
 * drawer state object. Lifecycle callbacks and EventBus events are then handed to those two
 * objects. The EventBus subscription only lasts from onStart to onStop, so events reach the screen
 * only while it is started.
 */
package com.ralvevex.app13807.activity.menu

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.BlockScreenActivity
import com.ralvevex.app13807.activity.base.BasePresenterActivity
import com.ralvevex.app13807.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app13807.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app13807.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app13807.activity.menu.drawerinitializer.BaseNavigationDrawerState
import com.ralvevex.app13807.activity.menu.drawerinitializer.BlueberryNavigationDrawerInitializer
import com.ralvevex.app13807.activity.menu.drawerinitializer.SubstanceNavigationDrawerInitializer
import com.ralvevex.app13807.activity.menu.drawerinitializer.VioletNavigationDrawerInitializer
import com.ralvevex.app13807.activity.menu.navigationcontroller.DrawerSideMenu
import com.ralvevex.app13807.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app13807.activity.menu.navigationcontroller.SlidingSideMenu
import com.ralvevex.app13807.activity.splash.SplashActivity
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app13807.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app13807.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app13807.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app13807.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app13807.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.menu.MenuType
import com.ralvevex.app13807.push.PushServiceStarter
import com.ralvevex.app13807.service.ChatService
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app13807.util.language.changing.LocaleChanger
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.ralvevex.app13807.util.popup.PopupService
import com.ralvevex.app13807.view.dialog.ShareDialogHelper
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Locale

class MenuActivity : BasePresenterActivity(), MenuContract.View {

    /**
     * Created lazily on first access. On a fresh launch the first access is the trigger check in
     * onCreate.
     */
    override val popupService: PopupService by lazy { PopupService(this, this) }

    /**
     * Assigned only inside the initDrawer branch for the current menu type. Reading it before
     * initDrawer runs, or after the invalid-config early return, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navigationController: NavigationControllerImpl
    private lateinit var menuPresenter: MenuPresenter
    /**
     * Keeps the helper between requestPermission and the matching result callback. It is cleared
     * after one result, so each helper answers only one request.
     */
    private var permissionHelper: PermissionHelper? = null

    /**
     * Set together with navigationController by the chosen initializer. The event handlers use it
     * to update the chat counter and refresh the profile section.
     */
    private lateinit var drawerState: BaseNavigationDrawerState

    /**
     * Recomputed on every read from the current configuration. For example, an RTL layout
     * direction gives RIGHT, so the menu slides in from the right edge.
     */
    private val menuSlidingGravity: SlideGravity
        get() {
            val configuration = resources.configuration
            return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) SlideGravity.RIGHT else SlideGravity.LEFT
        }

    override fun getPresenter(): BasePresenter = menuPresenter
    override val activity: AppCompatActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_menu)
        // The presenter is built before the config check because it applies the locale and
        // restores the cart, whatever the config state.
        initPresenter()
        initViewDirection()
        // On invalid config this returns before the drawer is built, so navigationController and
        // drawerState stay unassigned while the activity finishes.
        if (handleInvalidAppConfig()) return
        setInputHiddenAdjustPan()
        initDrawer()
        // Only a fresh launch opens the first item and handles the launch intent. On recreation
        // these steps are skipped, so the first item is not opened again.
        if (savedInstanceState == null) {
            Timber.d("onCreate, first time")
            // Index 0 requires a non-empty navigation list. An empty list throws
            // IndexOutOfBoundsException.
            val itemSetting = menuConfigStorage.navigationItems[0]
            // The returned Runnable runs at once, on the main thread, to show the first configured
            // item.
            navigationController.getDrawerRunnables(itemSetting.type, itemSetting.itemId, false).run()
            // A notification in the launch intent is handled only after the default item has been
            // opened.
            navigationController.handleNotificationIntent(intent)
            popupService.checkAnyTrigger()
        } else {
            Timber.d("onCreate, activity recreated")
        }
        initTask()
        onRegisterDeviceToken()
    }

    /**
     * Returns true once it has started the splash screen and finished this one. The caller must
     * then stop all further setup.
     */
    private fun handleInvalidAppConfig(): Boolean {
        if (!appConfigStorage.isValid) {
            SplashActivity.start(this)
            finish()
            return true
        }
        return false
    }

    /**
     * The locale changes only when the presenter allows it, using the presenter's language code.
     * restoreCart pairs with storeCart in onSaveInstanceState.
     */
    private fun initPresenter() {
        menuPresenter = MenuPresenter(this)
        if (menuPresenter.getCanChangeAppLocale()) {
            LocaleChanger.instance.setLocale(this, Locale(menuPresenter.getLanguageCode()))
        }
        menuPresenter.restoreCart()
    }

    /**
     * Only on API 26 and above, the whole window's direction is forced from the default locale.
     * The language "ar" or "iw", compared ignoring case (so "AR" also gives RTL), gives RTL; any
     * other language gives LTR. Below API 26 the direction is left unchanged.
     */
    private fun initViewDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val locale = Locale.getDefault()
            val isRtlLanguage = "ar".equals(locale.language, true) || "iw".equals(locale.language, true)
            window.decorView.layoutDirection = if (isRtlLanguage) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * The when covers all three MenuType values, and every branch must assign both
     * navigationController and drawerState.
     */
    private fun initDrawer() {
        when (menuConfigStorage.menuConfig.menuType) {
            MenuType.ESSENTIAL -> {
                initEssentialMenu()
            }
            MenuType.SUBSTANCE -> {
                initSubstanceMenu()
            }
            MenuType.VIOLET_DREAMS -> {
                initVioletMenu()
            }
        }
    }

    /**
     * Wraps the content in a sliding root menu and blocks clicks on the content while the menu is
     * open. The gravity is set only when the locale can change; otherwise the library default is
     * used.
     */
    private fun initEssentialMenu() {
        val slidingRootNavBuilder = SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.content_navigation_drawer_blueberry)
                .withContentClickableWhenMenuOpened(false)
        if (menuPresenter.getCanChangeAppLocale()) {
            slidingRootNavBuilder.withGravity(menuSlidingGravity)
        }
        val slidingRootNav = slidingRootNavBuilder.inject()

        // The lambda runs later, when initActionBar passes in a toolbar. It captures
        // slidingRootNav so the action-bar controller drives the same menu instance.
        val slidingActionBarControllerProvider =
                { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
                    SlidingActionBarController(
                            activity,
                            findViewById(R.id.drawerLayout),
                            slidingRootNav,
                            toolbar,
                            menuTemplate,
                            listener
                    )
                }

        navigationController = NavigationControllerImpl(this, SlidingSideMenu(slidingRootNav), slidingActionBarControllerProvider)
        drawerState = BlueberryNavigationDrawerInitializer.init(this, findViewById(R.id.drawerLayout), slidingRootNav)
    }

    /**
     * Uses the layout's drawer. The drawer state needs the drawer, its container and the fragment
     * container views.
     */
    private fun initSubstanceMenu() {
        val drawerActionBarControllerProvider =
                { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
                    DrawerActionBarController(
                            activity,
                            findViewById(R.id.drawerLayout),
                            toolbar,
                            menuTemplate,
                            listener
                    )
                }

        navigationController = NavigationControllerImpl(this, DrawerSideMenu(findViewById(R.id.drawerLayout)), drawerActionBarControllerProvider)
        drawerState = SubstanceNavigationDrawerInitializer.init(
                this,
                findViewById(R.id.drawerLayout),
                findViewById(R.id.drawerContainer),
                findViewById(R.id.fragmentContainer)
        )
    }

    /**
     * Uses the same controller factory as the Substance style. Its drawer state comes from an
     * initializer instance's prepareState rather than a static init.
     */
    private fun initVioletMenu() {
        val drawerActionBarControllerProvider =
                { toolbar: Toolbar, listener: BaseActionBarController.OnMenuClosedListener ->
                    DrawerActionBarController(
                            activity,
                            findViewById(R.id.drawerLayout),
                            toolbar,
                            menuTemplate,
                            listener
                    )
                }

        navigationController = NavigationControllerImpl(this, DrawerSideMenu(findViewById(R.id.drawerLayout)), drawerActionBarControllerProvider)
        drawerState = VioletNavigationDrawerInitializer(this, findViewById(R.id.drawerLayout), findViewById(R.id.drawerContainer)).prepareState()
    }

    /**
     * Hands the toolbar to the navigation controller, which was built with the factory lambda for
     * the current menu style.
     */
    override fun initActionBar(toolbar: Toolbar) {
        navigationController.initActionBar(toolbar)
    }

    /**
     * On API 21 and above this tints the recents-screen entry with brandColor. The label and icon
     * are left null.
     */
    private fun initTask() {
        Timber.d("initTask")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val taskDesc = ActivityManager.TaskDescription(null, null, brandColor)
            setTaskDescription(taskDesc)
        }
    }

    /**
     * An intent delivered to the running instance has its notification extras handled the same way
     * as a fresh launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigationController.handleNotificationIntent(intent)
    }

    /**
     * Called once from onCreate. Because onStart also calls tryConnect, a first launch tries to
     * connect the chat twice.
     */
    override fun onRegisterDeviceToken() {
        Timber.d("onRegisterDeviceToken")
        PushServiceStarter.create().start(this)
        ChatService.tryConnect(this)
    }

    /**
     * Undoes onRegisterDeviceToken: the presenter unregisters the token and the chat service is
     * disconnected.
     */
    override fun onUnregisterDeviceToken() {
        Timber.d("onUnregisterDeviceToken")
        menuPresenter.requestUnregisterDeviceToken(this)
        ChatService.disconnect(this)
    }

    /**
     * Saving the cart here lets initPresenter's restoreCart reload it when the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("onSaveInstanceState")
        menuPresenter.storeCart()
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        ChatService.tryConnect(this)
        // Paired with unregister in onStop. Handlers marked ThreadMode.MAIN are delivered on the
        // main thread.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // On each resume, the login dialog check runs first, then the share dialog, then the menu
        // state is refreshed.
        LoginPopupHelper.showLoginDialogIfNecessary(accountManager, loginPopupConfig, this, this)
        attemptShowShareDialog()
        navigationController.updateMenuState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnauthorizedReceived(event: UnauthorizedReceivedEvent) {
        Timber.d("onUnauthorizedReceived")
        // Acts only when no account exists; otherwise the event is ignored.
        if (!accountManager.isAccountExist) {
            ChatService.disconnect(this)
            navigationController.onUnauthorizedReceived()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Throwable::class)
    fun onUpdateMenuAdapterEvent(event: UpdateMenuAdapterEvent) {
        Timber.d("onUpdateMenuAdapterEvent(event = [$event])")
        // The counter value is read from unreadMessagesConfig, not from the event.
        drawerState.updateItemCounter(NavigationItem.MenuType.CHAT, unreadMessagesConfig.unreadCounter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatReceivedEvent(event: ChatMessageReceivedEvent) {
        Timber.d("onChatReceivedEvent(event = [$event])")
        navigationController.onChatMessageReceived()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOpenedEvent(event: ChatOpenedEvent) {
        Timber.d("onChatOpenedEvent(event = [$event])")
        navigationController.onChatRoomOpened(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // This screen is finished before the block screen is started, so it does not stay in the
        // back stack under the block screen.
        finish()
        BlockScreenActivity.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedInReceived(event: UserLoggedInEvent) {
        Timber.d("onUserLoggedInReceived(event = [${event}])")
        drawerState.refreshUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [${event}])")
        drawerState.refreshUserProfile()
        // For a private app, logging out sends the user to the private login screen and closes the
        // menu.
        if (appConfigStorage.isPrivateApp) {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEditReceived(event: ProfileEditEvent) {
        Timber.d("onProfileEditReceived(event = [${event}])")
        drawerState.refreshUserProfile()
    }

    private fun attemptShowShareDialog() {
        Timber.d("attemptShowShareDialog")
        // Both conditions must hold: the app has not been shared yet and the share session has
        // expired.
        if (!marketingPopupConfig.isShared &&
                marketingPopupConfig.isSessionForShareExpired) {
            val shareConfig = appConfigStorage.appSettings.shareConfig
            ShareDialogHelper(this, marketingPopupConfig,
                    brandColor, shareConfig.app)
                    .show()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        menuPresenter.onDestroy()
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        // The navigation controller handles back first. Default back handling runs only when it
        // returns false.
        if (!navigationController.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the pending helper once, and then the helper is dropped.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
        permissionHelper = null
    }

    override fun requestPermission(permissionHelper: PermissionHelper) {
        // The helper is stored before the request so the later result callback can find it. A
        // second request made before that result replaces the first helper.
        this.permissionHelper = permissionHelper
        permissionHelper.attemptRequestPermissions(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MenuActivity::class.java))
        }

        /**
         * Builds the notification extras for opening the given menu type.
         * @param menuType Menu type
         * @return Bundle of extras, created by [NavigationControllerImpl]
         */
        fun createNotificationExtras(menuType: Int, id: String?, redirectUrl: String?): Bundle {
            return NavigationControllerImpl.createNotificationExtras(menuType, id, redirectUrl)
        }
    }
}
