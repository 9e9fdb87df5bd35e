/*
 * Gender values that Gson reads from and writes as the JSON strings "0" and "1".
 */
package com.ralvevex.app13807.model.account.acountmodel

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName("0")
    MALE,

    @SerializedName("1")
    FEMALE
}
