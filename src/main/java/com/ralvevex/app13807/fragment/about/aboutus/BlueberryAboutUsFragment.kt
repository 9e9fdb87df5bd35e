/*
 * Implements the about-us screen with a collapsing toolbar, a logo over a cover image, and an app
 * name. Views are looked up once in onViewInflated, then filled by the setTitle, initAppName,
 * onAppDetailsReceived and initStatusView overrides. Those overrides read lateinit views, so they
 * must not run before inflation. App bar offset events enable pull-to-refresh only when the bar is
 * fully expanded, and they shrink or restore the logo around a threshold.
 */
package com.ralvevex.app13807.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.util.initCollapsingToolbar
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    private lateinit var businessTermsContainer: LinearLayout

    /**
     * Records whether the logo is currently scaled down. This lets onOffsetChanged start each
     * animation once per threshold crossing, not on every offset event.
     */
    private var isPhotoHidden = false

    companion object {
        fun newInstance(appId: Int) = BlueberryAboutUsFragment().apply {
            arguments = getArgumentsBundle(appId)
        }

        /**
         * AppBarLayout offsets are 0 when fully expanded and grow more negative as it collapses;
         * past -100 the logo is hidden.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100
    }

    override fun getLayoutResId() = R.layout.fragment_blueberry_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
        // This fragment is the listener through the View contract's OnOffsetChangedListener, so
        // scroll offsets arrive in onOffsetChanged.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Clears the flag on every start, so the next offset below -100 starts the shrink
        // animation again.
        isPhotoHidden = false
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.gone()
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        menuController.imageDownloader.apply {
            downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)
            val coverPhoto = appDetails.coverPhoto
            // A null or empty cover falls back to a fixed background resource instead of a
            // download.
            if (coverPhoto.isNullOrEmpty())
                appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
            else
                downloadArtyGeekImage(appBackgroundView, coverPhoto, R.drawable.image_placeholder)
        }

        // The timetable labels show only when there is at least one daily schedule.
        timetableLabelsContainer.visibleIf(!appDetails.dailySchedules.isEmpty())
    }

    override fun initStatusView(isShopOpen: Boolean) {
        val statusTv = statusTv
        statusTv.visible()
        if (isShopOpen) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Refresh is allowed only at offset 0, so while the bar is partly collapsed a downward
        // drag expands it instead of refreshing.
        swipeRefreshView.isEnabled = offset == 0
        // Example: at -150 with the logo showing, it scales to 0 and the flag is set. A later -120
        // does nothing, and -100 or above scales it back to 1 and clears the flag.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .start()

            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()

            isPhotoHidden = false
        }
    }
}
