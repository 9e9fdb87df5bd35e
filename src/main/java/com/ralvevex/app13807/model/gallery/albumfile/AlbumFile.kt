package com.ralvevex.app13807.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app13807.model.gallery.AlbumFileType
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One file of an album. fileName is the uploaded image or video, thumbnail the video's still and
 * youTubeUrl the link of a URL item. It is also Serializable, because the gallery pager passes its
 * list of files as a Serializable argument.
 */
@Parcelize
data class AlbumFile(
        val id: Int,
        val type: AlbumFileType?,
        val fileName: String?,
        val thumbnail: String?,
        val youTubeUrl: String?,
        var isLiked: Boolean,
        var amountOfLikes: Int,
        val amountOfComments: Int
) : Parcelable, Serializable
