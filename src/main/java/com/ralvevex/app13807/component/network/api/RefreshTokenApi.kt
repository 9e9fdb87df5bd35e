/*
 * Declares a single Retrofit endpoint that posts a RefreshTokenBody and parses the reply as a
 * fresh AccessTokenResponseModel, returned as a Deferred to await.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.component.network.RefreshTokenBody
import com.ralvevex.app13807.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {
    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
