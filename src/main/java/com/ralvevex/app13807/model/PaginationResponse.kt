/*
 * One page of typed items plus an isLast flag, mapped by Gson.
 */
package com.ralvevex.app13807.model

import com.google.gson.annotations.SerializedName

data class PaginationResponse <T>(
        @SerializedName("isLast")
        val isLast: Boolean,
        @SerializedName("data")
        val data: List<T>
)
