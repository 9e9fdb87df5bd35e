/*
 * Old and new passwords for a change-password body; both are mutable and nullable.
 */
package com.ralvevex.app13807.model.network

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
        @SerializedName("oldPassword") var oldPassword: String?,
        @SerializedName("newPassword") var newPassword: String?)
