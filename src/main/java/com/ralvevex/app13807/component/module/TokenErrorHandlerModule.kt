/*
 * Builds one TokenErrorHandler from the Retrofit-created RefreshTokenApi and the AccountManager,
 * so every consumer in the component shares the same instance and the same account state.
 */
package com.ralvevex.app13807.component.module

import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(api: RefreshTokenApi,
                                           accountManager: AccountManager): TokenErrorHandler {
        return TokenErrorHandler(api, accountManager)
    }

}
