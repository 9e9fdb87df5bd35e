/*
 * Wraps each account-related remote call from MyAccountApi so that callers supply only plain
 * arguments, a coroutine context and a pair of success and failure callbacks. Every method builds
 * the API call, adding fixed values or request objects where needed, and hands it to runAsync or
 * runWithoutResultAsync together with the shared TokenErrorHandler. Calls that carry data use
 * runAsync and pass the decoded model to onSuccess, while calls that only signal completion use
 * runWithoutResultAsync with a no-argument onSuccess. The repository keeps no state of its own
 * beyond the two injected dependencies, so its methods can be called in any order.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.MyAccountApi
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
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync

import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

/**
 * The same tokenErrorHandler instance is passed to every call, so its handling applies uniformly
 * to registration, login, settings, account and history requests alike.
 */
class MyAccountRepository(
    private val myAccountApi: MyAccountApi,
    private val tokenErrorHandler: TokenErrorHandler
) {
    companion object {
        /**
         * Sent as grantType by login only, so register and externalLogin never carry it.
         */
        private const val GRANT_TYPE = "password"
        /**
         * Sent as role by login only; the other authentication methods pass no role.
         */
        private const val CLIENT_ROLE = 1
    }

    fun register(
        appId: Int,
        email: String,
        password: String,
        uniqueDeviceIdentifier: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Named arguments map uniqueDeviceIdentifier onto the API's deviceId parameter, so the
        // parameter order of this method and of the API do not need to match.
        myAccountApi.register(
            email = email,
            password = password,
            appId = appId,
            deviceId = uniqueDeviceIdentifier
        ).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun externalLogin(
        accessToken: String,
        loginProvider: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Unlike login and register, no appId goes with this call; loginProvider is forwarded as
        // the API's provider argument.
        myAccountApi.externalLogin(
            accessToken = accessToken,
            provider = loginProvider
        ).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun login(
        appId: Int,
        userName: String,
        password: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The userName argument is sent in the API's email field, so callers must pass an email
        // address here.
        myAccountApi.login(
            email = userName,
            password = password,
            grantType = GRANT_TYPE,
            role = CLIENT_ROLE,
            appId = appId
        ).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun forgotPassword(
        appId: Int,
        email: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // ForgetPasswordRequest is built positionally, so email must stay first and appId second
        // if its constructor changes.
        myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId))
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This is the only method that returns the Job from runAsync; the others drop it, so callers
     * of those get no handle to the running request.
     */
    fun getLoginTypes(
        coroutineContext: CoroutineContext,
        onSuccess: (List<LoginTypeModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ): Job = myAccountApi.getLoginTypes().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    // region Settings

    fun getSettings(
        deviceId: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccountSettings) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // deviceId is the only input, so settings are fetched per device rather than per account
        // alone.
        myAccountApi.getSettings(deviceId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun setSettings(
        body: AccountSettings,
        deviceId: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The settings body and the deviceId go out together; onSuccess takes no argument, so the
        // caller keeps its own copy of body as the saved state.
        myAccountApi.setSettings(body, deviceId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    // endregion Settings

    // region Account

    fun getAccount(
        coroutineContext: CoroutineContext,
        onSuccess: (Account) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // No identifier is passed, so the API call alone determines whose account is returned.
        myAccountApi.account().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun saveAccount(
        account: Account,
        coroutineContext: CoroutineContext,
        onSuccess: (Account) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // onSuccess receives an Account from the call's result, not the account argument handed
        // back, so callers should use that value after saving.
        myAccountApi.saveAccount(account).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changePassword(
        currentPassword: String,
        newPassword: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The request is built positionally: swapping currentPassword and newPassword here would
        // send them in each other's place.
        myAccountApi.changePassword(ChangePasswordRequest(currentPassword, newPassword))
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changeContactInfo(
        request: ClientContactInfo,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Only completion is reported; the updated contact info is not returned, so callers must
        // keep their own copy of request.
        myAccountApi.changeContactInfo(request)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    // endregion Account

    fun getWishProducts(
        coroutineContext: CoroutineContext,
        onSuccess: (List<ProductModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The whole wish list comes back as one List, unlike getMyWishListPaginationInfo, which
        // takes an id and returns a PaginationResponse.
        myAccountApi.wishProducts().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(
        coroutineContext: CoroutineContext,
        onSuccess: (AppProfile) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Takes no arguments, so the API call alone decides which profile is returned.
        myAccountApi.appProfile().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getUserProfile(
        userId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (UserProfile) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Unlike getAppProfile, this fetches a profile by the given userId.
        myAccountApi.getUserProfile(userId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both ids may be null, and null is forwarded unchanged for
     * the API to interpret.
     */
    fun getMyFeedPaginationInfo(
        feedId: Int?,
        anotherProfileClientId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<FeedModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Named arguments keep the two nullable Int ids from being swapped silently, since the
        // compiler would accept either order.
        myAccountApi.getMyFeedPaginationInfo(
            feedId = feedId,
            anotherProfileClientId = anotherProfileClientId
        ).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProductsPaginationInfo(
        purchaseId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // purchaseId may be null here, while getMyPurchaseProduct below requires a non-null id for
        // a single purchase.
        myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProduct(
        purchaseId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (PurchaseModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Returns a single PurchaseModel rather than a page, so a concrete purchaseId is required.
        myAccountApi.getMyPurchaseProduct(purchaseId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentPaginationInfo(
        bookingInfoId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // bookingInfoId may be null and is forwarded as is; getMyAppointmentInfo needs a non-null
        // id instead.
        myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentInfo(
        bookingInfoId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppointmentModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Fetches one appointment as an AppointmentModel rather than a PaginationResponse.
        myAccountApi.getMyAppointmentInfo(bookingInfoId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyWishListPaginationInfo(
        wishId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<WishModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // wishId may be null and is forwarded unchanged, like the other paginated history calls.
        myAccountApi.getMyWishListPaginationInfo(wishId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
