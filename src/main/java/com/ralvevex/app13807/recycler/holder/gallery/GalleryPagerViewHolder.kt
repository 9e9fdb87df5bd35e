/*
 * Shows one album file full-screen in a pager as a zoomable image, a video player or an embedded
 * hosted video, chosen by the file's type. The constructor forwards zoom changes from the image to
 * onImageZoomListener and styles the player from the controller's gallery template. bind then
 * shows the matching view and starts loading it. Each path calls onImageLoadedListener(true),
 * either when its content reports in or after the fixed timeout.
 */
package com.ralvevex.app13807.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.gallery.AlbumFileType
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.gallery.albumfile.previewImage
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.TouchImageView
import com.ralvevex.app13807.view.VideoHostingView
import com.ralvevex.app13807.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
        private val onImageLoadedListener: (isLoaded: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Delay in milliseconds (5 seconds) after which bind reports the item as loaded whatever
         * its state.
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5_000L
    }

    private val image = root.findViewById<TouchImageView>(R.id.touchImage)!!
    private val videoView = root.findViewById<PlayerOwnerPlayerView>(R.id.video_view)!!
    private val videoHostingView = root.findViewById<VideoHostingView>(R.id.videoHostingView)!!

    init {
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            // Called on each move of the image and passes whether it is currently zoomed.
            override fun onMove() {
                onImageZoomListener(image.isZoomed)
            }
        })
        // menuController must also implement BaseContract, or this cast throws ClassCastException
        // while the holder is being created.
        videoView.setStyle(menuController.galleryTemplate.createVideoViewStyle(menuController as BaseContract, menuController.activity))
    }

    fun bind(item: AlbumFile) {
        // Uses the same preview name as GalleryPhotoHolder, so a shared-element transition can
        // pair the grid thumbnail with this view.
        image.transitionName = previewImage(item)
        image.visibleIf(item.type == AlbumFileType.IMAGE)
        videoView.visibleIf(item.type == AlbumFileType.VIDEO)
        videoHostingView.visibleIf(item.type == AlbumFileType.URL)
        // Only the view for this type was made visible above. A type outside these three leaves
        // all three with visibleIf(false) and is only logged.
        when (item.type) {
            AlbumFileType.IMAGE -> {
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(image, previewImage(item),
                        R.drawable.image_placeholder, onLoadFinishedListener = { onImageLoadedListener(true) })
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                videoView.player.addListener (object : Player.DefaultEventListener() {
                    // Any playback state change counts as loaded, whether the player is buffering
                    // or ready.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })

            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                onImageLoadedListener(true)
            }

            else -> Timber.e("Unexpected item.type=${item.type}")
        }
        // Report the item as loaded after a timeout even if loading never completes
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }
}
