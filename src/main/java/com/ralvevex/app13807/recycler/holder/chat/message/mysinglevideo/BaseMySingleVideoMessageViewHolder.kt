/*
 * Binds a chat message carrying a single video into a list row. bind picks the play or loading
 * indicator, loads or clears the thumbnail, sets the date, status and retry button, and then calls
 * setListeners. Subclasses override bind, call super first and then style their own views, and
 * they extend setListeners to add more click handlers. A tap on the image opens a YOUTUBE
 * attachment through a system view intent. Any other attachment opens full screen with its
 * thumbnail.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.util.ChatMessageStatusHelper
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleVideoMessageViewHolder(root: View, protected val menuController: MenuController,
                              protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    private val loadingVf: ViewFlipper = root.findViewById(R.id.loading_view_flipper)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        // The two constants are child indexes, so they must match the order of the children inside
        // the ViewFlipper in the layout.
        loadingVf.displayedChild = if (isUploading) LOADING_CHILD else PLAY_CHILD

        // The thumbnail is loaded only when there is no attachmentModel and the attachments list
        // exists. In every other case the image is cleared, so a recycled row does not keep the
        // previous message's picture.
        if (null == model.attachmentModel && null != model.attachments) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(messageIv, model.firstAttachment?.thumbnail, R.drawable.image_placeholder)
        } else {
            messageIv.setImageDrawable(null)
        }

        // Gets the brand color from menuController, so the status styling follows that
        // controller's color.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn,
                menuController.brandColor)

        setListeners(model)
    }

    protected open fun setListeners(model: ChatMessage) {
        // The click handler captures this bind's model, and rebinding replaces it. The YOUTUBE
        // check reads the first element of the attachments list.
        messageIv.setOnClickListener {
            if (model.attachments?.firstOrNull()?.type == ServerAttachmentType.YOUTUBE) {
                val youtubeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.firstAttachment?.fileName))
                messageDateTv.context.startActivity(youtubeIntent)
            } else {
                // Falls back to url when fileName is null; nothing plays if both are null.
                val videoUrl = model.firstAttachment?.fileName ?: model.firstAttachment?.url ?: return@setOnClickListener
                menuController.navigationController.goVideoFullScreen(messageIv,
                        model.firstAttachment?.thumbnail, videoUrl)
            }
        }
        // Hands the whole model to the callback, which decides how to resend it.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }

    companion object {
        private const val PLAY_CHILD = 0
        private const val LOADING_CHILD = 1
    }
}
