/*
 * Lists chat conversations, using the row layout chosen by menuController.mainTemplate. A full
 * bind draws the whole conversation. A change notification that carries ChatMessageReceivedEvent
 * payloads instead passes each event's message to the holder, so the row is updated without a full
 * rebind.
 */
package com.ralvevex.app13807.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13807.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items = arrayListOf<ChatConversationModel>()

    /**
     * This returns the backing list itself; changes made through it do not notify the adapter.
     */
    val conversations: ArrayList<ChatConversationModel>
        get() = items

    /**
     * Despite the name, this replaces the current list rather than appending to it.
     */
    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.clear()
        items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        return ChatHistoryViewHolder(LayoutInflater.from(parent.context).inflate(
                menuController.mainTemplate.getConversationItemLayoutId(), parent, false), menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, payloads: List<Any>) {
        // If the payloads contain none of the event type, nothing is bound at all. A full bind
        // happens only when the payload list is empty.
        if (payloads.isNotEmpty()) {
            payloads
                .filterIsInstance<ChatMessageReceivedEvent>()
                .forEach { holder.receiveNewMessage(it.chatMessage) }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size
}
