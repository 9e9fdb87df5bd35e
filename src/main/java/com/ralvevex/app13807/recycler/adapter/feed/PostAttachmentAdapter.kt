/*
 * Shows a fixed list of feed attachments in a RecyclerView, one row per entry, inflating each row
 * from the layout the feed template supplies. The adapter only routes data: it hands the menu
 * controller and both click listeners to every view holder it creates, and each holder receives
 * the attachment at its position when bound.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.file.FeedAttachment
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(
    private val attachments: List<FeedAttachment>,
    private val menuController: MenuController,
    private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
    private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener
): RecyclerView.Adapter<PostAttachmentViewHolder>() {

    /**
     * Crop callbacks get an AttachmentModel but delete callbacks get the whole FeedAttachment, so
     * implementers receive different types from the two events.
     */
    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        val attachmentView = LayoutInflater.from(parent.context)
                .inflate(menuController.feedTemplate.getNewPostAttachmentLayoutRes(), parent, false)
        return PostAttachmentViewHolder(attachmentView, menuController, onAttachmentCropClickedListener, onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        val attachmentPhotoModel = attachments[position]
        holder.bind(attachmentPhotoModel)
    }

    override fun getItemCount(): Int = attachments.count()
}
