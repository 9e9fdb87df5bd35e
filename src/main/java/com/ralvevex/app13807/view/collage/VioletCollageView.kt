/*
 * Lays out up to four attachment thumbnails in a fixed grid of image views and opens a full-screen
 * gallery when one is tapped. setMenuController must be called before setAttachments, because the
 * latter reads the controller's image downloader and navigation controller. Each slot either shows
 * and loads its attachment or is hidden, so a shorter list collapses the unused slots.
 */
package com.ralvevex.app13807.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.adapter.ToGeekFileConverter
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.inflateAndAttach
import com.ralvevex.app13807.util.extension.android.visible

class VioletCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {
    private lateinit var menuController: MenuController
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(this, R.layout.violet_collage_view)
        imageViews = arrayOf(
                findViewById(R.id.imageView0),
                findViewById(R.id.imageView1),
                findViewById(R.id.imageView2),
                findViewById(R.id.imageView3))
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        require(attachments.size in 0..8) {
            "Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported."
        }

        // Only the first four attachments get a slot; with six attachments, slots 0 to 3 are
        // filled while the click handler still converts the whole list, so the gallery can page
        // through all six starting at the tapped index.
        imageViews.forEachIndexed { index, imageView ->
            val attachment = attachments.getOrNull(index)
            if (attachment != null) {
                imageView.visible()
                menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment.getRelevantImage(), R.drawable.image_placeholder)
                imageView.setOnClickListener {
                    val galleryImages = ToGeekFileConverter().convert(attachments)
                    menuController.navigationController.goFullScreenGallery(imageView, galleryImages, index)
                }
            } else {
                imageView.gone()
            }
        }
    }

    /**
     * For video and YouTube entries the thumbnail is loaded; for every other type the file name
     * is.
     */
    private fun ServerAttachment.getRelevantImage(): String? =
            when (this.type) {
                ServerAttachmentType.VIDEO,
                ServerAttachmentType.YOUTUBE -> this.thumbnail

                else -> this.fileName
            }
}
