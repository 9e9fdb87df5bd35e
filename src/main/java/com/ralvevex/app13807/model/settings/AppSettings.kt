/*
 * Holds the app-wide feature flags, booking time limits, share settings and payment providers that
 * Gson fills in from a JSON settings object. Each property takes its value from the key in its
 * @SerializedName annotation, not from its Kotlin name. Some keys differ from the property names:
 * the shareUrl key fills sharedUrl, and the share key fills shareConfig. The two booking keys fill
 * properties whose names end in Ms, but nothing here converts them, so each Long keeps the number
 * exactly as it was sent.
 */
package com.ralvevex.app13807.model.settings

import com.ralvevex.app13807.model.shop.purchase.PaymentProvider
import com.google.gson.annotations.SerializedName

/**
 * Gson does not call this constructor, so a key missing from the JSON leaves a Boolean false, a
 * Long zero and any object reference empty.
 */
data class AppSettings(
        @SerializedName("shareUrl")
        val sharedUrl: String,
        @SerializedName("isPricesHidden")
        val isPricesHidden: Boolean,
        @SerializedName("isShopAvailable")
        val isShopAvailable: Boolean,
        @SerializedName("isShopAsCatalog")
        val isShopAsCatalog: Boolean,
        @SerializedName("isBookingAvailable")
        val isBookingAvailable: Boolean,
        @SerializedName("canUserPostFeed")
        val canUserPostFeed: Boolean,
        @SerializedName("isDeliveryPaymentAvailable")
        val isDeliveryPaymentAvailable: Boolean,
        @SerializedName("isPickFromStoreAvailable")
        val isPickFromStoreAvailable: Boolean,
        @SerializedName("isCreditCardPaymentAvailable")
        val isCreditCardPaymentAvailable: Boolean,
        @SerializedName("isCashPaymentAvailable")
        val isCashPaymentAvailable: Boolean,
        @SerializedName("isShopAvailableAllTime")
        val isShopAvailableAllTime: Boolean,
        @SerializedName("hasBookingFeedback")
        val hasBookingFeedback: Boolean,
        @SerializedName("hasPurchaseFeedback")
        val hasPurchaseFeedback: Boolean,
        @SerializedName("upfrontBookingPeriod")
        val upfrontBookingPeriodMs: Long,
        @SerializedName("bookingCancellationTime")
        val bookingCancellationTimeMs: Long,
        @SerializedName("isAlbumsOnlyShown")
        val isAlbumsOnlyShown: Boolean,
        @SerializedName("share")
        val shareConfig: ShareConfig,
        @SerializedName("availablePaymentProviders")
        val paymentProviders: List<PaymentProvider>,
        @SerializedName("hideCommentsAndLikes")
        val hideCommentsAndLikes: Boolean
)
