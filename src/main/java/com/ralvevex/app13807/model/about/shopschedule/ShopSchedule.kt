package com.ralvevex.app13807.model.about.shopschedule

import com.ralvevex.app13807.model.about.DailySchedule

/**
 * The shop's weekly schedule with the offset of its time zone from GMT, in hours.
 */
data class ShopSchedule(
        val timeOffsetInHours: Int,
        val dailySchedules: List<DailySchedule>
)
