/*
 * Time slot row that uses the base holder's time text and selection overlay unchanged.
 */
package com.ralvevex.app13807.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app13807.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View, timeFormat: TimeFormat) :
        BaseBookingTimeViewHolder(root, timeFormat)
