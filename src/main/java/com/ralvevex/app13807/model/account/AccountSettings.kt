/*
 * Holds account preferences mapped by Gson from showNotifications, language and currencyId, and
 * writes them to a Parcel as an int flag, an enum name and an int.
 */
package com.ralvevex.app13807.model.account

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.settings.AccountLanguage
import com.google.gson.annotations.SerializedName

/**
 * Device settings (notifications, language, currency). Every field has a default, so Java can
 * build an empty one with new AccountSettings() and fill it through the setters.
 */
data class AccountSettings(@SerializedName("showNotifications") var showNotifications: Boolean = false,
                           @SerializedName("language") var language: AccountLanguage? = null,
                           @SerializedName("currencyId") var currencyId: Int = 0) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel; the language travels as its enum name, or null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag goes as 1 for true and 0 for false; createFromParcel treats any non-zero int as
        // true.
        dest.writeInt(if (showNotifications) 1 else 0)
        dest.writeString(language?.name)
        dest.writeInt(currencyId)
    }

    companion object CREATOR : Parcelable.Creator<AccountSettings> {
        /**
         * valueOf throws IllegalArgumentException if the stored name matches no AccountLanguage
         * constant; a null string gives a null language.
         */
        override fun createFromParcel(source: Parcel) = AccountSettings(
                source.readInt() != 0,
                source.readString()?.let { AccountLanguage.valueOf(it) },
                source.readInt()
        )

        override fun newArray(size: Int): Array<AccountSettings?> = arrayOfNulls(size)
    }
}
