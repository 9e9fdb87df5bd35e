/*
 * Parcelable delivery option whose fields Gson fills by name; every field has a default, so it can
 * be built empty, and the helpers search shipmentPrices by currency id.
 */
package com.ralvevex.app13807.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app13807.model.settings.ShipmentPrice
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryProvider(
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("isMinimumPriceEnabled")
        var isMinimumPriceEnabled: Boolean = false,

        @SerializedName("shipmentPrices")
        var shipmentPrices: List<ShipmentPrice>? = null
) : Parcelable
