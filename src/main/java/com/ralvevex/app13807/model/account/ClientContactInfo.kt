package com.ralvevex.app13807.model.account

import com.google.gson.annotations.SerializedName

/**
 * Request body of Client/ContactInfo; fields left null are left out of the JSON.
 */
data class ClientContactInfo(@SerializedName("firstName") var firstName: String? = null,
                             @SerializedName("lastName") var lastName: String? = null,
                             @SerializedName("phoneNumber") var phoneNumber: String? = null,
                             @SerializedName("email") var email: String? = null)
