/*
 * Login provider entry read from JSON by Gson; @Parcelize generates Parcelable code so it can
 * travel in Bundles or Intents.
 */
package com.ralvevex.app13807.model.network

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginTypeModel(
    @SerializedName("iconPath") var iconPath: String,
    @SerializedName("provider") var provider: String,
    @SerializedName("isActive") var isActive: Boolean
) : Parcelable
