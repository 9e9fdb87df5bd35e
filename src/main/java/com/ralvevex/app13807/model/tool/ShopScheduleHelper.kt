package com.ralvevex.app13807.model.tool

import com.ralvevex.app13807.Configuration
import com.ralvevex.app13807.model.about.shopschedule.ShopSchedule
import java.util.Calendar

fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    val nowCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    // Shifting the GMT clock by the offset makes every later field read give the shop's local
    // time.
    nowCalendar.add(Calendar.HOUR_OF_DAY, offsetInHours)
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6, the scale that
    // dailySchedules' dayOfWeek is compared against.
    val week = nowCalendar.get(Calendar.DAY_OF_WEEK) - 1
    val dailySchedule = dailySchedules.find { week == it.dayOfWeek } ?: return false
    // A missing day or an empty or null period list counts as closed. Only the first period of the
    // day is checked.
    val timePeriod = dailySchedule.workTimes?.firstOrNull() ?: return false
    val startCalendar = getStartCalendar(timePeriod.start, nowCalendar)
    // Example: for 22:00–02:00, end hour 2 < start hour 22, so the end moves to the next day (or,
    // after midnight, the start to the day before).
    val endCalendar = getEndCalendar(timePeriod.end, nowCalendar, startCalendar)
    // Both comparisons are strict, so the exact start or end instant counts as closed.
    return nowCalendar.before(endCalendar) && nowCalendar.after(startCalendar)
}

private fun getStartCalendar(timestamp: Long, nowCalendar: Calendar): Calendar {
    val startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    startCalendar.timeInMillis = timestamp
    setDateNow(startCalendar, nowCalendar)
    return startCalendar
}

private fun getEndCalendar(timestamp: Long, nowCalendar: Calendar, startCalendar: Calendar): Calendar {
    val endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    endCalendar.timeInMillis = timestamp
    setDateNow(endCalendar, nowCalendar)
    val startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
    val endHour = endCalendar.get(Calendar.HOUR_OF_DAY)
    // A period ending at an earlier hour than it starts runs past midnight: before its end hour it
    // began the day before, else it ends the next day
    if (endHour < startHour) {
        if (nowCalendar.before(endCalendar)) startCalendar.add(Calendar.DAY_OF_MONTH, -1)
        else endCalendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return endCalendar
}

/**
 * Only the date fields are overwritten. Hour and minute from the stored timestamp stay.
 */
private fun setDateNow(dst: Calendar, nowCalendar: Calendar) {
    val day = nowCalendar.get(Calendar.DAY_OF_MONTH)
    val month = nowCalendar.get(Calendar.MONTH)
    val year = nowCalendar.get(Calendar.YEAR)
    dst.set(year, month, day)
}
