package com.ralvevex.app13807.recycler.decoration

import android.content.Context

import com.ralvevex.app13807.R

/**
 * Spacing of the horizontal booking strips (staff, dates, times): R.dimen.list_item_space before
 * the first item and after the last one, and the same gap between two items.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) :
        StartEndSpacesItemDecoration(context?.resources?.getDimensionPixelSize(R.dimen.list_item_space) ?: 0)
