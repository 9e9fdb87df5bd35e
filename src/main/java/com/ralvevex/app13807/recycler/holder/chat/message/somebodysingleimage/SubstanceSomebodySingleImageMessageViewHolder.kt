/*
 * Substance-theme image row that, after the base binding, tints the container around the image
 * with the template's colour for other members' messages.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysingleimage

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

class SubstanceSomebodySingleImageMessageViewHolder(root: View, menuController: MenuController) :
    BaseSomebodySingleImageMessageViewHolder(root, menuController) {

    /**
     * Looked up once at construction and reused across rebinds.
     */
    private val containerImageMessage = root.findViewById<View>(R.id.container_image_message)

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // The existing background drawable is tinted after super.bind, so the colour is applied
        // again on every rebind.
        containerImageMessage.background.colorizeDrawable(menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
