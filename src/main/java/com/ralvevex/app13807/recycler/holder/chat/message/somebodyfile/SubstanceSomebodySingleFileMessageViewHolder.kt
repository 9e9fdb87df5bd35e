/*
 * Substance variant of the other member's file row. The base class binds the avatar, name, time
 * and taps, and this override then tints the bubble with the template's colour for other members.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

/**
 * Substance file row of another member: the bubble is tinted with the template's colour for other
 * members, as the substance image and video rows are.
 */
class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        val color = menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController)
        // Runs after super.bind, so the tint lands on the background that setupMessageBackground
        // has just set.
        messageView.background.colorizeDrawable(color)
    }
}
