package com.ralvevex.app13807.activity.base

import android.content.SharedPreferences
import com.ralvevex.app13807.AppIdStorage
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
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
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

/**
 * One shared source of app-wide state, templates and repositories, so screens do not build their
 * own copies.
 */
interface BaseContract {

    val currency: Currency

    /**
     * Numeric app id; appIdStorage is the component that keeps it.
     */
    val appId: Int

    /**
     * Null when no user is logged in.
     */
    val loggedUserId: Int?

    val brandColor: Int

    /**
     * Brand colors as strings, next to the single brandColor Int.
     */
    val brandColors: List<String>

    val brandGradient: BrandGradient

    val currenciesManager: CurrenciesManager

    /**
     * The templates below are built from the app style, one for each area of screens.
     */
    val mainTemplate: AbstractMainTemplate

    val loginTemplate: AbstractLoginTemplate

    val privateLoginTemplate: AbstractPrivateLoginTemplate

    val feedTemplate: AbstractFeedTemplate

    val profileFeedTemplate: AbstractFeedTemplate

    val galleryTemplate: AbstractGalleryTemplate

    val menuTemplate: AbstractMenuTemplate

    val bookingTemplate: AbstractBookingTemplate

    val shopTemplate: AbstractShopTemplate

    val appConfigStorage: AppConfigStorage

    /**
     * Menu and app configuration are kept in separate storages.
     */
    val menuConfigStorage: MenuConfigStorage

    val likeStorage: LikesConterSharePrefStorage

    /**
     * Shared preferences are exposed directly alongside the typed storages built on them.
     */
    val sharedPreferences: SharedPreferences

    val appIdStorage: AppIdStorage

    val accountManager: AccountManager

    val notificationHandler: NotificationHandler

    val imageDownloader: ImageDownloader

    val productCartManager: ProductCartManager

    /**
     * One repository per backend area; feed, gallery, shop and the others are fetched through
     * these.
     */
    val appConfigRepository: AppConfigRepository

    val feedRepository: FeedRepository

    val myAccountRepository: MyAccountRepository

    val bookingRepository: BookingRepository

    val addonRepository: AddonRepository

    val chatRepository: ChatRepository

    val eventRepository: EventRepository

    val fileRepository: FileRepository

    val feedbackRepository: FeedbackRepository

    val galleryRepository: GalleryRepository

    val shopRepository: ShopRepository

    /**
     * Settings for the unread-messages counter and for the marketing and login popups.
     */
    val unreadMessagesConfig: UnreadMessagesConfig

    val marketingPopupConfig: MarketingPopupConfig

    val loginPopupConfig: LoginPopupConfig

    /**
     * Clears whatever cache the implementation keeps.
     */
    fun disposeCache()
}
