/*
 * Base Android activity that gets its shared services injected, builds UI templates and brand
 * styling from the stored app and menu configs, and measures how long it stays in the foreground.
 * onCreate runs injection before super, onResume registers this activity as the application's
 * current one and starts a timer, and onPause unregisters it and adds the elapsed time to the
 * marketing popup counter. onDestroy also resets the login dialog flag and closes the account
 * settings repository if one was opened. The lazily built templates and colours are all registered
 * with one manager, which disposeCache resets along with the two storages' caches.
 */
package com.ralvevex.app13807.activity.base

import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvevex.app13807.AppIdStorage
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.module.LikesConterSharePrefStorage
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.component.network.repository.AddonRepository
import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.component.network.repository.BookingRepository
import com.ralvevex.app13807.component.network.repository.ChatRepository
import com.ralvevex.app13807.component.network.repository.EventRepository
import com.ralvevex.app13807.component.network.repository.FeedRepository
import com.ralvevex.app13807.component.network.repository.FeedbackRepository
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.component.network.repository.GalleryRepository
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.component.network.repository.ShopRepository
import com.ralvevex.app13807.component.notification.NotificationHandler
import com.ralvevex.app13807.component.stat.LoginPopupConfig
import com.ralvevex.app13807.component.stat.MarketingPopupConfig
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig
import com.ralvevex.app13807.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app13807.model.account.AccountSettings
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.template.TemplateFactory
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.model.tool.CurrenciesManager
import com.ralvevex.app13807.model.tool.ProductCartManager
import com.ralvevex.app13807.util.ResettableLazyManager
import com.ralvevex.app13807.util.resettableLazy

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract {

    override lateinit var sharedPreferences: SharedPreferences
        @Inject set

    override lateinit var appConfigRepository: AppConfigRepository
        @Inject set
    override lateinit var appConfigStorage: AppConfigStorage
        @Inject set
    override lateinit var menuConfigStorage: MenuConfigStorage
        @Inject set
    override lateinit var marketingPopupConfig: MarketingPopupConfig
        @Inject set
    override lateinit var loginPopupConfig: LoginPopupConfig
        @Inject set
    override lateinit var accountManager: AccountManager
        @Inject set
    override lateinit var myAccountRepository: MyAccountRepository
        @Inject set
    override lateinit var feedRepository: FeedRepository
        @Inject set
    override lateinit var galleryRepository: GalleryRepository
        @Inject set
    override lateinit var shopRepository: ShopRepository
        @Inject set
    override lateinit var bookingRepository: BookingRepository
        @Inject set
    override lateinit var eventRepository: EventRepository
        @Inject set
    override lateinit var chatRepository: ChatRepository
        @Inject set
    override lateinit var feedbackRepository: FeedbackRepository
        @Inject set
    override lateinit var addonRepository: AddonRepository
        @Inject set
    override lateinit var fileRepository: FileRepository
        @Inject set
    override lateinit var imageDownloader: ImageDownloader
        @Inject set
    override lateinit var productCartManager: ProductCartManager
        @Inject set
    override lateinit var notificationHandler: NotificationHandler
        @Inject set
    override lateinit var appIdStorage: AppIdStorage
        @Inject set
    override lateinit var likeStorage: LikesConterSharePrefStorage
        @Inject set
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig
        @Inject set
    override lateinit var currenciesManager: CurrenciesManager
        @Inject set

    /**
     * Stays null until the first currency read creates it, so onDestroy only closes it when that
     * has happened.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private lateinit var mainApplication: MainApplication

    /**
     * Every resettableLazy property below is registered here, so a single reset() in disposeCache
     * covers all of them at once.
     */
    private val resettableLazyManager = ResettableLazyManager()

    override val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }

    /**
     * Built from mainTemplateType, not feedTemplateType, so its style follows the main template
     * setting.
     */
    override val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }

    override val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }

    override val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }

    override val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }

    override val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }

    private var primaryColor: Int = 0

    /**
     * Read from the menu config rather than the app config, like brandColors and brandGradient
     * below.
     */
    override val brandColor: Int by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }

    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }

    override val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }

    override val appId: Int by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    /**
     * Not cached: it is recomputed on every read. A logged-in account's currencyId wins, then the
     * locally stored settings, then currenciesManager.default. Local settings are looked up even
     * when an account exists, which opens the repository either way. It assumes that when
     * isAccountExist is true, restoreAccount returns an account with settings; otherwise the !!
     * calls throw NullPointerException.
     */
    override val currency: Currency
        get() {
            val settings = requestGetAccountSettingsFromRealm()

            val currency = if (accountManager.isAccountExist) {
                currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
            } else if (settings != null) {
                currenciesManager.findById(settings.currencyId)
            } else {
                currenciesManager.default
            }

            return currency
        }

    /**
     * Recomputed on each read; null means no account is stored, and the same !! rule as in
     * currency applies.
     */
    override val loggedUserId: Int?
        get() {
            return if (accountManager.isAccountExist) {
                accountManager.restoreAccount()!!.id
            } else {
                null
            }
        }

    /**
     * Set in onResume and read in onPause; the span between the two is one foreground session.
     */
    private var sessionStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws ClassCastException if the application class is not MainApplication; this field
        // must be set here because onResume, onPause and onDestroy all read it.
        mainApplication = applicationContext as MainApplication
        val applicationComponent = mainApplication.injector
        // When the injector is null, injection is skipped silently and the lateinit properties
        // stay unset. It comes before super, whose restored fragments (a recreated activity's) read them.
        applicationComponent?.inject(this)
        super.onCreate(savedInstanceState)
        this.primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        // Stays registered until clearReferences runs on pause or destroy.
        mainApplication.currentActivity = this
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        clearReferences()

        // For example, resumed at 1,000,000 ms and paused at 1,045,500 ms gives 45,500 ms, logged
        // as 45.5 sec and added to the marketing popup's running total.
        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration / 1000.0f} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1000.0f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // The flag lives on the injected config rather than on this activity, so it is cleared
        // here when the activity is destroyed.
        loginPopupConfig.isDialogShown = false
        // The safe call skips closing when currency was never read and no repository was created.
        accountSettingsRepository?.close()
    }

    /**
     * Clears the registration only if it still points at this activity. When one activity opens
     * another, the new one resumes before the old one is destroyed, and an unconditional clear
     * would wipe out the new activity's registration.
     */
    private fun clearReferences() {
        val currActivity = this
        if (currActivity == mainApplication.currentActivity) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Creates the repository once and reuses it for later reads; it returns whatever first()
     * returns, and null means no settings are stored.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null)
            accountSettingsRepository = AccountSettingsRepository()

        return accountSettingsRepository!!.first()
    }

    /**
     * After this, the next read of any resettable property above goes back to its initializer and
     * builds it again from the storages, whose own caches are disposed here as well.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }
}
