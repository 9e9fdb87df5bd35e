/*
 * Gson maps the id, createdOn, ownerType and owner keys; each field is nullable and stays null
 * when its key is absent.
 */
package com.ralvevex.app13807.model.feed

import com.ralvevex.app13807.model.Owner
import com.ralvevex.app13807.model.account.OwnerType
import com.google.gson.annotations.SerializedName

data class LikeModel(
    @SerializedName("id")
    val id:Int?,
    @SerializedName("createdOn")
    val createdOn: Long?,
    @SerializedName("ownerType")
    val ownerType: OwnerType?,
    @SerializedName("owner")
    val owner: Owner?
)
