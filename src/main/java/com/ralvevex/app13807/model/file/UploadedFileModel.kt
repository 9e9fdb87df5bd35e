/*
 * Describes an uploaded file by its file name, thumbnail and display name, which Gson reads from
 * JSON and which is sent between components as a Parcelable. The three strings are written in
 * declaration order, and CREATOR reads them back in that same order into the constructor, so the
 * two methods must change together.
 */
package com.ralvevex.app13807.model.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadedFileModel(@SerializedName("fileName")
                             val fileName: String,
                             @SerializedName("thumbnail")
                             val thumbnail: String,
                             @SerializedName("displayName")
                             val displayName: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(thumbnail)
        parcel.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<UploadedFileModel> {
        override fun createFromParcel(parcel: Parcel): UploadedFileModel {
            // The argument order must match writeToParcel, because readString returns the strings
            // in the order they were written.
            return UploadedFileModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UploadedFileModel?> {
            return arrayOfNulls(size)
        }
    }

}
