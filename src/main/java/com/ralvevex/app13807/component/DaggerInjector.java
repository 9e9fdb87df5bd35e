/*
 * Builds and holds the app's object graph: a builder collects sixteen module objects, the
 * constructor turns them into a chain of cached providers, and the inject and accessor methods
 * hand the cached objects to activities, services and other callers. Each provider is wrapped in
 * DoubleCheck, so its value is produced on the first get() and the same instance is returned
 * afterwards, which makes every object here a single shared instance per component. Data flows
 * from the Application into SharedPreferences and Gson, then into storage, account and config
 * objects, and through the HTTP cache and client into Retrofit, per-area API objects and
 * repositories that all share one token error handler. Two ordering rules hold: initialize assigns
 * each provider before any later provider is created from it, and build must be given an
 * AppModule.
 */
package com.ralvevex.app13807.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app13807.AppIdStorage;
import com.ralvevex.app13807.UserLocationService;
import com.ralvevex.app13807.UserLocationService_MembersInjector;
import com.ralvevex.app13807.activity.base.BaseActivity;
import com.ralvevex.app13807.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app13807.component.module.AccountManagerModule;
import com.ralvevex.app13807.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app13807.component.module.AppConfigStorageModule;
import com.ralvevex.app13807.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app13807.component.module.AppIdStorageModule;
import com.ralvevex.app13807.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app13807.component.module.AppModule;
import com.ralvevex.app13807.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app13807.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app13807.component.module.CurrenciesModule;
import com.ralvevex.app13807.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app13807.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app13807.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app13807.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app13807.component.module.LoginPopupConfigModule;
import com.ralvevex.app13807.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app13807.component.module.MarketingPopupConfigModule;
import com.ralvevex.app13807.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app13807.component.module.MenuConfigStorageModule;
import com.ralvevex.app13807.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app13807.component.module.NotificationHandlerModule;
import com.ralvevex.app13807.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app13807.component.module.ProductCartManagerModule;
import com.ralvevex.app13807.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule;
import com.ralvevex.app13807.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app13807.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app13807.component.module.SharedPreferencesModule;
import com.ralvevex.app13807.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app13807.component.module.TokenErrorHandlerModule;
import com.ralvevex.app13807.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app13807.component.module.UnreadChatNotificationModule;
import com.ralvevex.app13807.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app13807.component.network.ImageDownloader;
import com.ralvevex.app13807.component.network.RetrofitException;
import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.AddonApi;
import com.ralvevex.app13807.component.network.api.AppConfigApi;
import com.ralvevex.app13807.component.network.api.BookingApi;
import com.ralvevex.app13807.component.network.api.ChatApi;
import com.ralvevex.app13807.component.network.api.EventApi;
import com.ralvevex.app13807.component.network.api.FeedApi;
import com.ralvevex.app13807.component.network.api.FeedbackApi;
import com.ralvevex.app13807.component.network.api.FileApi;
import com.ralvevex.app13807.component.network.api.GalleryApi;
import com.ralvevex.app13807.component.network.api.MyAccountApi;
import com.ralvevex.app13807.component.network.api.RefreshTokenApi;
import com.ralvevex.app13807.component.network.api.ShopApi;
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
import com.ralvevex.app13807.push.fcm.FirebaseNotificationService;
import com.ralvevex.app13807.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app13807.service.ChatService;
import com.ralvevex.app13807.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector with one cached Provider field per bound type. The fields are written only
 * in initialize during construction and only read afterwards, so a component's wiring does not
 * change once built.
 */
public final class DaggerInjector implements Injector {
  /**
   * Source of the Application object. SharedPreferences and the OkHttp cache are both built from
   * it.
   */
  private Provider<Application> providesApplication$app_releaseProvider;

  /**
   * The most widely shared dependency. Ten other providers take it: unread-message config, account
   * manager, currencies, marketing popup, menu config, app config, app id, gallery repository,
   * login popup and likes storage. It is also injected directly into BaseActivity and
   * FirebaseNotificationService, and all of them receive the same cached instance.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

  /**
   * One Gson instance shared by the account manager, both config storages, the notification
   * handler, Retrofit and the likes storage, so they all serialize JSON the same way.
   */
  private Provider<Gson> provideGson$app_releaseProvider;

  /**
   * Account state shared by the notification handler, the HTTP client, the token error handler,
   * BaseActivity and ChatService. Because it is cached, a change made through one of them is
   * visible to the others.
   */
  private Provider<AccountManager> provideAccountManager$app_releaseProvider;

