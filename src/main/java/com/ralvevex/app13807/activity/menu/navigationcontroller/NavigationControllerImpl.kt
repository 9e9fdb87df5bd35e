/*
 * Routes every screen change in the menu activity: fragments are swapped into one frame container,
 * full-screen viewers and policy pages are started as separate activities, and notification
 * intents are turned into the matching screen. Drawer items come in as Runnables from
 * getDrawerRunnables; when they must go on the back stack, the replacement is parked in
 * pendingFragmentRunnable and only runs when the action bar controller reports the menu closed
 * through onMenuClosed. Every back stack change calls updateMenuState, which turns the drawer on
 * or off for the fragment now on screen. The replace helpers share one rule: a tagged fragment
 * that is already visible is not opened again. Back presses are handled in a fixed order: first
 * the side menu, then the fragment, then the back stack.
 */
package com.ralvevex.app13807.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.transition.Fade

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app13807.activity.FullscreenImageActivity
import com.ralvevex.app13807.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.activity.menu.NavigationController
import com.ralvevex.app13807.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app13807.flow.about.policies.PoliciesActivity
import com.ralvevex.app13807.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13807.fragment.account.MyAccountFragment
import com.ralvevex.app13807.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app13807.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app13807.fragment.addon.BaseAddonFragment
import com.ralvevex.app13807.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app13807.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13807.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app13807.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app13807.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app13807.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app13807.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13807.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13807.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app13807.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13807.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app13807.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app13807.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13807.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app13807.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13807.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app13807.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app13807.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13807.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13807.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app13807.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13807.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13807.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app13807.fragment.shop.WebPaymentFragment
import com.ralvevex.app13807.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13807.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13807.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13807.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app13807.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app13807.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13807.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app13807.model.account.usermodel.User
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.chat.ChatInitialMessage
import com.ralvevex.app13807.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app13807.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app13807.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.settings.NavigationItem.MenuType
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.productdetails.Description
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.clearCookies
import com.ralvevex.app13807.util.compareTag
import com.ralvevex.app13807.util.listener.OnBackPressListener
import com.ralvevex.app13807.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Registers itself with the activity's fragment manager during construction and acts as the action
 * bar's menu-closed listener. The action bar controller is built lazily by
 * createActionBarController once a toolbar exists.
 */
