/*
 * Shows chat search results that mix existing conversations, users to start a new conversation
 * with, and at most one delimiter row, stored as a null entry. The two add…List methods replace
 * the list and drop any delimiter, while the pagination methods append to the end. Row types come
 * from each model's getViewType, and a null entry maps to the private delimiter type. Holders get
 * the OnSendMessageClickListener, which receives open and create requests.
 */
package com.ralvevex.app13807.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.chat.search.BaseChatSearchModel
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app13807.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app13807.recycler.holder.chat.ChatSearchUserViewHolder

import timber.log.Timber

class ChatSearchAdapter(
        val menuController: MenuController,
        private val onSendMessageClickListener: OnSendMessageClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A null entry marks the delimiter row
    private val chatSearchModels = mutableListOf<BaseChatSearchModel?>()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        chatSearchModels.clear()
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * Like addChatConversationList, this clears everything first, including the delimiter, so
     * addDelimeter must be called again afterward if a separator is still wanted.
     */
    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        chatSearchModels.clear()
        chatSearchModels.addAll(userConversations)
        notifyDataSetChanged()
    }

    /**
     * Entries are appended after whatever is already present, including the delimiter. For
     * example, [A, null] followed by [U1] becomes [A, null, U1], so the users appear below the
     * separator.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * The contains(null) check keeps at most one delimiter. No notification is sent here, so the
     * row only appears after a later call that notifies the adapter.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        if (!chatSearchModels.contains(null)) {
            chatSearchModels.add(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the three constants throws, so a model's getViewType must
        // return one of them.
        return when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchConversationItemLayoutId(),
                        parent, false)
                ChatSearchConversationViewHolder(
                        view = view,
                        menuController = menuController,
                        onSendMessageClickListener = onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchUserItemLayoutId(),
                        parent, false)
                ChatSearchUserViewHolder(
                        view = view,
                        menuController = menuController,
                        onSendMessageClickListener = onSendMessageClickListener)
            }
            DELIMETER_VIEW_TYPE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatSearchDelimiterLayoutId(),
                        parent, false)
                ChatSearchDelimeterViewHolder(view)
            }
            else -> throw IllegalArgumentException("View type not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = holder.itemViewType
        val model = chatSearchModels[position]
        // The casts assume each model's view type matches its class; a mismatch fails here.
        // Delimiter rows fall into the empty branch because their holder has nothing to bind.
        when (itemViewType) {
            CONVERSATION_VIEW_TYPE -> {
                (holder as ChatSearchConversationViewHolder).bind(model as ChatConversationModel)
            }
            USER_VIEW_TYPE -> {
                (holder as ChatSearchUserViewHolder).bind(model as NewUserConversationModel)
            }
            else -> {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = chatSearchModels[position]
        // A null entry has no model to ask, so the elvis operator gives it the delimiter type.
        return model?.getViewType() ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return chatSearchModels.size
    }

    /**
     * The conversation and user holders get this listener: an existing conversation is opened, and
     * a user result creates a new one.
     */
    interface OnSendMessageClickListener {

        fun onOpenConversationClicked(chatConversation: ChatConversationModel)

        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
    }

    companion object {
        /**
         * The conversation and user types are public. The delimiter type is private and is
         * produced only here, for null entries.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        private const val DELIMETER_VIEW_TYPE = 2
    }
}
