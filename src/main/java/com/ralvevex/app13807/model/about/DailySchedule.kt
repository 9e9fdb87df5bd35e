package com.ralvevex.app13807.model.about

/**
 * The working periods of one day of the week. dayOfWeek runs 0 (Sunday) to 6 (Saturday).
 */
data class DailySchedule(
        val dayOfWeek: Int,
        val workTimes: List<TimePeriod>
)
