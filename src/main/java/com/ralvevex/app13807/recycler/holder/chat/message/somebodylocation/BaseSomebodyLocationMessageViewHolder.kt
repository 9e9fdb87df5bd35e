/*
 * Fills the common parts of a location message sent by another member and wires its taps. bind
 * sets the bubble background first, then the avatar, address and time, then the listeners;
 * subclasses call super.bind and add their colour or map afterwards. A tap on the avatar opens the
 * profile of a client member only. A tap on the bubble posts an OpenMapEvent on the default
 * EventBus instead of opening anything itself.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.somebodylocation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.setupMessageBackground

import org.greenrobot.eventbus.EventBus

/**
 * Shared binding for a location message from another member: the sender's avatar, the address and
 * the time; subclasses add theme-specific views by overriding bind.
 */
abstract class BaseSomebodyLocationMessageViewHolder(root: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    protected val userLogo: ImageView = root.findViewById(R.id.user_logo)
    protected val messageContainer: View = root.findViewById(R.id.location_message_container)
    protected val addressTv: TextView = root.findViewById(R.id.address_tv)
    protected val messageDateTv: TextView = root.findViewById(R.id.message_date)

    open fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        setupMessageBackground(menuController, messageBackgroundType, messageContainer, false)
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)
        // The address is written only when the message carries a location.
        model.location?.let { addressTv.text = it.address }
        messageDateTv.text = getDefaultTime(model.createdOn)
        setListeners(model)
    }

    private fun setListeners(chatMessage: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = chatMessage.owner
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }

        // The chat room opens the map application for the coordinates; with none the tap does
        // nothing.
        messageContainer.setOnClickListener {
            chatMessage.location?.coordinates?.let {
                // Posted on the default bus, so it reaches whichever subscriber is registered at
                // tap time; the holder keeps no reference to it.
                EventBus.getDefault().post(OpenMapEvent(it))
            }
        }
    }
}
