/*
 * Carries a user's profile, parsed by Gson from JSON with nested settings and address, and
 * flattens it into an Android Parcel and back. writeToParcel and createFromParcel must keep one
 * field order: id, the two image names, first and last name, email, gender, phone, birthday, and
 * then each optional nested object behind a flag.
 */
package com.ralvevex.app13807.model.account.acountmodel

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.account.AccountAddress
import com.ralvevex.app13807.model.account.AccountSettings
import com.google.gson.annotations.SerializedName

data class Account(@SerializedName("id") val id: Int,
                   @SerializedName("imageName") var imageName: String?,
                   @SerializedName("backgroundImage") var coverImageName: String?,
                   @SerializedName("firstName") var firstName: String?,
                   @SerializedName("lastName") var lastName: String?,
                   @SerializedName("email") var email: String?,
                   @SerializedName("gender") var gender: Gender,
                   @SerializedName("phoneNumber") var phoneNumber: String?,
                   @SerializedName("birthday") var birthday: String?,
                   @SerializedName("settings") var accountSettings: AccountSettings?,
                   @SerializedName("address") var accountAddress: AccountAddress?) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.imageName)
        dest.writeString(this.coverImageName)
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        dest.writeString(this.email)
        // Gender is written as its enum constant name, not as its Gson code "0" or "1", and the
        // reader rebuilds it with Gender.valueOf, so the written name must match an existing
        // constant.
        dest.writeString(this.gender.name)
        dest.writeString(this.phoneNumber)
        dest.writeString(this.birthday)
        // Each nullable nested object is preceded by a flag: 1 means its fields follow and 0 means
        // nothing follows. For example, a null address writes only 0, and the reader then yields
        // null without reading any address fields.
        dest.writeInt(if (accountSettings != null) 1 else 0)
        accountSettings?.writeToParcel(dest, 0)
        dest.writeInt(if (accountAddress != null) 1 else 0)
        accountAddress?.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(source: Parcel): Account {
            // Reads the values in exactly the order writeToParcel wrote them. Kotlin evaluates
            // constructor arguments left to right, so each argument's position sets its read
            // order. Gender.valueOf throws IllegalArgumentException for any string other than MALE
            // or FEMALE.
            return Account(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    Gender.valueOf(source.readString()),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) AccountSettings.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) AccountAddress.CREATOR.createFromParcel(source) else null
            )
        }

        /**
         * The framework uses this to create typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }


}
