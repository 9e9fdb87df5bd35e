/*
 * A variant of the single-video row that also shows the sender's avatar. The avatar is loaded
 * after the base bind has set up the thumbnail, status and listeners.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mysinglevideo

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter

class SubstanceMySingleVideoMessageViewHolder(
      root: View,
      menuController: MenuController,
      onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback,
) : BaseMySingleVideoMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType, isUploading: Boolean) {
        super.bind(model, messageBackgroundType, isUploading)
        // The avatar is reloaded on every bind, so a recycled row shows this message owner's
        // image, with the user placeholder set as a fallback.
        menuController.imageDownloader
                .downloadArtyGeekImage(userLogo, model.owner.imageName, R.drawable.placeholder_user_image)
    }
}
