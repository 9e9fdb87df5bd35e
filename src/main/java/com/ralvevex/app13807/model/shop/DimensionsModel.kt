/*
 * A titled group of options that can pass through a Parcel; writeToParcel and createFromParcel
 * must keep the same field order: id, title, option count, then each option.
 */
package com.ralvevex.app13807.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.shop.productdetails.option.Option

data class DimensionsModel(
        val id: Int,
        val title: String,
        val options: List<Option>
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(title)
            // The count written here tells createFromParcel how many options to read back; an
            // empty list writes 0, so none are read.
            writeInt(options.size)
            options.forEach { it.writeToParcel(dest, 0) }
        }
    }

    companion object CREATOR : Parcelable.Creator<DimensionsModel> {
        override fun createFromParcel(parcel: Parcel): DimensionsModel {
            val id = parcel.readInt()
            // A null string here makes the !! throw.
            val title = parcel.readString()!!
            val options: MutableList<Option> = mutableListOf()
            val optionsSize = parcel.readInt()
            for (i in 0 until optionsSize) {
                options.add(Option.CREATOR.createFromParcel(parcel))
            }
            return DimensionsModel(id, title, options)
        }

        override fun newArray(size: Int): Array<DimensionsModel?> {
            return arrayOfNulls(size)
        }
    }
}
