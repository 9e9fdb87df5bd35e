/*
 * Pairs an image name with an optional MediaSize, filled from JSON by Gson and moved through
 * Android Parcels, with the Parcel constructor mirroring writeToParcel step by step.
 */
package com.ralvevex.app13807.model.shop.productdetails

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ImageInfo(@SerializedName("imageName") val imageName: String? = null,
                     @SerializedName("mediaSize") val mediaSize: MediaSize? = null) : Parcelable {
    /**
     * After the name, a 0 flag means mediaSize was null; otherwise MediaSize's generated creator
     * reads its fields from the same parcel position.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() != 0) parcelableCreator<MediaSize>().createFromParcel(source) else null)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageName)
        if (mediaSize != null) {
            dest.writeInt(1)
            // The nested value is written inline without a type tag, so reading relies on the
            // known MediaSize type.
            mediaSize.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun createFromParcel(source: Parcel): ImageInfo = ImageInfo(source)
            override fun newArray(size: Int): Array<ImageInfo?> = arrayOfNulls(size)
        }

    }

}
