/*
 * Builds ViewPager pages for a list of GeekFiles, inflating one layout per file and filling it by
 * attachment type. Images load through the menu controller's image downloader, video types also
 * show a play button, and unknown types get a placeholder. The only shared state links
 * instantiateItem and showPlayButtonAnimation: the first VIDEO page's play button is animated once
 * that page exists and the animation has been requested, in either order. Pages are plain views,
 * so destroyItem removes the view and isViewFromObject compares it with the page object.
 */
package com.ralvevex.app13807.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.view.VideoHostingView

import timber.log.Timber

class PhotosAdapter(private val viewPager: ViewPager,
                    private val files: List<GeekFile>,
                    private val onPhotoClickedListener: OnPhotoClickedListener?,
                    private val menuController: MenuController) : PagerAdapter() {

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }

    /**
     * Set by the first VIDEO page only, so later video pages don't get the pending animation.
     */
    private var isFirstInstantiated: Boolean = false
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Set when the animation is requested before any VIDEO page exists; the first VIDEO page then
     * runs it straight away.
     */
    private var shouldShowPendingAnimation: Boolean = false

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val imageLayout = inflater.inflate(R.layout.product_details_photo_item, container, false)

        val playButtonContainer = imageLayout.findViewById<View>(R.id.play_button_container)
        val imageView = imageLayout.findViewById<ImageView>(R.id.imageView)
        val flipper = imageLayout.findViewById<ViewFlipper>(R.id.viewFlipper)
        val videoContainer = imageLayout.findViewById<VideoHostingView>(R.id.videoContainer)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the first page carries the shared transition name, so a transition can match
            // only that image.
            val transitionName = if (position == 0) container.resources.getString(R.string.transition_name_product_image) else "dummy_transition"
            imageView.transitionName = transitionName
        }

        val file = files[position]
        when (file.type) {
            ServerAttachmentType.YOUTUBE,
            ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", file.type)
                // Hosted videos switch the flipper to its next child and set up the web view only
                // when a url exists, and the image is still loaded and made clickable.
                flipper.showNext()
                file.url?.let { videoContainer.setupWebView(it, file.type) }
                playButtonContainer.visible()
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonContainer)
                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                    }
                }
                playButtonContainer.visible()
                instantiateImageType(file, imageView)
            }
            ServerAttachmentType.IMAGE -> {
                instantiateImageType(file, imageView)
            }
            else -> {
                Timber.d("instantiateItem UNKNOWN_TYPE")
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // Index 0 puts the page first among the container's children, and the returned view serves
        // as the page key for isViewFromObject.
        container.addView(imageLayout, 0)
        return imageLayout
    }

    private fun instantiateImageType(file: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                file.imageName, R.drawable.image_placeholder)

        imageView.setOnClickListener {
            // currentItem is read at click time instead of using the position this page was built
            // for.
            onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem)
        }
    }

    public fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run()
            // Cleared after running here, so a repeated call only sets the flag; with no page yet,
            // the request is remembered instead.
            pendingPlayButtonAnimation = null
        } else {
            shouldShowPendingAnimation = true
        }
    }

    override fun getCount(): Int = files.size

    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) = view.removeView(any as View)

    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    private class PlayButtonAnimationRunnable(private val mPlayButtonContainer: View) : Runnable {
        override fun run() {
            mPlayButtonContainer.scaleX = 0f
            mPlayButtonContainer.scaleY = 0f
            mPlayButtonContainer.visibility = View.VISIBLE
            // The scale-up is posted so it starts on a later pass of the message loop, after the
            // view has been made visible at zero scale.
            mPlayButtonContainer.post {
                mPlayButtonContainer
                    .animate()
                    .scaleX(1f)
                    .scaleY(1f)
            }
        }
    }
}