  private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

  /**
   * Holds the MarketingPopupConfig. The field with the same name plus a trailing 2 holds the
   * LoginPopupConfig, so check the generic type before using either one.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

  /**
   * The Context comes from AppModule separately from the Application provider. The notification
   * handler and Picasso are built from this one.
   */
  private Provider<Context> providesApplicationContext$app_releaseProvider;

  private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

  private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

  private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

  private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

  /**
   * The HTTP cache is built from the Application and used only by the OkHttpClient provider.
   */
  private Provider<Cache> provideOkHttpCache$app_releaseProvider;

  /**
   * One client shared by Retrofit and Picasso, so API calls and image loads go through the same
   * client and cache. It also receives the account manager and app id storage.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

  /**
   * Every API provider below is created from this single Retrofit instance, so they share its Gson
   * and client.
   */
  private Provider<Retrofit> provideRetrofit$app_releaseProvider;

  private Provider<FeedApi> providesFeedApi$app_releaseProvider;

  /**
   * The refresh-token API comes from the same Retrofit as the other APIs. Its only consumer here
   * is the token error handler.
   */
  private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

  /**
   * One handler instance is passed to all eleven repositories, so whatever state it keeps is
   * shared across feed, gallery, shop, file, booking, app config, account, event, feedback, chat
   * and addon calls.
   */
  private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

  private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

  private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

  /**
   * The only repository that also takes SharedPreferences in addition to its API and the token
   * handler.
   */
  private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

  private Provider<ShopApi> providesShopApi$app_releaseProvider;

  private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

  private Provider<FileApi> providesFileApi$app_releaseProvider;

  private Provider<FileRepository> providesFileRepository$app_releaseProvider;

  private Provider<BookingApi> providesBookingApi$app_releaseProvider;

  private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

  private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

  private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

  private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

  private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

  private Provider<EventApi> providesEventApi$app_releaseProvider;

  private Provider<EventRepository> providesEventRepository$app_releaseProvider;

  private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

  private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

  private Provider<ChatApi> providesChatApi$app_releaseProvider;

  private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

  private Provider<AddonApi> providesAddonApi$app_releaseProvider;

  private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

  /**
   * LoginPopupConfig. The trailing 2 keeps this field apart from the MarketingPopupConfig field
   * with the same base name.
   */
  private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

  /**
   * Picasso is held only so the image downloader can be built from it. It is not injected anywhere
   * directly.
   */
  private Provider<Picasso> providePicasso$app_releaseProvider;

  private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

  /**
   * Built from its module alone, with no other dependencies, so creating it never triggers the
   * rest of the graph.
   */
  private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

  /**
   * Created by its own factory from SharedPreferences and Gson, without a module parameter.
   */
  private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

  /**
   * Private, so the only way to create a component is Builder.build. By that point every module
   * except AppModule has been replaced by a default instance if unset, and AppModule has been
   * checked to be present.
   */
  private DaggerInjector(
      AccountManagerModule accountManagerModuleParam,
      MarketingPopupConfigModule marketingPopupConfigModuleParam,
      AppModule appModuleParam,
      LoginPopupConfigModule loginPopupConfigModuleParam,
      UnreadChatNotificationModule unreadChatNotificationModuleParam,
      AppConfigStorageModule appConfigStorageModuleParam,
      MenuConfigStorageModule menuConfigStorageModuleParam,
      RepositoryModule repositoryModuleParam,
      TokenErrorHandlerModule tokenErrorHandlerModuleParam,
      RestModule restModuleParam,
      ServerApiModule serverApiModuleParam,
      SharedPreferencesModule sharedPreferencesModuleParam,
      ProductCartManagerModule productCartManagerModuleParam,
      CurrenciesModule currenciesModuleParam,
      NotificationHandlerModule notificationHandlerModuleParam,
      AppIdStorageModule appIdStorageModuleParam) {

    // All wiring is delegated to initialize, so the provider fields are set before the constructor
    // returns and before any inject or accessor call can reach them.
    initialize(accountManagerModuleParam, marketingPopupConfigModuleParam, appModuleParam, loginPopupConfigModuleParam, unreadChatNotificationModuleParam, appConfigStorageModuleParam, menuConfigStorageModuleParam, repositoryModuleParam, tokenErrorHandlerModuleParam, restModuleParam, serverApiModuleParam, sharedPreferencesModuleParam, productCartManagerModuleParam, currenciesModuleParam, notificationHandlerModuleParam, appIdStorageModuleParam);

  }

