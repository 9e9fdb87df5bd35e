/*
 * Shows the gallery in the essential layout. createIntent passes this class to the base intent
 * builder, and the indicator step shows a dim background behind the indicator area and wires the
 * back button.
 */
package com.ralvevex.app13807.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.util.extension.android.visibleIf

import kotlin.jvm.JvmStatic

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    EssentialFullscreenImageGalleryActivity::class.java)
        }
    }

    /**
     * The base calls this only when there is more than one file, and the dim background is shown
     * by the same itemsCount > 1 test.
     */
    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val indicatorBackground = findViewById<View>(R.id.dimIndicatorBackground)
        indicatorBackground.visibleIf(itemsCount > 1)

        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
    }
}
