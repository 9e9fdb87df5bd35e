/*
 * Base for holders of the current user's single-file messages. bind styles the bubble, shows the
 * first attachment's display name, has ChatMessageStatusHelper fill the date and retry views, and
 * then sets the listeners. Subclasses override bind and setListeners, call super first and add
 * their own views. Tapping the bubble downloads the file, and tapping retry hands the message to
 * the adapter callback.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.myfile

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
import com.ralvevex.app13807.util.downloadUrl
import com.ralvevex.app13807.util.fileUrl
import com.ralvevex.app13807.util.setupMessageBackground

abstract class BaseMySingleFileMessageViewHolder(root: View, protected val menuController: MenuController,
                                                 protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
                                                ) : RecyclerView.ViewHolder(root) {

    protected val messageView: View = root.findViewById(R.id.message_container)
    protected val fileNameTv: TextView = root.findViewById(R.id.file_name)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    /**
     * uploading is not read here; it is passed on so that overriding subclasses receive it.
     */
    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        setupMessageBackground(menuController, messageBackgroundType,
                messageView, true)

        val attachment = model.firstAttachment
        // With no attachment the text becomes null, which clears any name left over from the
        // previously bound message.
        fileNameTv.text = attachment?.displayName
        // The status helper gets both the date view and the retry button along with the brand
        // color, so it decides how they show for this message.
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        setListeners(model)
    }

    protected open fun setListeners(model: ChatMessage) {
        messageView.setOnClickListener {
            val attachment = model.firstAttachment
            // A tap on a message whose first attachment or file name is null does nothing.
            val fileName = attachment?.fileName ?: return@setOnClickListener
            // The file is fetched by its stored file name, and the display name is passed along
            // with it.
            downloadUrl(menuController, attachment.displayName, fileUrl(fileName))
        }

        // Retry passes the message captured at bind time to the adapter's callback.
        retryBtn.setOnClickListener { onMessageItemClicked.onRetryClicked(model) }
    }
}
