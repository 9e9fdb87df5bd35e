package com.ralvevex.app13807.activity.base;

import android.content.SharedPreferences;

import com.ralvevex.app13807.AppIdStorage;
import com.ralvevex.app13807.component.AccountManager;
import com.ralvevex.app13807.component.AppConfigStorage;
import com.ralvevex.app13807.component.MenuConfigStorage;
import com.ralvevex.app13807.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app13807.component.network.ImageDownloader;
import com.ralvevex.app13807.component.network.repository.AddonRepository;
import com.ralvevex.app13807.component.network.repository.AppConfigRepository;
import com.ralvevex.app13807.component.network.repository.BookingRepository;
import com.ralvevex.app13807.component.network.repository.ChatRepository;
import com.ralvevex.app13807.component.network.repository.EventRepository;
import com.ralvevex.app13807.component.network.repository.FeedRepository;
import com.ralvevex.app13807.component.network.repository.FeedbackRepository;
import com.ralvevex.app13807.component.network.repository.FileRepository;
import com.ralvevex.app13807.component.network.repository.GalleryRepository;
import com.ralvevex.app13807.component.network.repository.MyAccountRepository;
import com.ralvevex.app13807.component.network.repository.ShopRepository;
import com.ralvevex.app13807.component.notification.NotificationHandler;
import com.ralvevex.app13807.component.stat.LoginPopupConfig;
import com.ralvevex.app13807.component.stat.MarketingPopupConfig;
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig;
import com.ralvevex.app13807.model.tool.CurrenciesManager;
import com.ralvevex.app13807.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field-injects BaseActivity with two dozen collaborators. The fields on BaseActivity are written
 * directly, not through setters, so each must stay non-private and reachable from this package.
 * Renaming or removing one of them means changing the matching inject method here.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
	private final Provider<AccountManager> accountManagerProvider;
	private final Provider<CurrenciesManager> currenciesManagerProvider;
	private final Provider<MarketingPopupConfig> marketingPopupConfigProvider;
	private final Provider<NotificationHandler> notificationHandlerProvider;
	private final Provider<FeedRepository> feedRepositoryProvider;
	private final Provider<GalleryRepository> galleryRepositoryProvider;
	private final Provider<ShopRepository> shopRepositoryProvider;
	private final Provider<FileRepository> fileRepositoryProvider;
	private final Provider<BookingRepository> bookingRepositoryProvider;
	private final Provider<AppConfigRepository> appConfigRepositoryProvider;
	private final Provider<MyAccountRepository> myAccountRepositoryProvider;
	private final Provider<EventRepository> eventRepositoryProvider;
	private final Provider<FeedbackRepository> feedbackRepositoryProvider;
	private final Provider<ChatRepository> chatRepositoryProvider;
	private final Provider<AddonRepository> addonRepositoryProvider;
	private final Provider<LoginPopupConfig> loginPopupConfigProvider;
	private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;
	private final Provider<ImageDownloader> imageDownloaderProvider;
	private final Provider<ProductCartManager> productCartManagerProvider;
	private final Provider<AppConfigStorage> appConfigStorageProvider;
	private final Provider<MenuConfigStorage> menuConfigStorageProvider;
	private final Provider<AppIdStorage> appIdStorageProvider;
	private final Provider<LikesConterSharePrefStorage> likeStorageProvider;
	private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Parameter order is part of the contract. create() passes its arguments through in the same
     * order, so adding a dependency means inserting it at the same position in the constructor, in
     * create(), and in the field list. Several parameters share the Provider type only by erasure,
     * so a misordered call can still compile if two types line up.
     */
    public BaseActivity_MembersInjector(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.currenciesManagerProvider = currenciesManagerProvider;
        this.marketingPopupConfigProvider = marketingPopupConfigProvider;
        this.notificationHandlerProvider = notificationHandlerProvider;
        this.feedRepositoryProvider = feedRepositoryProvider;
        this.galleryRepositoryProvider = galleryRepositoryProvider;
        this.shopRepositoryProvider = shopRepositoryProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.bookingRepositoryProvider = bookingRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.myAccountRepositoryProvider = myAccountRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.feedbackRepositoryProvider = feedbackRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.addonRepositoryProvider = addonRepositoryProvider;
        this.loginPopupConfigProvider = loginPopupConfigProvider;
        this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
        this.imageDownloaderProvider = imageDownloaderProvider;
        this.productCartManagerProvider = productCartManagerProvider;
        this.appConfigStorageProvider = appConfigStorageProvider;
        this.menuConfigStorageProvider = menuConfigStorageProvider;
        this.appIdStorageProvider = appIdStorageProvider;
        this.likeStorageProvider = likeStorageProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

	/**
	 * Static factory with the same parameter list and order as the constructor. Callers build the
	 * injector through this method, so both signatures must change together.
	 */
	public static MembersInjector<BaseActivity> create(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
		return new BaseActivity_MembersInjector(accountManagerProvider, currenciesManagerProvider, marketingPopupConfigProvider, notificationHandlerProvider, feedRepositoryProvider, galleryRepositoryProvider, shopRepositoryProvider, fileRepositoryProvider, bookingRepositoryProvider, appConfigRepositoryProvider, myAccountRepositoryProvider, eventRepositoryProvider, feedbackRepositoryProvider, chatRepositoryProvider, addonRepositoryProvider, loginPopupConfigProvider, unreadMessagesConfigProvider, imageDownloaderProvider, productCartManagerProvider, appConfigStorageProvider, menuConfigStorageProvider, appIdStorageProvider, likeStorageProvider, sharedPreferencesProvider);
	}

	/**
	 * Runs once per activity instance, typically before the activity uses any of these fields.
	 * Until this call every field below is still null, so code that runs earlier in the activity
	 * lifecycle must not read them.
	 */
	@Override
	public void injectMembers(BaseActivity instance) {
		// Each provider's get() is called exactly once per injection and the result is stored
		// immediately. Whether two activities share the same object depends on the scope of the
		// binding, not on this class.
		injectAccountManager(instance, accountManagerProvider.get());
		injectCurrenciesManager(instance, currenciesManagerProvider.get());
		injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
		injectNotificationHandler(instance, notificationHandlerProvider.get());
		injectFeedRepository(instance, feedRepositoryProvider.get());
		injectGalleryRepository(instance, galleryRepositoryProvider.get());
		injectShopRepository(instance, shopRepositoryProvider.get());
		injectFileRepository(instance, fileRepositoryProvider.get());
		injectBookingRepository(instance, bookingRepositoryProvider.get());
		// The order of these assignments has no effect on the result: each call only writes its
		// own field and reads no other injected value. A step that later reads one field while
		// assigning another would make the order significant.
		injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
		injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
		injectEventRepository(instance, eventRepositoryProvider.get());
		injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
		injectChatRepository(instance, chatRepositoryProvider.get());
		injectAddonRepository(instance, addonRepositoryProvider.get());
		injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
		injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
		injectImageDownloader(instance, imageDownloaderProvider.get());
		injectProductCartManager(instance, productCartManagerProvider.get());
		injectAppConfigStorage(instance, appConfigStorageProvider.get());
		injectMenuConfigStorage(instance, menuConfigStorageProvider.get());
		injectAppIdStorage(instance, appIdStorageProvider.get());
		injectLikeStorage(instance, likeStorageProvider.get());
		// Dependencies are resolved one after another. If any provider throws, the remaining
		// fields stay unset and the activity is left partly injected.
		injectSharedPreferences(instance, sharedPreferencesProvider.get());
	}

	/**
	 * Each inject method is public and static so a subclass injector can reuse it for the
	 * inherited fields without needing an instance of this class. A null argument is stored as is;
	 * nothing here checks it.
	 */
	public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {
		instance.accountManager = accountManager;
	}

	public static void injectCurrenciesManager(BaseActivity instance, CurrenciesManager currenciesManager) {
		instance.currenciesManager = currenciesManager;
	}

	public static void injectMarketingPopupConfig(BaseActivity instance, MarketingPopupConfig marketingPopupConfig) {
		instance.marketingPopupConfig = marketingPopupConfig;
	}

	public static void injectNotificationHandler(BaseActivity instance, NotificationHandler notificationHandler) {
		instance.notificationHandler = notificationHandler;
	}

	public static void injectFeedRepository(BaseActivity instance, FeedRepository feedRepository) {
		instance.feedRepository = feedRepository;
	}

    public static void injectGalleryRepository(BaseActivity instance, GalleryRepository galleryRepository) {
        instance.galleryRepository = galleryRepository;
    }

    public static void injectShopRepository(BaseActivity instance, ShopRepository shopRepository) {
        instance.shopRepository = shopRepository;
    }

    public static void injectFileRepository(BaseActivity instance, FileRepository fileRepository) {
        instance.fileRepository = fileRepository;
    }

	public static void injectBookingRepository(BaseActivity instance, BookingRepository bookingRepository) {
		instance.bookingRepository = bookingRepository;
	}

    /**
     * Same AppConfigRepository type as the one UserLocationService receives. Whether both get the
     * same object depends only on how that binding is scoped.
     */
    public static void injectAppConfigRepository(BaseActivity instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    public static void injectMyAccountRepository(BaseActivity instance, MyAccountRepository myAccountRepository) {
		instance.myAccountRepository = myAccountRepository;
	}

    public static void injectEventRepository(BaseActivity instance, EventRepository eventRepository) {
        instance.eventRepository = eventRepository;
    }

    public static void injectFeedbackRepository(BaseActivity instance, FeedbackRepository feedbackRepository) {
		instance.feedbackRepository = feedbackRepository;
	}

    public static void injectChatRepository(BaseActivity instance, ChatRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }

    public static void injectAddonRepository(BaseActivity instance, AddonRepository addonRepository) {
        instance.addonRepository = addonRepository;
    }

    public static void injectLoginPopupConfig(BaseActivity instance, LoginPopupConfig loginPopupConfig) {
        instance.loginPopupConfig = loginPopupConfig;
    }

	/**
	 * Parameters are wrapped here only because of their length. The behaviour matches the one-line
	 * setters.
	 */
	public static void injectUnreadMessagesConfig(BaseActivity instance,
												  UnreadMessagesConfig unreadMessagesConfig) {
		instance.unreadMessagesConfig = unreadMessagesConfig;
	}

	public static void injectImageDownloader(BaseActivity instance, ImageDownloader imageDownloader) {
		instance.imageDownloader = imageDownloader;
	}

	public static void injectProductCartManager(BaseActivity instance,
												ProductCartManager productCartManager) {
		instance.productCartManager = productCartManager;
	}

	public static void injectAppConfigStorage(BaseActivity instance, AppConfigStorage appConfigStorage) {
		instance.appConfigStorage = appConfigStorage;
	}

	public static void injectMenuConfigStorage(BaseActivity instance, MenuConfigStorage menuConfigStorage) {
		instance.menuConfigStorage = menuConfigStorage;
	}

	public static void injectAppIdStorage(BaseActivity instance, AppIdStorage appIdStorage) {
		instance.appIdStorage = appIdStorage;
	}

	/**
	 * The parameter type keeps the spelling LikesConterSharePrefStorage, and the field on
	 * BaseActivity is named likeStorage. The names differ, so a search for one will not find the
	 * other.
	 */
	public static void injectLikeStorage(BaseActivity instance, LikesConterSharePrefStorage likeStorage) {
		instance.likeStorage = likeStorage;
	}

	/**
	 * SharedPreferences comes from the graph rather than from Context.getSharedPreferences, so
	 * every component asking for it receives whichever file that binding chooses.
	 */
	public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
		instance.sharedPreferences = sharedPreferences;
	}
}
