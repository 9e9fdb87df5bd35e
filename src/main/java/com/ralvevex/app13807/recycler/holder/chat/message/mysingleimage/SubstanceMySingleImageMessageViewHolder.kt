/*
 * Substance variant of the image row. After the shared bind, it loads the message owner's avatar
 * into a logo view by image name with a user placeholder, and it keeps the base image handling and
 * listeners as they are.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysingleimage

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleImageMessageViewHolder(root: View,
                                              menuController: MenuController,
                                              onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) : BaseMySingleImageMessageViewHolder(
        root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage,
                      messageBackgroundType: BackgroundType,
                      isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The avatar is reloaded on every bind, so a recycled holder shows the owner of the newly
        // bound message rather than the previous one.
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
    }
}
