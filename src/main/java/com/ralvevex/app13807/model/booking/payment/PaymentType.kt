/*
 * Payment methods, which Gson writes as the strings "0" and "1".
 */
package com.ralvevex.app13807.model.booking.payment

import com.google.gson.annotations.SerializedName

enum class PaymentType(val value: Int) {
    @SerializedName("0")
    CREDIT_CARD(0),
    @SerializedName("1")
    CASH(1)
}
