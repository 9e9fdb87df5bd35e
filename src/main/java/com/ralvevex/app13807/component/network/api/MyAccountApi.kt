/*
 * Declares Retrofit endpoints for the signed-in user: reading and saving the profile, other users'
 * profiles, contact and password changes, password reset, token login, registration and external
 * login, login types, per-device settings, and paged lists of the user's posts, bookings,
 * purchases and wishes. Login and registration send form fields, while the other calls use
 * converter-serialized bodies or path and query values. Paged calls take a nullable id that is
 * omitted from the query when null.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.account.AccountSettings
import com.ralvevex.app13807.model.account.AppProfile
import com.ralvevex.app13807.model.account.ClientContactInfo
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.history.WishModel
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.model.network.AccessTokenResponseModel
import com.ralvevex.app13807.model.network.ChangePasswordRequest
import com.ralvevex.app13807.model.network.ForgetPasswordRequest
import com.ralvevex.app13807.model.network.LoginTypeModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    /**
     * account and appProfile request the same Client/AppProfile URL. They differ only in which
     * model the response is parsed into.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    @GET("Client/Profile/{id}")
    fun getUserProfile(
        @Path("id")
        userId: Int
    ): Deferred<UserProfile>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body body: ClientContactInfo): Deferred<ResponseBody>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body body: ForgetPasswordRequest): Deferred<ResponseBody>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body body: ChangePasswordRequest): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("Token")
    fun login(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("role") role: Int,
        @Field("appId") appId: Int
    ): Deferred<AccessTokenResponseModel>

    /**
     * The form keys here are "email", "Password" and "AppId" with that capitalisation. The device
     * identifier is URL-encoded into the path instead of being sent as a field.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(
        @Field("email") email: String,
        @Field("Password") password: String,
        @Field("AppId") appId: Int,
        @Path("uniqueDeviceIdentifier") deviceId: String
    ): Deferred<AccessTokenResponseModel>

    /**
     * Both values go into the query string of a GET and are URL-encoded by Retrofit.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(
        @Query("accessToken") accessToken: String,
        @Query("provider") provider: String
    ): Deferred<AccessTokenResponseModel>

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(
        @Path("uniqueDeviceIdentifier")
        uniqueDeviceIdentifier: String
    ): Deferred<AccountSettings>

    /**
     * The same device-id path serves both reading and writing settings. getSettings reads an
     * AccountSettings with GET, and setSettings sends one back as the PUT body.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(
        @Body
        body: AccountSettings,
        @Path("uniqueDeviceIdentifier")
        uniqueDeviceIdentifier: String
    ): Deferred<ResponseBody>

    /**
     * Null values for feedId or anotherProfileClientId are left out of the query. Passing both as
     * null sends a bare v2/Feed/Profile request.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(
        @Query("feedId")
        feedId: Int?,
        @Query("anotherProfileClientId")
        anotherProfileClientId: Int?
    ): Deferred<PaginationResponse<FeedModel>>

    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(
        @Query("bookingInfoId")
        bookingInfoId: Int?
    ): Deferred<PaginationResponse<AppointmentModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(
        @Path("bookingInfoId")
        bookingInfoId: Int
    ): Deferred<AppointmentModel>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(
        @Query("purchaseId")
        purchaseId: Int?
    ): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(
        @Path("purchaseId")
        purchaseId: Int
    ): Deferred<PurchaseModel>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>
}