  /**
   * Entry point for creating a component, for example builder().appModule(module).build(), where
   * module is an AppModule. The other modules may be left unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the providers in dependency order. Each factory receives the provider fields
   * themselves, which are read at that moment, so a provider must be assigned before any line that
   * passes it on. For example, Retrofit needs Gson and the client, the client needs the account
   * manager, app id storage and cache, and the cache needs the Application. Swapping two dependent
   * lines would hand a null provider to a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AccountManagerModule accountManagerModuleParam, final MarketingPopupConfigModule marketingPopupConfigModuleParam, final AppModule appModuleParam, final LoginPopupConfigModule loginPopupConfigModuleParam, final UnreadChatNotificationModule unreadChatNotificationModuleParam, final AppConfigStorageModule appConfigStorageModuleParam, final MenuConfigStorageModule menuConfigStorageModuleParam, final RepositoryModule repositoryModuleParam, final TokenErrorHandlerModule tokenErrorHandlerModuleParam, final RestModule restModuleParam, final ServerApiModule serverApiModuleParam, final SharedPreferencesModule sharedPreferencesModuleParam, final ProductCartManagerModule productCartManagerModuleParam, final CurrenciesModule currenciesModuleParam, final NotificationHandlerModule notificationHandlerModuleParam, final AppIdStorageModule appIdStorageModuleParam) {
    // AppModule is the root of the graph. Both the Application and the Context providers come from
    // it, and everything that touches preferences or the cache depends on it.
    this.providesApplication$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(appModuleParam));
    this.provideSharedPreferences$app_releaseProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(sharedPreferencesModuleParam, providesApplication$app_releaseProvider));
    // The unread-messages config is assigned before the account manager because the account
    // manager takes it as a dependency.
    this.provideUnreadMessagesConfig$app_releaseProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(unreadChatNotificationModuleParam, provideSharedPreferences$app_releaseProvider));
    this.provideGson$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(restModuleParam));
    // The account manager depends on three providers assigned above it: SharedPreferences,
    // unread-messages config and Gson.
    this.provideAccountManager$app_releaseProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(accountManagerModuleParam, provideSharedPreferences$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider, provideGson$app_releaseProvider));
    this.provideCurrenciesManager$app_releaseProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(currenciesModuleParam, provideSharedPreferences$app_releaseProvider));
    this.provideSharePopupConfig$app_releaseProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(marketingPopupConfigModuleParam, provideSharedPreferences$app_releaseProvider));
    this.providesApplicationContext$app_releaseProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContext$app_releaseFactory.create(appModuleParam));
    this.provideMenuConfigStorage$app_releaseProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(menuConfigStorageModuleParam, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
    // App config storage needs the currencies manager, which is why that provider is assigned on
    // an earlier line.
    this.provideAppConfigStorage$app_releaseProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(appConfigStorageModuleParam, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider, provideCurrenciesManager$app_releaseProvider));
    // The notification handler has the widest input. It takes six earlier providers, so it can
    // only be assigned after the context, account manager, menu config, app config, Gson and
    // unread config providers are all set.
    this.provideNotificationHandler$app_releaseProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(notificationHandlerModuleParam, providesApplicationContext$app_releaseProvider, provideAccountManager$app_releaseProvider, provideMenuConfigStorage$app_releaseProvider, provideAppConfigStorage$app_releaseProvider, provideGson$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider));
    this.provideAppIdStorage$app_releaseProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(appIdStorageModuleParam, provideSharedPreferences$app_releaseProvider));
    // Start of the network chain: cache, then client, then Retrofit. Each step only wraps the
    // previous one, so nothing is built until a consumer calls get().
    this.provideOkHttpCache$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(restModuleParam, providesApplication$app_releaseProvider));
    // The client takes the account manager and app id storage, so those two providers must be
    // assigned above this line.
    this.provideOkHttpClient$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory.create(restModuleParam, provideAccountManager$app_releaseProvider, provideAppIdStorage$app_releaseProvider, provideOkHttpCache$app_releaseProvider));
    this.provideRetrofit$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory.create(restModuleParam, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
    this.providesFeedApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    // Built from the same Retrofit as the other APIs, so token refresh requests use the same
    // client and cache.
    this.providesRefreshTokenApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    // Assigned after the refresh-token API and the account manager because it needs both, and
    // before every repository because each one takes it.
    this.providesTokenErrorHandler$app_releaseProvider = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(tokenErrorHandlerModuleParam, providesRefreshTokenApi$app_releaseProvider, provideAccountManager$app_releaseProvider));
    // From here on, each area follows the same pair pattern. The API is created from Retrofit
    // first, and then the repository is created from that API plus the shared token error handler.
    this.providesFeedRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(repositoryModuleParam, providesFeedApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesGalleryApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    // The gallery repository additionally takes SharedPreferences, so it also depends on the
    // Application through that provider.
    this.providesGalleryRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(repositoryModuleParam, providesGalleryApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider, provideSharedPreferences$app_releaseProvider));
    this.providesShopApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesShopApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesShopRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(repositoryModuleParam, providesShopApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesFileApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesFileRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(repositoryModuleParam, providesFileApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesBookingApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesBookingRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(repositoryModuleParam, providesBookingApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesAppConfigApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesAppConfigRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(repositoryModuleParam, providesAppConfigApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesMyAccountApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesMyAccountRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(repositoryModuleParam, providesMyAccountApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesEventApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesEventApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesEventRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(repositoryModuleParam, providesEventApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesFeedbackApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesFeedbackRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(repositoryModuleParam, providesFeedbackApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesChatApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesChatApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesChatRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(repositoryModuleParam, providesChatApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    this.providesAddonApi$app_releaseProvider = DoubleCheck.provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(serverApiModuleParam, provideRetrofit$app_releaseProvider));
    this.providesAddonRepository$app_releaseProvider = DoubleCheck.provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(repositoryModuleParam, providesAddonApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
    // Assigned into the field with the trailing 2. This one holds the LoginPopupConfig.
    this.provideSharePopupConfig$app_releaseProvider2 = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(loginPopupConfigModuleParam, provideSharedPreferences$app_releaseProvider));
    // Picasso is built from the Context and the shared HTTP client.
    this.providePicasso$app_releaseProvider = DoubleCheck.provider(RestModule_ProvidePicasso$app_releaseFactory.create(restModuleParam, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
    // The image downloader wraps the cached Picasso, so the same Picasso instance is behind every
    // downloader user.
    this.provideImageDownloader$app_releaseProvider = DoubleCheck.provider(RestModule_ProvideImageDownloader$app_releaseFactory.create(restModuleParam, providePicasso$app_releaseProvider));
    // Built from its module with no other providers, so its position in this method does not
    // matter.
    this.provideProductCartManager$app_releaseProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(productCartManagerModuleParam));
    // Depends only on SharedPreferences and Gson, which are both assigned near the top.
    this.likesConterSharePrefStorageProvider = DoubleCheck.provider(LikesConterSharePrefStorage_Factory.create(provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
  }

  /**
   * Delegates to injectBaseActivity and ignores the returned instance, because the fields are set
   * on the object the caller already holds.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public NotificationHandler notificationHandler() {
    // Returns the cached handler, the same object that was injected into activities,
    // FirebaseNotificationService and ChatService.
    return provideNotificationHandler$app_releaseProvider.get();
  }

  /**
   * Sets nothing and leaves the argument unchanged.
   */
  @Override
  public void inject(RetrofitException retrofitException) {
  }

