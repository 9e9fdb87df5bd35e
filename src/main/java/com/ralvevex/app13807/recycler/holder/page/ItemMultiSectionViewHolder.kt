/*
 * Fills the photo area of a multi section row. When the section has an image preview, the card and
 * image are shown and a video icon marks video or YouTube attachments. Tapping the image opens a
 * full-screen gallery, and the preview is downloaded into the image view.
 */
package com.ralvevex.app13807.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.adapter.ToGeekFileConverter
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController,
                                 ) : BaseSectionViewHolder(itemView, menuController) {

    val multiSectionIv: ImageView = itemView.findViewById<ImageView>(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val multiSectionImageUrl = sectionItem.getImagePreview()
        if (!multiSectionImageUrl.isNullOrEmpty()) {
            val attachmentsGeekFiles = ToGeekFileConverter().convert(sectionItem.attachments)

            // Only the first converted attachment decides the icon, so a preview requires at least
            // one attachment.
            when (attachmentsGeekFiles[0].type) {
                ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> videoIcon.visible()
                else -> videoIcon.gone()
            }

            multiSectionImageCv.visible()
            multiSectionIv.visible()
            // The gallery receives every converted attachment and starts at index 0.
            multiSectionIv.setOnClickListener { 
                menuController.navigationController.goFullScreenGallery(multiSectionIv, attachmentsGeekFiles, 0)
            }
            // Called without a placeholder argument, unlike the notification avatar load.
            menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, multiSectionImageUrl)
        } else {
            // Hides the whole card; the image branch makes it visible again on a later bind with an
            // image.
            multiSectionImageCv.gone()
        }
    }
}
