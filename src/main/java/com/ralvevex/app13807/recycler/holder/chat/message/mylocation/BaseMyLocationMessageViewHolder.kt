/*
 * Renders a chat message that carries a location as a row. bind styles the container background,
 * shows the address, fills the date and status views and the retry button through
 * ChatMessageStatusHelper, and then calls setListeners. Both bind and setListeners are open, and
 * the subclasses call super first, so this base setup always runs before their own steps. The
 * listeners are set again on every bind and capture the message given to that bind, so a recycled
 * row acts on the message it currently shows.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.util.ChatMessageStatusHelper
import com.ralvevex.app13807.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

/**
 * The subclass supplies the layout. Each view is looked up once, at construction, so root must
 * contain every id used below.
 */
abstract class BaseMyLocationMessageViewHolder(root: View,
                                               protected val menuController: MenuController,
                                               protected val onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : RecyclerView.ViewHolder(root) {

    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)
    protected val retryBtn: ImageView = root.findViewById(R.id.retry_button)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, true)
        // With no location the address text is not touched, so the row keeps whatever text it
        // already held.
        model.location?.let { addressTv.text = it.address }
        ChatMessageStatusHelper.initStatus(model, messageDateTv, retryBtn, menuController.brandColor)
        // Listeners are set after the views are filled, so every lambda captures this bind's
        // model.
        setListeners(model)
    }

    protected open fun setListeners(chatMessage: ChatMessage) {
        // Tapping posts the coordinates in an OpenMapEvent to the default EventBus; with no
        // coordinates the tap does nothing.
        messageContainer.setOnClickListener { _ ->
            chatMessage.location?.coordinates?.let {
                EventBus.getDefault().post(OpenMapEvent(it))
            }
        }

        // The retry button passes the whole message to the adapter callback.
        // ChatMessageStatusHelper is given the same retryBtn during bind.
        retryBtn.setOnClickListener { _ ->
            onMessageItemClicked.onRetryClicked(chatMessage)
        }
    }

}
