/*
 * Holds the signed-in user's profile as Gson maps it from JSON, with the counters shown on the
 * profile tabs, and joins the two name parts for display.
 */
package com.ralvevex.app13807.model.account

import com.ralvevex.app13807.util.buildFullName
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile as Client/AppProfile returns it, with the counters of the profile
 * tabs.
 */
data class AppProfile(@SerializedName("firstName") val firstName: String?,
                      @SerializedName("lastName") val lastName: String?,
                      @SerializedName("imageName") val imageName: String?,
                      @SerializedName("backgroundImage") val backgroundImage: String,
                      @SerializedName("address") val address: AccountAddress?,
                      @SerializedName("amountOfFeeds") val amountOfFeeds: Int,
                      @SerializedName("amountOfPurchases") val amountOfPurchases: Int,
                      @SerializedName("amountOfBookings") val amountOfBookings: Int,
                      @SerializedName("amountOfWishes") val amountOfWishes: Int) {

    /**
     * Recomputed on every read by passing firstName and lastName to buildFullName, so the full
     * name is never stored.
     */
    val fullName: String
        get() = buildFullName(firstName, lastName)
}
