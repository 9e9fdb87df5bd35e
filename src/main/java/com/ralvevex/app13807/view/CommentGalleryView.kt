/*
 * Shows one album file as a comment attachment: a rounded photo, a play badge for videos and an
 * overlay image for the like animation. bindModel stores the item and loads its picture, and the
 * click listeners set up in init read that stored item to open a full-screen viewer through the
 * menu controller. setMenuController must run before bindModel and before any tap, since both
 * fields are lateinit and read without checks.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.gallery.AlbumFileType
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.util.AnimatedLikeViewProvider
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.joooonho.SelectableRoundedImageView

class CommentGalleryView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context!!, attrs, defStyleAttr), AnimatedLikeViewProvider {
    private val photoView: SelectableRoundedImageView
    private val playView: ImageView
    /**
     * Overlay image handed out through getAnimatedLikeView to callers of AnimatedLikeViewProvider.
     */
    private val animatedLikeView: ImageView
    private lateinit var galleryItem: AlbumFile
    private lateinit var menuController: MenuController

    init {
        inflate(getContext(), R.layout.content_comment_gallery_container, this)
        photoView = findViewById(R.id.photo)
        playView = findViewById(R.id.play)
        animatedLikeView = findViewById(R.id.animated_like)

        // A tap on the photo branches on the item type: videos open the video viewer with their
        // thumbnail and file name, and every other type opens the image viewer with the file name
        // alone.
        photoView.setOnClickListener {
            if (galleryItem.type == AlbumFileType.VIDEO) {
                menuController.navigationController.goVideoFullScreen(
                    photoView, galleryItem.thumbnail, galleryItem.fileName!!)
            } else {
                menuController.navigationController.goImageFullScreen(photoView, galleryItem.fileName!!)
            }
        }
        // The play badge is shown only for videos, so it always opens the video viewer.
        playView.setOnClickListener {
            menuController.navigationController.goVideoFullScreen(
                photoView, galleryItem.thumbnail, galleryItem.fileName!!)
        }
    }

    override fun getAnimatedLikeView(): ImageView = animatedLikeView

    fun bindModel(model: AlbumFile) {
        galleryItem = model
        playView.visibleIf(model.type == AlbumFileType.VIDEO)
        // Videos load their thumbnail and other types their file name, with the placeholder
        // drawable passed in for the time before the image arrives.
        menuController.imageDownloader.downloadArtyGeekImage(photoView,
            if (model.type == AlbumFileType.VIDEO) model.thumbnail else model.fileName, R.drawable.image_placeholder)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }
}
