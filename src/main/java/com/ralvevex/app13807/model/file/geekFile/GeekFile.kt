/*
 * Media file described by the server, parsed from JSON through the serialized names and passed
 * between components as a Parcelable.
 */
package com.ralvevex.app13807.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GeekFile @JvmOverloads constructor(
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("videoName") val videoName: String? = null,
        @SerializedName("mediaSize") val mediaSize: MediaSize?,
        @SerializedName("url") val url: String? = "",
        @SerializedName("type") val type: ServerAttachmentType = ServerAttachmentType.IMAGE
) : Parcelable {

    // Files are considered equal when their image and video names match
    override fun equals(anotherObject: Any?): Boolean {
        if (this === anotherObject) {
            return true
        }
        if (javaClass != anotherObject?.javaClass) {
            return false
        }
        val geekFile = anotherObject as GeekFile
        return this.imageName == geekFile.imageName && this.videoName == geekFile.videoName
    }

    /**
     * Hashes only the two names, matching equals; a null name contributes 0, so two files with
     * both names null share hash 0.
     */
    override fun hashCode(): Int {
        return (imageName?.hashCode() ?: 0) * 31 + (videoName?.hashCode() ?: 0)
    }

}
