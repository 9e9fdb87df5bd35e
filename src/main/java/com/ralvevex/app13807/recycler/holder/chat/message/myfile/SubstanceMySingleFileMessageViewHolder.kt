/*
 * Own-file message holder variant that also shows the sender's avatar. It keeps all of the base
 * behavior and only loads the avatar after the base bind has styled the bubble and set the
 * listeners.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.myfile

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleFileMessageViewHolder(root: View, menuController: MenuController,
                                             onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMySingleFileMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, uploading: Boolean) {
        super.bind(model, messageBackgroundType, uploading)
        // The avatar is loaded again on every bind, with placeholder_user_image passed to the
        // loader as the fallback drawable.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo,
                model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
