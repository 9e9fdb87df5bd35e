/*
 * Gson-mapped pair of a tab's display name and numeric id.
 */
package com.ralvevex.app13807.model.addon

import com.google.gson.annotations.SerializedName

data class TabsItem(
        @SerializedName("name") val name : String,
        @SerializedName("id") val id : Int
)
