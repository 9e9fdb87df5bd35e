/*
 * Shows a strip of gallery thumbnails for a set of server attachments and marks one position as
 * selected. setMenuController must be called before any row binds, because the field is lateinit
 * and onBindViewHolder reads it. The selected index is changed through updateItemByPosition and
 * reset with resetState.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.serverattachment.isVideo
import com.ralvevex.app13807.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) :
    RecyclerView.Adapter<GalleryScrollViewHolder>() {

    private val attachments : MutableList<ServerAttachment> = ArrayList()
    /**
     * Starts at 0, so the first attachment is marked before any selection is made.
     */
    private var lastSelectedPosition: Int = 0
    private lateinit var menuController: MenuController

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryScrollViewHolder {
        return GalleryScrollViewHolder(parent.inflate(R.layout.item_gallery_scroll))
    }

    override fun onBindViewHolder(holder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        // A video uses its thumbnail as the image source, and any other attachment uses its
        // fileName.
        val mediaUrl = if (attachment.isVideo()) {
            attachment.thumbnail
        } else attachment.fileName
        holder.bind(
            position,
            mediaUrl,
            menuController,
            mediaFileDimension,
            attachments,
            lastSelectedPosition == position
        )
    }

    override fun getItemCount(): Int = attachments.size

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // Throws IllegalArgumentException for a null list or for fewer than two attachments.
        require(attachments != null && attachments.size > 1) { "images must be not null and more than 1" }
        this.attachments.clear()
        this.attachments.addAll(attachments)
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * Sets the index without redrawing, so rows only pick up the change on their next bind.
     */
    fun resetState() {
        lastSelectedPosition = 0
    }

    internal fun updateItemByPosition(position: Int) {
        // Passing the position that is already selected does nothing. Any other position rebinds
        // all rows, so both the old mark and the new mark update.
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
