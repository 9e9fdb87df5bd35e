/*
 * Substance variant of the category screen. It extends the base directly rather than the essential
 * style, and puts the title on a SubstanceToolbarLayout instead of the plain toolbar. After the
 * base setup, it passes both toolbars to initSubstanceToolbar.
 */
package com.ralvevex.app13807.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    companion object {
        fun newInstance() = SubstanceBookingCategoryFragment()
    }
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so menuController is set.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_substance
}
