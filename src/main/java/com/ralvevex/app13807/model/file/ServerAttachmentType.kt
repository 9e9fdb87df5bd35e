/*
 * Maps server attachment type codes to constants, both for Gson JSON values and for plain ints
 * through toEnumValue. Codes 3 and 5 have no constant.
 */
package com.ralvevex.app13807.model.file

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ServerAttachmentType(val value: Int) : Serializable {

    @SerializedName("0")
    IMAGE(0),

    @SerializedName("1")
    VIDEO(1),

    @SerializedName("2")
    AUDIO(2),

    @SerializedName("4")
    FILE(4),

    @SerializedName("6")
    YOUTUBE(6),

    @SerializedName("7")
    YOUKU(7);

    companion object {
        /**
         * For example, 4 gives FILE, while 3 or 5 reaches the else branch and throws
         * IllegalArgumentException.
         */
        fun toEnumValue(value: Int): ServerAttachmentType {
            when (value) {
                0 -> return IMAGE
                1 -> return VIDEO
                2 -> return AUDIO
                4 -> return FILE
                6 -> return YOUTUBE
                7 -> return YOUKU
                else -> throw IllegalArgumentException("Wrong server attachment type")
            }
        }
    }
}
