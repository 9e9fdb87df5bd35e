/*
 * Base row for the user's own text messages. bind styles the text view background, shows the body
 * only when it is non-empty, fills the status views and retry through ChatMessageStatusHelper, and
 * then calls initListeners. isSelected is not read here; it is passed on to subclasses. retryBtn
 * is private, so subclasses get the retry handler only by calling super.initListeners.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13807.util.setupMessageBackground
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf

abstract class BaseMyMessageViewHolder(val root: View,
                                       val menuController: MenuController,
                                       val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageTv: TextView = root.findViewById(R.id.message_text)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_status)

    private val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        setupMessageBackground(menuController, backgroundType, messageTv, true)
        val messageBody = model.body
        // A null or empty body hides the text view. For example, "" hides it and leaves the text
        // unset, while "Hi" makes it visible and then sets the text.
        messageTv.visibleIf(!messageBody.isNullOrEmpty())
        messageBody?.let {
            // The text is assigned only when the view ended up visible. A hidden view keeps its
            // earlier text.
            if (messageTv.isVisible()) { //TODO: make correct visibility control
                messageTv.text = it
            }
        }

        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)

        // Listeners are set last, so they capture the message from this bind.
        initListeners(model)
    }

    protected open fun initListeners(chatMessage: ChatMessage) {
        retryBtn.setOnClickListener { _ ->
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }

}
