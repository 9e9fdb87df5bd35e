/*
 * Lists chat member roles, each tied to an int that Gson reads as a string and that fromValue maps
 * back, throwing IllegalArgumentException for any other number.
 */
package com.ralvevex.app13807.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Represents chat member's type
 */
enum class MemberType(val value: Int) {
    @SerializedName("0")
    ADMIN(0),
    @SerializedName("1")
    CLIENT(1),
    @SerializedName("2")
    SUPER_ADMIN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MemberType = when (value) {
            0 -> ADMIN
            1 -> CLIENT
            2 -> SUPER_ADMIN
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
