/*
 * Bundles a list of recommended dates with a suggested calendar as one value.
 */
package com.ralvevex.app13807.model.booking.suggested

import com.ralvevex.app13807.model.booking.RecommendedDate

data class SuggestedCalendarPaginationModel(
    val recommendedDates: List<RecommendedDate>,
    val suggestedCalendar: SuggestedCalendar
)
