/*
 * Blueberry variant of the received single-video row. It styles the image background, then runs
 * the shared `bind`.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodysinglevideo

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.setupImageMsgBackground

class BlueberrySomebodySingleVideoMessageViewHolder(
    root: View,
    menuController: MenuController
) : BaseSomebodySingleVideoMessageViewHolder(root, menuController) {

    override fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The styling runs before `super.bind` requests the thumbnail; false is passed as the last
        // flag.
        setupImageMsgBackground(menuController, imageMessage, messageBackgroundType, false)
        super.bind(model, messageBackgroundType)
    }
}
