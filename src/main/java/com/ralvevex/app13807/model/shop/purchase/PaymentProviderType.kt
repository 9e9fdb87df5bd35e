/*
 * Lists the payment providers; Gson maps each from its string code "0" to "4", and value() returns
 * the matching integer.
 */
package com.ralvevex.app13807.model.shop.purchase

import com.google.gson.annotations.SerializedName

enum class PaymentProviderType(private val value: Int) {
    @SerializedName("0")
    CREDIT_GUARD(0),

    @SerializedName("1")
    PAY_PAL(1),

    @SerializedName("2")
    LIQ_PAY(2),

    @SerializedName("3")
    VISA(3),

    @SerializedName("4")
    NONE(4);


    fun value(): Int {
        return value
    }
}
