/*
 * Shows the gallery in the violet layout, whose indicator is a MagicIndicator drawing a tinted
 * thumb through a DrawablePagerNavigator. setupIndicator seeds the navigator with the item count
 * and the current position. A one-shot layout listener then syncs its UI once the views are laid
 * out, and a page change listener forwards every pager event to the indicator. teardownIndicator
 * removes that forwarding listener.
 */
package com.ralvevex.app13807.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import kotlin.jvm.JvmStatic

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet

    companion object {
        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    VioletFullscreenImageGalleryActivity::class.java)
        }
    }

    /**
     * Removes itself on the first global layout, so syncUi runs once after the indicator has been
     * measured and any layout that syncUi causes does not call it again.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)

            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    /**
     * Kept apart from the base listener, which only records the position; this one passes scroll,
     * state and selection events to the indicator so the thumb follows the swipe.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            indicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val indicator = findViewById<MagicIndicator>(R.id.indicator)
            indicator.onPageSelected(position)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val context = this@VioletFullscreenImageGalleryActivity
        val thumbDrawable = ContextCompat.getDrawable(context, R.drawable.page_indicator_thumb)!!
        // Mutating first gives this drawable its own state, so the tint does not reach other users
        // of page_indicator_thumb.
        thumbDrawable.mutate()
        DrawableCompat.setTint(DrawableCompat.wrap(thumbDrawable), ContextCompat.getColor(context, R.color.battleship_grey_text))

        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        val navigator = DrawablePagerNavigator(context, thumbDrawable)
        navigator.itemsCount = itemsCount
        // Seeded with the opened page, so the thumb starts in the right place before any page
        // event arrives.
        navigator.position = selectedItemPosition
        indicator.navigator = navigator

        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)

        // Looks up the same viewPager id as the base class, typed as RtlViewPager, and adds the
        // forwarding listener to it.
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    /**
     * Called from the base onDestroy, so the pager stops forwarding events to this indicator.
     */
    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }
}
