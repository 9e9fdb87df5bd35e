/*
 * Formats epoch milliseconds and Joda local date-times into display strings using fixed patterns,
 * and builds timestamped file paths for voice recordings. The millisecond helpers take the current
 * local date-time only to get a DateTime in the default zone, then replace its instant with the
 * given value. As a result, the output shows the given moment in the device's zone.
 */
package com.ralvevex.app13807.util

import android.text.format.DateUtils
import com.ralvevex.app13807.Configuration
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val FULL_DATE_TIME_FORMAT = "dd/MMM/yyyy HH:mm:ss"
private const val FULL_SPACE_DATE_TIME_FORMAT = "dd MMM yyyy, HH:mm"
private const val SPACE_DATE_FORMAT = "dd MMM YYYY"
private const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"
private const val DEFAULT_TIME_FORMAT = "HH:mm"
/**
 * hh is the 12-hour clock field, paired with the AM/PM marker, as in "02:30 PM".
 */
private const val AM_PM_TIME_FORMAT = "hh:mm a"
private const val TWELVE_HOUR_TIME_FORMAT = "hh:mm"
private const val DOT_TIME_FORMAT = "HH.mm"
private const val DOT_DATE_FORMAT = "dd.MM.yyyy"
private const val DOT_DAY_MONTH_FORMAT = "dd.MM"
private const val DEFAULT_DAY_MONTH_FORMAT = "dd/MM"
private const val SPACE_DAY_MONTH_FORMAT = "dd MMM"
private const val MONTH_DAY_FORMAT = "MMM dd"
private const val WEEK_DATE_FORMAT = "EEEE dd.MM"
private const val TIME_WEEK_FORMAT = "HH:mm, EEE"
/**
 * The single Calendar argument fills every field: day of month, abbreviated month name, four-digit
 * year, then hour, minute and second, so names are unique to the second.
 */
private const val AUDIO_FILE_NAME = "VOICE_%1\$td%1\$tb%1\$tY_%1\$tH%1\$tM%1\$tS.mp4"
private const val MINUTE_MS = 60 * 1000
private const val SECOND_MS = 1000
private const val HOUR_MS = 3600000

fun msToHours(timeMs: Long): Long {
    // Integer division drops the remainder, so 5,400,000 ms (1.5 hours) gives 1.
    return timeMs / HOUR_MS
}

fun getRelativeTime(timeMillis: Long): String {
    // With a minimum resolution of one day, the span is given in whole days and never in minutes
    // or hours.
    return DateUtils.getRelativeTimeSpanString(
        timeMillis,
        System.currentTimeMillis(),
        DateUtils.DAY_IN_MILLIS
    ).toString()
}

fun getFullDateTime(timeMillis: Long): String {
    // toDateTime() uses the default zone, and withMillis keeps that zone, so the UTC value passed
    // to now() has no effect on the result.
    return LocalDateTime.now(DateTimeZone.UTC).toDateTime().withMillis(timeMillis)
        .toString(FULL_DATE_TIME_FORMAT, Locale.getDefault())
}

fun getFullSpaceDateTime(timeMillis: Long): String {
    return LocalDateTime.now().toDateTime().withMillis(timeMillis)
        .toString(FULL_SPACE_DATE_TIME_FORMAT, Locale.getDefault())

}

fun getDate(time: Long): Date {
    val formatter = DateTimeFormatterBuilder().appendPattern(DEFAULT_DATE_FORMAT).toFormatter()
    // Formatting to dd/MM/yyyy and parsing back removes the time of day. toDate() then returns
    // midnight of that local day.
    val localDate =
        LocalDate.parse(LocalDateTime.now().toDateTime().withMillis(time).toString(DEFAULT_DATE_FORMAT), formatter)
    return localDate.toDate()
}

fun getAudioTimeFileName(): String {
    // The month abbreviation depends on the default locale, but the calendar fields come from the
    // configured zone, not the device zone.
    val cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)
    val newTime = String.format(
        Locale.getDefault(),
        AUDIO_FILE_NAME, cal
    )
    return Configuration.PROJECT_VOICE_DIR + newTime
}

fun getDefaultTime(timeMillis: Long): String {
    return LocalDateTime.now().toDateTime().withMillis(timeMillis)
        .toString(DEFAULT_TIME_FORMAT, Locale.getDefault())
}

fun getDefaultDateWithDefaultLocale(date: LocalDateTime): String {
    return date.toString(DEFAULT_DATE_FORMAT, Locale.getDefault())
}

fun getDefaultDate(date: LocalDateTime): String {
    return date.toString(DEFAULT_DATE_FORMAT)
}

fun getSpaceDate(localDateTime: LocalDateTime): String {
    return localDateTime.toString(SPACE_DATE_FORMAT)
}

fun getDotDate(date: LocalDateTime): String {
    return date.toString(DOT_DATE_FORMAT)
}

fun getDefaultTime(localTime: LocalTime): String {
    return localTime.toString(DEFAULT_TIME_FORMAT)
}

fun getDotTime(localTime: LocalDateTime): String {
    return localTime.toString(DOT_TIME_FORMAT)
}

fun getAmPmTime(localTime: LocalDateTime): String {
    return localTime.toString(AM_PM_TIME_FORMAT)
}

fun getDefaultDayMonth(localDateTime: LocalDateTime): String {
    return localDateTime.toString(DEFAULT_DAY_MONTH_FORMAT)
}

fun getMonthDay(localDateTime: LocalDateTime): String {
    return localDateTime.toString(MONTH_DAY_FORMAT)
}

fun getSpaceDayMonth(date: LocalDateTime): String {
    return date.toString(SPACE_DAY_MONTH_FORMAT)
}

fun getTimeWeek(date: LocalDateTime): String {
    return date.toString(TIME_WEEK_FORMAT)
}

fun getWeekDate(date: LocalDateTime): String {
    return date.toString(WEEK_DATE_FORMAT)
}

fun getBookingComfirmServiceDate(localDateTime: LocalDateTime): String {
    // The weekday name is the full text in the default locale, followed by day.month, e.g. "Monday
    // 07.03".
    val weekDay = localDateTime.dayOfWeek().asText
    val date = localDateTime.toString("dd.MM")
    return "$weekDay $date"
}

fun getBookingConfirmServiceTime(
    startDate: LocalDateTime,
    endDate: LocalDateTime
): String {
    // Both times are on the 12-hour clock; only the end time carries the AM/PM marker, e.g.
    // "09:00 - 10:30 AM".
    return "${startDate.toString(
        TWELVE_HOUR_TIME_FORMAT
    )} - ${endDate.toString(
        AM_PM_TIME_FORMAT
    )}"
}
