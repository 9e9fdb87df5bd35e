/*
 * Dagger module that turns the shared Retrofit into one implementation per API interface. Every
 * provider calls retrofit.create and is a singleton, so each interface proxy is built once and
 * reused by everything that injects it. Because the Retrofit base URL is
 * Configuration.SERVER_API_URL, calls through these interfaces on relative paths match the header
 * interceptors in RestModule.
 */
package com.ralvevex.app13807.component.module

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
import com.ralvevex.app13807.component.network.api.RefreshTokenApi
import com.ralvevex.app13807.component.network.api.ShopApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServerApiModule {
    /**
     * A new API needs one more provider of this same shape, and retrofit.create accepts only an
     * interface whose endpoints are declared with Retrofit annotations.
     */
    @Provides
    @Singleton
    internal fun providesFeedApi(retrofit: Retrofit): FeedApi {
        return retrofit.create(FeedApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAddonApi(retrofit: Retrofit): AddonApi {
        return retrofit.create(AddonApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesAppConfigApi(retrofit: Retrofit): AppConfigApi {
        return retrofit.create(AppConfigApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesBookingApi(retrofit: Retrofit): BookingApi {
        return retrofit.create(BookingApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesChatApi(retrofit: Retrofit): ChatApi {
        return retrofit.create(ChatApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesEventApi(retrofit: Retrofit): EventApi {
        return retrofit.create(EventApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFeedbackApi(retrofit: Retrofit): FeedbackApi {
        return retrofit.create(FeedbackApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesFileApi(retrofit: Retrofit): FileApi {
        return retrofit.create(FileApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesGalleryApi(retrofit: Retrofit): GalleryApi {
        return retrofit.create(GalleryApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesMyAccountApi(retrofit: Retrofit): MyAccountApi {
        return retrofit.create(MyAccountApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesShopApi(retrofit: Retrofit): ShopApi {
        return retrofit.create(ShopApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providesRefreshTokenApi(retrofit: Retrofit): RefreshTokenApi {
        return retrofit.create(RefreshTokenApi::class.java)
    }
}
