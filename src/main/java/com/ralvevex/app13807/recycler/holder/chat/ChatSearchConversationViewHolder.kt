/*
 * Binds one found conversation into the same row layout as the chat history, but without keeping
 * the model. Every bind reads the model afresh, and nothing updates the row afterwards. The title
 * is the first member's name, or the support text when that member is an admin. The last message
 * and its time are blank when there is none, and the unread badge shows only for counts above
 * zero. A tap does not navigate by itself; it passes the model to the adapter's listener.
 */
package com.ralvevex.app13807.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmember.fullName
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.getLastMessageChatHistory

/**
 * A conversation found by the chat search, in the same row as the chat history; a tap hands it to
 * the listener, which opens it.
 */
class ChatSearchConversationViewHolder(
        view: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(view) {

    private val userLogo: ImageView = view.findViewById(R.id.user_logo)
    private val conversationNameTv: TextView = view.findViewById(R.id.conversation_name)
    private val lastMessageTv: TextView = view.findViewById(R.id.last_message)
    private val messageDateTv: TextView = view.findViewById(R.id.message_date)
    private val unreadCounterTv: TextView = view.findViewById(R.id.unread_counter)

    fun bind(model: ChatConversationModel) {
        val member = model.members.firstOrNull()
        conversationNameTv.text = if (member?.memberType == MemberType.ADMIN) {
            itemView.context.getString(R.string.SUPPORT)
        } else {
            member?.fullName
        }
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, member?.imageName, R.drawable.placeholder_user_image)

        val lastMessage = model.lastMessage
        // Cleared to empty rather than left alone, so a recycled row drops the text of the
        // conversation it showed before.
        lastMessageTv.text = if (lastMessage != null) getLastMessageChatHistory(model, itemView.context) else ""
        messageDateTv.text = lastMessage?.let { getDefaultTime(it.createdOn) } ?: ""

        unreadCounterTv.visibleIf(model.amountOfNewMessages > 0)
        unreadCounterTv.text = model.amountOfNewMessages.toString()
        unreadCounterTv.colorizeBackgroundShape(menuController.brandColor)

        // The lambda captures this bind's model, so after recycling the tap reports the
        // conversation now shown.
        itemView.setOnClickListener { onSendMessageClickListener.onOpenConversationClicked(model) }
    }
}
