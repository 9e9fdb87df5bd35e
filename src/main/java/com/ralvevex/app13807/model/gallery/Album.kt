package com.ralvevex.app13807.model.gallery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A gallery album: its cover image and the number of files in it.
 */
@Parcelize
data class Album(
        val id: Int,
        val name: String?,
        val imageName: String?,
        val itemsCount: Int
) : Parcelable
