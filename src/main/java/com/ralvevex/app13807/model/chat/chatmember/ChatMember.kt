/*
 * ChatMember holds a chat participant's id, member type, optional names and image name. Gson fills
 * it through the SerializedName keys, and it travels between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the same five fields in the same order,
 * because a Parcel stores values by position only.
 */
package com.ralvevex.app13807.model.chat.chatmember

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.chat.MemberType
import com.google.gson.annotations.SerializedName

data class ChatMember @JvmOverloads constructor(
    @SerializedName("id")
    var id: Int,
    @SerializedName("memberType")
    var memberType: MemberType,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("imageName")
    var imageName: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The enum is stored by its name, so the valueOf(...!!) in createFromParcel relies on this
        // string always being present.
        parcel.writeString(memberType.name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(imageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatMember> {
        override fun createFromParcel(parcel: Parcel): ChatMember {
            return ChatMember(
                parcel.readInt(),
                MemberType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChatMember?> {
            return arrayOfNulls(size)
        }
    }
}
