/*
 * Blueberry variant of the other member's file row. It reuses the base binding and listeners and
 * only tints the bubble background with the template's colour for other members' messages.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

/**
 * Blueberry file row of another member: the bubble takes the template's colour for other members.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController) {

    /**
     * The colour is read from the template again on every bind rather than kept in a field.
     */
    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        super.bind(model, messageBackgroundType)
        // Recolours after super.bind, so the colour lands on the background set there.
        messageView.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
    }
}
