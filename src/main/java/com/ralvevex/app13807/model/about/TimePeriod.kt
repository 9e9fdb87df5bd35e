package com.ralvevex.app13807.model.about

/**
 * One working period of a day. start and end are times of day in milliseconds, read as UTC
 * wall-clock hours; an end before the start runs past midnight.
 */
data class TimePeriod(
        val start: Long,
        val end: Long
)
