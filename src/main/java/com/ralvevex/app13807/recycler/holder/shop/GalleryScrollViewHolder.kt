/*
 * Lays out one square thumbnail in a product gallery. Each bind sizes the outer frame to the given
 * dimension and the inner card to 90% of it, then loads the image. It then animates the card: a
 * selected card scales back up to fill the frame at full opacity, and others stay at 90% size and
 * half transparent. Tapping the image opens a full-screen gallery over all attachments, starting
 * at this position.
 */
package com.ralvevex.app13807.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.adapter.ToGeekFileConverter
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.serverattachment.isVideo
import com.ralvevex.app13807.util.extension.android.visibleIf

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card: androidx.cardview.widget.CardView = itemView.findViewById(R.id.card)
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    fun bind(position: Int,
             imageName: String?,
             menuController: MenuController,
             mediaFileDimension: Int,
             attachments: List<ServerAttachment>,
             isSelected: Boolean) {

        // Indexes attachments by position, so the list must hold at least position + 1 items.
        playBtn.visibleIf(attachments[position].isVideo())

        frameContainer.layoutParams.run {
            height = mediaFileDimension
            width = mediaFileDimension
        }

        // Example: a dimension of 200 gives a 180 card, and the pivot at (90, 180) makes scaling
        // grow from the bottom centre.
        val cardSize = mediaFileDimension * CARD_SCALE_RATIO
        card.pivotX = cardSize / 2
        card.pivotY = cardSize
        card.layoutParams.run {
            height = cardSize.toInt()
            width = cardSize.toInt()
        }

        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)

        if (isSelected){
            // 1 / 0.9 is about 1.11, which scales the 180 card back to roughly 200 so it fills the
            // frame.
            card.animate().scaleX(1f / CARD_SCALE_RATIO)
                    .scaleY(1f / CARD_SCALE_RATIO)
                    .alpha(1f)
                    .start()
        } else {
            card.animate().scaleX(1f)
                    .scaleY(1f)
                    .alpha(0.5f)
                    .start()
        }

        image.setOnClickListener { menuController.navigationController.goFullScreenGallery(
                image,
                ToGeekFileConverter().convert(attachments),
                position
        ) }
    }

    companion object {
        private const val CARD_SCALE_RATIO = 0.9f
    }
}
