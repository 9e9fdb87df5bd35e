/*
 * Declares how Dagger builds each network repository as a singleton. Each repository is given its
 * own API interface and the shared TokenErrorHandler. Only the gallery repository also gets
 * SharedPreferences. Because all are @Singleton in one component, every class that injects a given
 * repository receives the same instance. Whatever state that repository holds is shared across
 * screens.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences
import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.AddonApi
import com.ralvevex.app13807.component.network.api.AppConfigApi
import com.ralvevex.app13807.component.network.api.BookingApi
import com.ralvevex.app13807.component.network.api.ChatApi
import com.ralvevex.app13807.component.network.api.EventApi
import com.ralvevex.app13807.component.network.api.FeedApi
import com.ralvevex.app13807.component.network.api.FeedbackApi
import com.ralvevex.app13807.component.network.api.FileApi
import com.ralvevex.app13807.component.network.api.GalleryApi
import com.ralvevex.app13807.component.network.api.MyAccountApi
import com.ralvevex.app13807.component.network.api.ShopApi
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
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * Each provider follows the same pattern: the API argument's type decides which Retrofit-style
     * interface Dagger injects, and the repository is built once.
     */
    @Provides
    @Singleton
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler): AddonRepository {
        return AddonRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler): FeedRepository {
        return FeedRepository(api, tokenErrorHandler)
    }

    /**
     * This is the only repository given SharedPreferences, so it can persist data locally as well
     * as calling GalleryApi.
     */
    @Provides
    @Singleton
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler, sharedPreferences: SharedPreferences): GalleryRepository {
        return GalleryRepository(api, tokenErrorHandler, sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler): ShopRepository {
        return ShopRepository(api, tokenErrorHandler)
    }

    /**
     * The single TokenErrorHandler instance is shared by every repository, so token errors from
     * any API go through the same handler.
     */
    @Provides
    @Singleton
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler): FileRepository {
        return FileRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler): BookingRepository {
        return BookingRepository(api, tokenErrorHandler)
    }

    /**
     * This repository fetches the app configuration through AppConfigApi. Storing that
     * configuration locally is done elsewhere, by AppConfigStorage.
     */
    @Provides
    @Singleton
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler): AppConfigRepository {
        return AppConfigRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler): MyAccountRepository {
        return MyAccountRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler): EventRepository {
        return EventRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler): FeedbackRepository {
        return FeedbackRepository(api, tokenErrorHandler)
    }

    @Provides
    @Singleton
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler): ChatRepository {
        return ChatRepository(api, tokenErrorHandler)
    }

}
