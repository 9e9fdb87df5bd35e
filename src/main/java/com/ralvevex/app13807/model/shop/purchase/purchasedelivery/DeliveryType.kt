/*
 * A delivery choice whose JSON form is a quoted number: "-1" none, "0" delivery, "1" store pickup.
 */
package com.ralvevex.app13807.model.shop.purchase.purchasedelivery

import com.google.gson.annotations.SerializedName

enum class DeliveryType {
    @SerializedName("-1") NOT_SELECTED,
    @SerializedName("0") DELIVERY,
    @SerializedName("1") PICK_FROM_STORE
}
