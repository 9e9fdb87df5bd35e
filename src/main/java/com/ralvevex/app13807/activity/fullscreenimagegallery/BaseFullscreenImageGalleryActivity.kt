/*
 * Runs a fullscreen image gallery that a caller starts with a list of files and a start position,
 * and that returns the last viewed position as its result. On first launch on API 21 and later, a
 * single image view is shown during the shared element enter transition and is then swapped for
 * the ViewPager. The selected file's image is loaded into that view, and the pager adapter is
 * attached. onPageSelected keeps selectedItemPosition current. Subclasses supply the layout and an
 * indicator, which is set up only when there is more than one file.
 */
package com.ralvevex.app13807.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app13807.component.network.ImageDownloader
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {

        /**
         * Private key: only createIntent writes it and only onCreate reads it.
         */
        private const val FILES_EXTRA = "FILES_EXTRA"
        /**
         * Shared key: it carries the start position in the launch intent and the final position in
         * the result intent.
         */
        const val POSITION_EXTRA = "POSITION_EXTRA"

        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int, childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)

            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)

            return intent
        }

        /**
         * Pairs the tapped image with the transition_name_photo name, so passing this bundle to
         * the start call animates that image into the gallery.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity, sharedImage,
                    sharedImage.context.getString(R.string.transition_name_photo)).toBundle()
        }
    }

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val viewPager: ViewPager by view(R.id.viewPager)
    private val backBtn: View by view(R.id.backButton)

    /**
     * Assigned in onCreate before initAdapter runs, so itemsCount must not be read before
     * onCreate.
     */
    private lateinit var files: List<GeekFile>

    /**
     * Starts from the intent, follows the pager through onPageSelected, and is returned by
     * onBackPressed.
     */
    protected var selectedItemPosition = 0

    protected abstract val layoutId: Int

    protected val itemsCount: Int
        get() = files.size

    /**
     * Final, so subclasses change behaviour only through layoutId, setupIndicator and
     * teardownIndicator.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On first launch the single image is shown while the shared element transition runs,
            // then it is swapped for the pager
            photoContainerIv.visibleIf(savedInstanceState == null)
            viewPager.visibleIf(savedInstanceState != null)

            // The swap is posted so the visibility changes run on a later pass of the main message
            // loop, after the transition callback returns.
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    photoContainerIv.post({ photoContainerIv.gone() })
                    viewPager.post({ viewPager.visible() })
                }
            })
        } else {
            // Below API 21 there is no shared element transition, so the pager is shown straight
            // away.
            photoContainerIv.gone()
            viewPager.visible()
        }

        val bundle = intent.extras

        // If the extras are missing, files becomes an empty list and the position becomes 0.
        files = bundle?.getParcelableArrayList<GeekFile>(FILES_EXTRA) ?: emptyList()
        selectedItemPosition = bundle?.getInt(POSITION_EXTRA) ?: 0

        // With no files there is nothing to preload, and calling get on an empty list would throw.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(photoContainerIv,
                    files.get(selectedItemPosition).imageName, R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    /**
     * Attaches the adapter and the page listener, then jumps to the selected page. For example,
     * with 3 files and position 2, the pager opens on the third page, and the indicator is added
     * because 3 > 1.
     */
    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this@BaseFullscreenImageGalleryActivity)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = selectedItemPosition

        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    /**
     * Removes this page listener and lets the subclass release its indicator listeners.
     */
    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)

        teardownIndicator()
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    /**
     * No-op by default; override it when setupIndicator registers something that must be removed.
     */
    protected open fun teardownIndicator() {}

    /**
     * Rebuilds the adapter and indicator after a configuration change, and reopens the pager on
     * selectedItemPosition.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        initAdapter()
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position " + position)
        selectedItemPosition = position
    }

    final override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Ends with RESULT_OK and the last page viewed. If the user opened page 0 and swiped to page
     * 2, the caller receives 2.
     */
    final override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
