/*
 * Binds an image chat message to a row. It shows a loading placeholder while uploading and
 * displays either a local attachment URI or a downloaded image. It then sets the status, the retry
 * handler and full-screen tap handling. Subclasses add styling and extra handlers by overriding
 * bind and setListeners and calling super first.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.chatmessage.firstAttachment
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.joooonho.SelectableRoundedImageView

abstract class BaseMySingleImageMessageViewHolder(
        root: View,
        protected val menuController: MenuController,
        protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : RecyclerView.ViewHolder(root) {

    protected val messageIv: SelectableRoundedImageView = root.findViewById(R.id.image_message)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)
    protected val loadingView: View = root.findViewById(R.id.image_loader_placeholder)

    open fun bind(model: ChatMessage,
                  messageBackgroundType: BackgroundType,
                  isUploading: Boolean) {
        // The loader's visibility is set from the current flag on every bind, so a reused row
        // hides it once isUploading is false.
        loadingView.visibleIf(isUploading)
        // A local attachmentModel takes precedence, and its fileUri is shown directly. Only when
        // attachmentModel is null does the code fall back to downloading the first attachment by
        // file name.
        model.attachmentModel?.let {
            messageIv.setImageURI(it.fileUri)
        } ?: run {
            // When there is no first attachment either, no image call is made.
            model.firstAttachment?.let {
                menuController.imageDownloader.downloadArtyGeekImage(messageIv,
                        it.fileName, R.drawable.image_placeholder)
            }
        }

        // setListeners runs last, so every handler it installs captures the model from this bind.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        setListeners(model)
    }

    /**
     * Handlers are replaced on every bind, so taps always act on the most recently bound model.
     */
    protected open fun setListeners(model: ChatMessage) {
        messageIv.setOnClickListener {
            // Ignored if tapped when the message has no attachment file name.
            val fileName = model.firstAttachment?.fileName ?: return@setOnClickListener
            menuController.navigationController.goImageFullScreen(messageIv, fileName)
        }

        retryBtn.setOnClickListener {
            onMessageItemClicked.onRetryClicked(model)
        }
    }
}
