/*
 * Holds one emoji choice that Gson maps from JSON and that is passed between Android components as
 * a hand-written Parcelable, so writeToParcel and CREATOR must keep the same field order.
 */
package com.ralvevex.app13807.model.feedback

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmojiVariantsModel(
    @SerializedName("variant")
    val variant: Int = 0,
    @SerializedName("emojiUrl")
    val url: String?,
    var isAnimated: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(variant)
            writeString(url)
            // The flag is stored as an int, 1 for true and 0 for false, and is read back as true
            // for any nonzero value.
            writeInt(if (isAnimated) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmojiVariantsModel> {
            override fun createFromParcel(source: Parcel): EmojiVariantsModel = with(source) {
                // Reads in write order (variant, url, flag); reordering either side would shift
                // every later field.
                return EmojiVariantsModel(
                    variant = readInt(),
                    url = readString(),
                    isAnimated = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<EmojiVariantsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
