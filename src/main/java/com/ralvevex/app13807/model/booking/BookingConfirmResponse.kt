/*
 * Pairs a booking's confirmation details with an optional purchase result, which is null when the
 * JSON lacks it.
 */
package com.ralvevex.app13807.model.booking

import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.google.gson.annotations.SerializedName

data class BookingConfirmResponse(@SerializedName("purchaseResponse") val purchaseResponse : PurchaseResponse?,
                                  @SerializedName("bookingInfo") val bookingConfirmInfo : BookingConfirmInfoResponse)
