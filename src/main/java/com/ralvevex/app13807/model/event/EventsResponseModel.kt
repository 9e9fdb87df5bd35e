/*
 * Wraps one batch of events from Gson together with its isLast flag.
 */
package com.ralvevex.app13807.model.event

import com.google.gson.annotations.SerializedName

data class EventsResponseModel(

    @SerializedName("isLast")
    val isLast: Boolean,

    @SerializedName("data")
    val data: List<Event>

)
