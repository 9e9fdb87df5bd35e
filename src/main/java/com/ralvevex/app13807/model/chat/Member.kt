/*
 * Pairs an optional numeric id with a MemberType for Gson and parcels both; writeToParcel and
 * CREATOR must keep one order: id flag, then id, then type name.
 */
package com.ralvevex.app13807.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Basic `member` class for serialization
 */
data class Member(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("memberType")
    val memberType: MemberType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // When id is set, the argument writes the flag 1 before the id itself, so id 7 gives 1
        // then 7; a null id gives just 0.
        dest.writeInt(id?.let { elem ->
            dest.writeInt(1)
            elem
        } ?: 0)
        dest.writeString(memberType.name)
    }

    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcelIn: Parcel) = Member(
            parcelIn.run {
                if (readInt() == 0) {
                    return@run null
                }

                return@run readInt()
            },
            MemberType.valueOf(parcelIn.readString())
        )

        override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)
    }
}