  @Override
  public FileRepository fileRepository() {
    // Returns the same cached repository that BaseActivity receives. The first call builds the
    // network chain if nothing has built it yet.
    return providesFileRepository$app_releaseProvider.get();
  }

  @Override
  public AppConfigRepository appConfigRepository() {
    // The same app config repository instance is also given to BaseActivity,
    // FirebaseNotificationService and UserLocationService.
    return providesAppConfigRepository$app_releaseProvider.get();
  }

  @Override
  public MyAccountRepository myAccountRepository() {
    // Returns the cached account repository, which shares the token error handler with every other
    // repository.
    return providesMyAccountRepository$app_releaseProvider.get();
  }

  @Override
  public void inject(FirebaseNotificationService firebaseNotificationService) {
    // Delegates to injectFirebaseNotificationService. The returned instance is not needed because
    // its fields are set on the argument.
    injectFirebaseNotificationService(firebaseNotificationService);
  }

  @Override
  public void inject(UserLocationService userLocationService) {
    // Delegates to injectUserLocationService, which sets a single dependency.
    injectUserLocationService(userLocationService);
  }

  @Override
  public void inject(ChatService chatService) {
    // Delegates to injectChatService, which sets the account manager and the notification handler.
    injectChatService(chatService);
  }

  /**
   * Sets 24 members on the activity from the cached providers. The order of these calls does not
   * affect correctness, because each provider resolves its own dependencies on demand. The first
   * activity injected pays the cost of creating most of the graph, and later activities get the
   * same instances at once.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAccountManager(instance, provideAccountManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectCurrenciesManager(instance, provideCurrenciesManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, provideSharePopupConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    // The first repository get() here creates Retrofit, the HTTP client, the cache and the token
    // error handler, unless an accessor has already done so.
    BaseActivity_MembersInjector.injectFeedRepository(instance, providesFeedRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectGalleryRepository(instance, providesGalleryRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectShopRepository(instance, providesShopRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFileRepository(instance, providesFileRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectBookingRepository(instance, providesBookingRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMyAccountRepository(instance, providesMyAccountRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectEventRepository(instance, providesEventRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedbackRepository(instance, providesFeedbackRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectChatRepository(instance, providesChatRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAddonRepository(instance, providesAddonRepository$app_releaseProvider.get());
    // LoginPopupConfig comes from the field with the trailing 2. The marketing config, set three
    // lines earlier, comes from the field without it.
    BaseActivity_MembersInjector.injectLoginPopupConfig(instance, provideSharePopupConfig$app_releaseProvider2.get());
    BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, provideUnreadMessagesConfig$app_releaseProvider.get());
    // Getting the image downloader may create Picasso and, through it, the shared HTTP client, if
    // they do not exist yet.
    BaseActivity_MembersInjector.injectImageDownloader(instance, provideImageDownloader$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectProductCartManager(instance, provideProductCartManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigStorage(instance, provideAppConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMenuConfigStorage(instance, provideMenuConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppIdStorage(instance, provideAppIdStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
    // The same SharedPreferences instance that backs the storages and configs injected above, so
    // values written through the activity are visible to them.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * The notification service receives the same handler and app config repository as the
   * activities, so state kept in them is shared between pushes and the UI.
   */
  private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
    FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * Needs only the app config repository. Getting it still builds the network chain on first use.
   */
  private UserLocationService injectUserLocationService(UserLocationService instance) {
    UserLocationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * The chat service's account manager and notification handler are the same cached objects that
   * BaseActivity uses.
   */
  private ChatService injectChatService(ChatService instance) {
    ChatService_MembersInjector.injectMAccountManager(instance, provideAccountManager$app_releaseProvider.get());
    ChatService_MembersInjector.injectMNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
    return instance;
  }

  /**
   * Collects module instances before construction. Every setter rejects null and returns this, so
   * calls can be chained, and a later call for the same module replaces the earlier one.
   */
  public static final class Builder {
    private AccountManagerModule accountManagerModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private AppModule appModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private AppConfigStorageModule appConfigStorageModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private RepositoryModule repositoryModule;

    private TokenErrorHandlerModule tokenErrorHandlerModule;

    private RestModule restModule;

    private ServerApiModule serverApiModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private ProductCartManagerModule productCartManagerModule;

    private CurrenciesModule currenciesModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    /**
     * Private, so instances are obtained through the static builder() method.
     */
    private Builder() {
    }

    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a module can be left
      // unset but not explicitly set to null.
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    /**
     * The one module build requires. It has no default, because the Application and Context come
     * from it.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Accepts the module only to check it for null, then discards it. Nothing in this component
     * reads it.
     */
    @Deprecated
    public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
      Preconditions.checkNotNull(galleryLastPageStorageModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
      this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }

    /**
     * Fills every unset module except AppModule with a new default instance, checks that AppModule
     * was given, and constructs the component. Calling build twice on one builder reuses the
     * stored modules but creates a new component with separate cached instances.
     */
    public Injector build() {
      // Defaults are stored back into the builder fields, so a second build uses the same default
      // module objects rather than creating new ones.
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      // Throws IllegalStateException if appModule was never set, before any provider is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (tokenErrorHandlerModule == null) {
        this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      // Hands over the sixteen modules in the constructor's parameter order. The order here must
      // match that signature, since several parameters would accept a swapped argument only if
      // their types matched.
      return new DaggerInjector(accountManagerModule, marketingPopupConfigModule, appModule, loginPopupConfigModule, unreadChatNotificationModule, appConfigStorageModule, menuConfigStorageModule, repositoryModule, tokenErrorHandlerModule, restModule, serverApiModule, sharedPreferencesModule, productCartManagerModule, currenciesModule, notificationHandlerModule, appIdStorageModule);
    }
  }
}
