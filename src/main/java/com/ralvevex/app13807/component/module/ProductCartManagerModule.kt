/*
 * Provides one shared ProductCartManager, which takes no dependencies, so every injection point
 * sees the same cart state.
 */
package com.ralvevex.app13807.component.module

import com.ralvevex.app13807.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager {
        return ProductCartManager()
    }
}
