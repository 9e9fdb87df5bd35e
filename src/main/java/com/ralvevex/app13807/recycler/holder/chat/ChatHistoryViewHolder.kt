/*
 * Shows one row of the chat history and keeps it current as messages arrive. bind stores the
 * conversation, fills the name, avatar, last message and unread badge, and sets the tap handler.
 * receiveNewMessage then changes that same stored model in place and redraws through the same two
 * show helpers. bind must run before receiveNewMessage, because the lateinit conversation is set
 * only there.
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
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.getLastMessageChatHistory

/**
 * One conversation of the chat history: the other member (or "Support" for the admin), the last
 * message with its time and the number of unread messages. A tap opens the conversation.
 */
class ChatHistoryViewHolder(view: View, private val menuController: MenuController) : RecyclerView.ViewHolder(view) {

    private val userLogo: ImageView = view.findViewById(R.id.user_logo)
    private val conversationNameTv: TextView = view.findViewById(R.id.conversation_name)
    private val lastMessageTv: TextView = view.findViewById(R.id.last_message)
    private val messageDateTv: TextView = view.findViewById(R.id.message_date)
    private val unreadCounterTv: TextView = view.findViewById(R.id.unread_counter)

    /**
     * Set by bind and read by receiveNewMessage; reading it before the first bind throws
     * UninitializedPropertyAccessException. It is the very object bind received, so the in-place
     * changes made by receiveNewMessage also reach the model that the tap listener opens.
     */
    private lateinit var conversation: ChatConversationModel

    fun bind(model: ChatConversationModel) {
        conversation = model
        // The first member is the one the row names. With no members, both the name and the image
        // name are null, so the title shows empty.
        val member = model.members.firstOrNull()
        conversationNameTv.text = if (member?.memberType == MemberType.ADMIN) {
            itemView.context.getString(R.string.SUPPORT)
        } else {
            member?.fullName
        }
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, member?.imageName, R.drawable.placeholder_user_image)
        showLastMessage(model)
        showUnreadCounter(model.amountOfNewMessages)

        // The listener captures this bind's conversation, so a recycled row opens the one it shows.
        itemView.setOnClickListener { menuController.navigationController.goExistedChatRoom(model) }
    }

    /**
     * A message that arrived for this conversation: it becomes the last message shown and, unless
     * it is the user's own, one more unread message.
     */
    fun receiveNewMessage(message: ChatMessage) {
        conversation.lastMessage = message
        if (!message.isOwn) {
            // Example: with 2 unread, a message from the other member makes 3, while the user's
            // own message leaves it at 2.
            conversation.amountOfNewMessages++
        }
        showLastMessage(conversation)
        showUnreadCounter(conversation.amountOfNewMessages)
    }

    private fun showLastMessage(model: ChatConversationModel) {
        val lastMessage = model.lastMessage
        // Both texts are set on every call, and are blank when there is no last message, so a
        // recycled row never keeps the previous conversation's message or time.
        lastMessageTv.text = if (lastMessage != null) getLastMessageChatHistory(model, itemView.context) else ""
        messageDateTv.text = lastMessage?.let { getDefaultTime(it.createdOn) } ?: ""
    }

    private fun showUnreadCounter(amountOfNewMessages: Int) {
        // A count of 0 hides the badge and 4 shows it as "4"; the text and colour are still set
        // while it is hidden.
        unreadCounterTv.visibleIf(amountOfNewMessages > 0)
        unreadCounterTv.text = amountOfNewMessages.toString()
        unreadCounterTv.colorizeBackgroundShape(menuController.brandColor)
    }
}
