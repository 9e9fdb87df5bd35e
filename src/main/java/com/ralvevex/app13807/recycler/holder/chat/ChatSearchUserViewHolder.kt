/*
 * Binds one found user, with whom the user has no conversation yet, into a row with a name and an
 * avatar. A tap hands the model to the adapter's listener through onCreateConversationClicked,
 * whereas found conversations go through onOpenConversationClicked.
 */
package com.ralvevex.app13807.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.fullName
import com.ralvevex.app13807.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search, with whom the user has no conversation yet; a tap hands the
 * user to the listener, which opens a new chat room with them.
 */
class ChatSearchUserViewHolder(
        view: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(view) {

    private val userLogo: ImageView = view.findViewById(R.id.user_logo)
    private val userNameTv: TextView = view.findViewById(R.id.user_name)

    fun bind(model: NewUserConversationModel) {
        userNameTv.text = model.fullName
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.imageName, R.drawable.placeholder_user_image)
        // Set anew on every bind, so a recycled row reports the user it currently shows, not an
        // earlier one.
        itemView.setOnClickListener { onSendMessageClickListener.onCreateConversationClicked(model) }
    }
}
