package com.ralvevex.app13807.model.feedback

import android.os.Parcel
import android.os.Parcelable

open class BaseQuestion() : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only a marker int; the question types (simple, radio, emoji) write their own
        // fields and have their own creators.
        dest.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseQuestion> {
            // A zero marker yields null; any other value builds a bare BaseQuestion, never a
            // subclass.
            override fun createFromParcel(source: Parcel): BaseQuestion? = if (source.readInt() != 0) BaseQuestion() else null

            override fun newArray(size: Int): Array<BaseQuestion?> = arrayOfNulls(size)
        }
    }

}
