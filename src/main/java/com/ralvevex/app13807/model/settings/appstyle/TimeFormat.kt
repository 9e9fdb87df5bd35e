/*
 * Pairs each clock style with a Joda-Time pattern and prints partial times with it.
 */
package com.ralvevex.app13807.model.settings.appstyle

import com.google.gson.annotations.SerializedName
import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The clock style the app shows times in; JSON values "0" and "1" select it.
 */
enum class TimeFormat(pattern: String) {
    @SerializedName("0")
    TWELVE_HOURS("hh:mm a"),
    @SerializedName("1")
    TWENTY_FOUR_HOURS("HH:mm");

    /**
     * Built once per constant when the enum loads; "a" prints the AM/PM marker and "hh" prints the
     * hour from 01 to 12.
     */
    val formatter: DateTimeFormatter = DateTimeFormat.forPattern(pattern)

    /**
     * Only the hour and minute fields are printed, e.g. 14:05 gives "02:05 PM" or "14:05".
     */
    fun format(time: ReadablePartial): String = formatter.print(time)
}
