/*
 * Implements the about-us screen with a title layout that shows the app name, the first location's
 * address and an image, under a toolbar set up by initSubstanceToolbar. onViewInflated looks up
 * the views and also tints the business-terms text and its start drawable in the brand color. App
 * bar offsets are ignored. The status text changes only its wording, not its color.
 */
package com.ralvevex.app13807.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceTitleLayout
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    companion object {

        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            val argumentsBundle = getArgumentsBundle(appId)
            fragment.arguments = argumentsBundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_substance_about_us
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsTv.run {
            setTextColor(menuController.brandColor)
            // Index 0 of compoundDrawablesRelative is the start drawable, tinted here to match the
            // text color.
            compoundDrawablesRelative[0].colorizeDrawable(menuController.brandColor)
        }
        // The toolbar is configured right after lookup, so it is ready before setTitle assigns a
        // title.
        initSubstanceToolbar(menuController, root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar), toolbar)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Do nothing
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.gone()
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Requires at least one location: index 0 of an empty list throws
        // IndexOutOfBoundsException. Only the first address is shown.
        val locationText = appDetails.locations[0].address
        titleLayout.setLocation(locationText)
        // Loads imageName into the title layout's image; the Blueberry layout uses imageIconName
        // and coverPhoto instead.
        menuController.imageDownloader.downloadArtyGeekImage(titleLayout.imageView, appDetails.imageName, R.drawable.image_placeholder)
        // The timetable card is visible only when at least one daily schedule exists.
        timetableContainer.visibleIf(!appDetails.dailySchedules.isEmpty())
    }

    override fun initStatusView(isShopOpen: Boolean) {
        val statusTv = statusTv
        statusTv.visible()

        // Only the wording switches between open and closed; the text keeps the color the layout
        // gives it.
        statusTv.setText(if (isShopOpen) R.string.OPEN_NOW else R.string.CLOSED_NOW)
    }
}