class NavigationControllerImpl(
    val activity: MenuActivity,
    private val sideMenu: SideMenu,
    private val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController
) : NavigationController, FragmentManager.OnBackStackChangedListener,
    BaseActionBarController.OnMenuClosedListener {

    companion object {
        private val TAG = NavigationControllerImpl::class.java.simpleName

        /**
         * Keys shared by createNotificationExtras and handleNotificationIntent; both sides must
         * use the same names for a notification to be routed.
         */
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        /**
         * Returned by getInt when an intent has extras but no type key, which sends it down the
         * chat-action path instead of the numbered cases.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        /**
         * Builds the extras that handleNotificationIntent reads back. For example, type 5 with any
         * data and id opens the bookings view of my profile, and -1 falls through to the
         * chat-action check. A null data or id is stored as null and is only logged.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val extras = Bundle()
            extras.putInt(NOTIFICATION_TYPE_EXTRA, type)
            extras.putString(NOTIFICATION_DATA, data)
            extras.putString(NOTIFICATION_ID, id)
            return extras
        }
    }

    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    private val menuController: MenuController = activity

    /**
     * Holds at most one deferred drawer navigation; a second drawer tap before the menu closes
     * overwrites the first. It is cleared after it runs.
     */
    private var pendingFragmentRunnable: Runnable? = null

    /**
     * Null until initActionBar is called, and the safe calls in updateMenuState then do nothing,
     * so the drawer state only takes effect once a toolbar has been supplied.
     */
    private var actionBarController: BaseActionBarController? = null

    private val fragmentTransition: Transition
    private val fragmentBackTransition: Transition

    /**
     * The fragment last committed by replaceFragment. Back stack pops and the gallery path do not
     * update it, so it can differ from what the container shows; the gallery transition uses it to
     * set return animations on the outgoing screen.
     */
    private var currentFragment: Fragment? = null

    init {
        fragmentTransition =
            TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)
        fragmentBackTransition =
            TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)

        // From here on, every push or pop on the back stack triggers onBackStackChanged, and
        // through it updateMenuState.
        fragmentManager.addOnBackStackChangedListener(this)

        // Popups are loaded into the popup service at construction, before any drawer Runnable or
        // goFeed calls runPopupIfNeed.
        val popupConfig = menuController.appConfigStorage.appPopups
        menuController.popupService.updatePopups(popupConfig)
    }

    /**
     * Must be called once the toolbar is inflated; this controller passes itself as the
     * OnMenuClosedListener, which is how deferred drawer navigation gets run.
     */
    fun initActionBar(toolbar: Toolbar) {
        actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * When one of the three chat screens is in the container, no menu refresh event is posted.
     * Only when the user is elsewhere does an UpdateMenuAdapterEvent go out on the default
     * EventBus.
     */
    fun onChatMessageReceived() {
        val currentFragment = fragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment is BaseChatHistoryFragment || currentFragment is BaseChatSearchFragment
            || currentFragment is BaseChatRoomFragment
        ) {
            return
        }
        EventBus.getDefault().post(UpdateMenuAdapterEvent())
    }

    /**
     * Does nothing unless a chat room fragment is in the container. A null conversationId skips
     * the unread removal but still posts the menu refresh.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val currentFragment = fragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment !is BaseChatRoomFragment) {
            return
        }
        if (conversationId != null) {
            menuController.unreadMessagesConfig.removeUnreadChat(conversationId)
        }
        EventBus.getDefault().post(UpdateMenuAdapterEvent())
    }

    // FragmentManager.OnBackStackChangedListener implementation
    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled leave the drawer state and options
     * menu as they were; the early return skips invalidateOptionsMenu as well.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment !is OnDrawerOptionEnabled) {
            return
        }
        Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
        if (currentFragment.isDrawerEnabled()) {
            actionBarController?.turnOn()
        } else {
            actionBarController?.turnOff()
        }
        // Rebuilds the options menu so the toolbar matches the drawer state that was just applied.
        activity.invalidateOptionsMenu()
    }

    /**
     * Builds the action but does not run it; the caller decides when. With addToBackStack true,
     * each Runnable parks the fragment switch until the menu closes, yet runPopupIfNeed still runs
     * at once, so the popup can appear before the new screen. The tag given for each item is the
     * one isFragmentExist later checks.
     */
    override fun getDrawerRunnables(type: MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            MenuType.FEED -> Runnable {
                openDrawerFragment(
                    menuController.feedTemplate.createFeedFragment(),
                    addToBackStack,
                    BaseNewsFeedFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.SHOP -> Runnable {
                openDrawerFragment(
                    menuController.shopTemplate.createCategoriesFragment(),
                    addToBackStack,
                    BaseShopCategoriesFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_ACCOUNT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createMyProfileFragment(),
                    addToBackStack,
                    BaseMyProfileFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ABOUT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createAboutUsFragment(menuController.appId),
                    addToBackStack,
                    BaseAboutUsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            // The app setting picks the gallery entry screen: the album list, or the file list
            // with a null album, which is the form used when no album is chosen.
            MenuType.GALLERY -> Runnable {
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown) {
                    openDrawerFragment(
                        menuController.galleryTemplate.createGalleryAlbumsFragment(),
                        addToBackStack,
                        BaseGalleryAlbumsFragment.TAG
                    )
                } else {
                    openDrawerFragment(
                        menuController.galleryTemplate.createGalleryFilesFragment(null),
                        addToBackStack,
                        BaseGalleryFilesFragment.TAG
                    )
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.CHAT -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createChatHistoryFragment(),
                    addToBackStack,
                    BaseChatHistoryFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_SETTINGS -> Runnable {
                openDrawerFragment(
                    MySettingsFragment.newInstance(),
                    addToBackStack,
                    MySettingsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.BOOKING -> Runnable {
                openDrawerFragment(
                    menuController.bookingTemplate.createCategoryFragment(),
                    addToBackStack,
                    BaseBookingCategoryFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.EVENTS -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createEventsFragment(),
                    addToBackStack,
                    BaseEventsFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
            // TOURS throws while the Runnable is being built, so the caller fails at
            // getDrawerRunnables rather than when the item is run.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
            // Every addon item shares BaseAddonFragment.TAG and differs only by itemId;
            // isFragmentExist exempts addon fragments so switching between addons always replaces
            // the screen.
            MenuType.ADDONS -> Runnable {
                openDrawerFragment(
                    menuController.mainTemplate.createAddonFragment(itemId),
                    addToBackStack,
                    BaseAddonFragment.TAG
                )
                menuController.popupService.runPopupIfNeed(type)
            }
        }
    }

    /**
     * needAddToBack does double duty: it picks deferred versus immediate replacement and is also
     * passed as checkIfExist. So a deferred switch skips an already visible screen, while an
     * immediate one always replaces, and then without a back stack entry.
     */
    private fun openDrawerFragment(fragment: Fragment, needAddToBack: Boolean, tag: String) {
        if (needAddToBack) {
            // Captured now but committed from onMenuClosed, after the menu has finished closing.
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, needAddToBack) }
            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, tag, needAddToBack)
        }
    }

    /**
     * Used only for feed notifications. Unlike the drawer path, it commits at once, adds to the
     * back stack and runs the feed popup check right away.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        replaceFragment(
            menuController.feedTemplate.createFeedFragment(),
            true,
            BaseNewsFeedFragment.TAG,
            true
        )
        menuController.popupService.runPopupIfNeed(MenuType.FEED)
    }

    /**
     * Opens my profile with argument 1, where goMyBookings passes 2. Because both share
     * BaseMyProfileFragment.TAG, neither opens if a my-profile screen is already visible.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(
            menuController.mainTemplate.createMyProfileFragment(1),
            true,
            BaseMyProfileFragment.TAG,
            true
        )
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(
            menuController.mainTemplate.createMyProfileFragment(2),
            true,
            BaseMyProfileFragment.TAG,
            true
        )
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * Without extras, nothing happens. A type outside the listed values, for example 9, matches no
     * branch and is silently ignored after logging.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }

        // Read once and reused; the null check above guarantees the non-null assertion on the next
        // line holds.
        val extras = intent.extras

        val pushType = extras!!.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
        Timber.d(
            "handleNotificationIntent, type=" + pushType +
                    ", data=" + extras.getString(NOTIFICATION_DATA) +
                    ", id=" + extras.getString(NOTIFICATION_ID)
        )

        when (pushType) {
            NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
            // purchase notifications
            0, 1, 2, 3 -> goMyPurchases()
            // booking notifications
            4, 5, 6, 8 -> goMyBookings()
            // feed notification
            7 -> goFeed()
        }
    }

    /**
     * Acts only on the chat-notification action; any other action is logged and dropped.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        val action = intent.action
        if (action != "ACTION_CHAT_NOTIFICATION_OPENED") {
            Timber.v("handleNotificationIntent, action " + intent.action)
            return
        }

        Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
        // Expects the extra to hold a ChatMessage; the cast to a non-null type throws when it is
        // missing or of another type. The message is converted with fromMessage into a
        // conversation model so the normal existing-room path can open it.
        val message = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
        goExistedChatRoom(fromMessage(message))
    }

    /**
     * A null tag is replaced by an empty string so the tag check can run. When compareTag matches
     * the current screen against these login-dependent screens, that screen is popped first. The
     * login or sign-in screen is opened in every case.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        val currentFragment = fragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment != null) {
            val tag = if (currentFragment.tag == null) "" else currentFragment.tag
            if (compareTag(
                    tag!!,
                    MyAccountFragment.TAG,
                    BaseMyProfileFragment.TAG,
                    BaseUserProfileFragment.TAG,
                    BaseChatHistoryFragment.TAG,
                    BaseChatRoomFragment.TAG,
                    BaseBookingCategoryFragment.TAG,
                    BaseBookingCalendarFragment.TAG,
                    BaseEventCalendarFragment.TAG
                )
            ) {
                fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    /**
     * Returns early unless the activity is at least STARTED, so no pops are queued while it is
     * stopped.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        // The count is read once. Each popBackStack call queues one asynchronous pop, so with 3
        // entries three pops are queued and the stack empties back to the root screen.
        val count = fragmentManager.backStackEntryCount
        for (i in 0 until count) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName " + pdfFileName)
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * A logged-in user opening their own id gets the my-profile screen; otherwise, and whenever
     * loggedUserId is null, the user-profile screen for profileId is opened.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            replaceFragment(
                menuController.mainTemplate.createMyProfileFragment(),
                true,
                BaseMyProfileFragment.TAG,
                true
            )
        } else {
            replaceFragment(
                menuController.mainTemplate.createUserProfileFragment(profileId),
                true,
                BaseUserProfileFragment.TAG,
                true
            )
        }
    }

    /**
     * Uses the same choice as goProfile; the userPhoto argument plays no part in the transaction.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId " + profileId + ", myId " + myId)
        if (myId != null && profileId == myId) {
            replaceFragment(
                menuController.mainTemplate.createMyProfileFragment(),
                true,
                BaseMyProfileFragment.TAG,
                true
            )
        } else {
            replaceFragment(
                menuController.mainTemplate.createUserProfileFragment(profileId),
                true,
                BaseUserProfileFragment.TAG,
                true
            )
        }
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        replaceFragment(
            menuController.mainTemplate.createEditProfileFragment(),
            true,
            BaseEditProfileFragment.TAG,
            true
        )
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * This and goMySettingsAfterLogin both open MyAccountFragment under one tag, so neither runs
     * while any MyAccountFragment variant is visible.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * When a token exists, the session is ended through LoggedUserSessionHelper before the login
     * variant is shown; without a token, the sign-in variant is shown. Both use
     * MyAccountFragment.TAG, so a visible account screen blocks the switch.
     */
    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears cookies, then lets the menu controller unregister the device token; no screen change
     * happens here.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        replaceFragment(
            menuController.feedTemplate.createNewPostFragment(),
            true,
            BaseNewPostFragment.TAG,
            true
        )
    }

    /**
     * Shares BaseNewPostFragment.TAG with goNewPost, so editing cannot start while the new-post
     * screen is visible, and the reverse.
     */
    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed " + feed)
        replaceFragment(
            menuController.feedTemplate.createEditPostFragment(feed),
            true,
            BaseNewPostFragment.TAG,
            true
        )
    }

    /**
     * Feed and gallery comments share BaseCommentsFragment.TAG; the overloads differ only in which
     * template builds the fragment.
     */
    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel " + feedModel)
        replaceFragment(
            menuController.feedTemplate.createCommentsFragment(feedModel),
            true,
            BaseCommentsFragment.TAG,
            true
        )
    }

    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem " + galleryItem)
        replaceFragment(
            menuController.galleryTemplate.createCommentsFragment(galleryItem),
            true,
            BaseCommentsFragment.TAG,
            true
        )
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * The image is prefetched before the viewer activity starts, so loading can begin during the
     * shared-element animation.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with subcategories opens another categories screen whose tag has the category id
     * appended. For id 12 the tag is BaseShopCategoriesFragment.TAG followed by 12, so nested
     * levels do not block each other in isFragmentExist. A leaf category opens its product list.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        val subcategory = if (category.isAnySubCategory) category else null
        if (subcategory != null) {
            replaceFragment(
                menuController.shopTemplate.createCategoriesFragment(category),
                true,
                BaseShopCategoriesFragment.TAG + category.id,
                true
            )
            return
        }
        replaceFragment(
            menuController.shopTemplate.createProductListFragment(category),
            true,
            BaseProductListFragment.TAG,
            true
        )
    }

    override fun goShopCategory() {
        replaceFragment(
            menuController.shopTemplate.createCategoriesFragment(),
            true,
            BaseShopCategoriesFragment.TAG,
            true
        )
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(
            menuController.shopTemplate.createAboutProductFragment(aboutProductModelList),
            true,
            BaseAboutProductFragment.TAG,
            true
        )
    }

    /**
     * With a shared image, the activity starts with options built from that view for the
     * shared-element animation; with null, it starts plainly.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            val options = BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
            activity.startActivity(intent, options)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Passes false for checkIfExist, so a product details screen opens even when another one is
     * visible, letting one product lead to another.
     */
    override fun goProductDetails(id: Int) {
        replaceFragment(
            menuController.shopTemplate.createProductDetailsFragment(id),
            true,
            BlueberryProductDetailsFragment.TAG,
            false
        )
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(
            menuController.shopTemplate.createIngredientsListFragment(product),
            true,
            BlueberryIngredientsListFragment.TAG,
            true
        )
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // The fragment receives the cart as productCartManager returns it at the moment of
        // navigation.
        replaceFragment(
            menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart()),
            true,
            BaseFinalizePurchaseFragment.TAG,
            true
        )
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(
            WebPaymentApprovedFragment.newInstance(fromShop),
            true,
            WebPaymentApprovedFragment.TAG,
            true
        )
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(
            menuController.galleryTemplate.createGalleryFilesFragment(album),
            true,
            BaseGalleryFilesFragment.TAG,
            true
        )
    }

    /**
     * Goes through the gallery transition helper, which sets animations on both the outgoing and
     * incoming screens.
     */
    override fun goGalleryItem(sharedImage: ImageView, items: MutableList<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        replaceFragmentWithTransitionForGallery(
            menuController.galleryTemplate.createGalleryPagerFragment(items, position),
            BaseGalleryPagerFragment.TAG,
            sharedImage
        )
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    /**
     * The admin name comes from the SUPPORT string resource, while goExistedChatRoom passes the
     * literal text "Support".
     */
    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        val adminName = activity.getString(R.string.SUPPORT)
        val chatRoomWithAdmin = chatRoomWithAdmin(adminName, initialMessage)
        replaceFragment(
            menuController.mainTemplate.createChatRoomFragment(chatRoomWithAdmin),
            true,
            BaseChatRoomFragment.TAG,
            true
        )
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    /**
     * Both overloads build an initial room from a different user model; all chat rooms share one
     * tag, so a visible room blocks opening another.
     */
    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val initialRoom = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialRoom), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val initialRoom = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(initialRoom), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        val chatConversationData = existedChatRoomWithUser(conversation, "Support")
        replaceFragment(
            menuController.mainTemplate.createChatRoomFragment(chatConversationData),
            true,
            BaseChatRoomFragment.TAG,
            true
        )
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(
            menuController.mainTemplate.createMyAppointmentInfoFragment(id),
            true,
            BaseMyAppointmentInfoFragment.TAG,
            true
        )
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(
            menuController.mainTemplate.createMyPurchaseInfoFragment(id),
            true,
            BaseMyPurchaseInfoFragment.TAG,
            true
        )
    }

    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(
            menuController.mainTemplate.createEventDetailsFragment(eventId),
            true,
            BaseEventDetailsFragment.TAG,
            true
        )
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter rises on every call, even after the user has rated. The dialog is shown only
     * when the app is not yet rated and the counter has reached its threshold.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")

        val configHelper = menuController.marketingPopupConfig
        configHelper.incrementTillRateCounter()
        if (configHelper.isRated || !configHelper.isCounterForRateReached) {
            return
        }

        val helper = RateDialogHelper(activity, configHelper, menuController.brandColor)
        helper.show()
    }

    //bookings
    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName), true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService), true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        // The id list is copied into a new mutable list because the calendar factory takes a
        // MutableList.
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds.toMutableList()), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId), true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * The Boolean from onBackPressed is dropped; when nothing is handled, nothing happens.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    // BaseActionBarController.OnMenuClosedListener implementation
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        pendingFragmentRunnable?.let {
            it.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Always closes the side menu first, even when the switch is then skipped. currentFragment is
     * set only after the existence check passes. commitAllowingStateLoss lets the commit go
     * through after state is saved, at the cost that the change may be lost if the activity is
     * restored.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.isMenuOpen = false

        if (checkIfExist && isFragmentExist(tag)) {
            return
        }

        currentFragment = fragment
        val transaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            // The back stack entry is named after the tag, the same string isFragmentExist and
            // findFragmentByTag use.
            transaction.addToBackStack(tag)
        }
        transaction.replace(R.id.frame_container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Reordering is allowed so the fragment manager can run the shared-element enter and return
     * transitions together with the Fade on the rest of the screen.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition

        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
            .addSharedElement(sharedView, sharedView.transitionName)
            .replace(R.id.frame_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * Unlike the plain transition helper, it also sets a return transition and an exit transition
     * on currentFragment, so leaving the pager animates back into the previous screen. When
     * currentFragment is null, only the incoming fragment is set up.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false

        if (isFragmentExist(tag)) {
            return
        }

        if (currentFragment != null) {
            currentFragment!!.sharedElementReturnTransition = fragmentTransition
            currentFragment!!.exitTransition = fragmentBackTransition
        }
        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition

        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
            .addSharedElement(sharedView, sharedView.transitionName)
            .replace(R.id.frame_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    /**
     * A fragment counts as existing only when it is found by tag, is not an addon, and is visible;
     * a hidden or detached fragment with the same tag does not block the switch.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val existFragment = fragmentManager.findFragmentByTag(tag)
        if (existFragment != null && existFragment !is BaseAddonFragment && existFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        }
        return false
    }

    /**
     * Returns true when the press was consumed: closing an open side menu comes first, then the
     * fragment's own handler, then one back stack pop. It returns false only when the menu is
     * closed, the fragment declines and the stack is empty, leaving the caller to handle the
     * press.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }

        val currentFragment = fragmentManager.findFragmentById(R.id.frame_container)
        if (currentFragment is OnBackPressListener && currentFragment.onBackPressed()) {
            return true
        }
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }
}
