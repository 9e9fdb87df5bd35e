/*
 * Maps owner kinds to integer codes, which Gson reads from the JSON strings "0" and "1".
 */
package com.ralvevex.app13807.model.account

import com.google.gson.annotations.SerializedName

enum class OwnerType(val value: Int) {
    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1);

    companion object {
        private val map = OwnerType.values().associateBy(OwnerType::value)

        /**
         * fromInt looks the code up in the prebuilt map and returns null for any code other than 0
         * or 1.
         */
        @JvmStatic
        fun fromInt(type: Int) = map[type]
    }
}
