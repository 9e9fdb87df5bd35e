/*
 * Bundles recommended dates with a default calendar into one plain value, without parcel support.
 */
package com.ralvevex.app13807.model.booking.single

import com.ralvevex.app13807.model.booking.RecommendedDate

data class DefaultCalendarPaginationModel(val recommendedDates: List<RecommendedDate>,
                                          val defaultCalendar: DefaultCalendar)
