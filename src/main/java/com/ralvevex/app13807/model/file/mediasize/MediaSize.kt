/*
 * Width and height read from JSON; a missing size defaults to 0, which isValid rejects.
 */
package com.ralvevex.app13807.model.file.mediasize

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MediaSize(
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0
) : Parcelable
