/*
 * Blueberry-theme image row that styles the image view's background for an incoming message and
 * then runs the base binding.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.setupImageMsgBackground

class BlueberrySomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) :
    BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The background is set before super.bind, so it is in place before the downloader starts
        // loading the attachment into the same view.
        setupImageMsgBackground(menuController, imageView, messageBackgroundType, isMineMsg = false)
        super.bind(model, messageBackgroundType)
    }
}
