/*
 * Renders a chat message sent by someone other than the current user. bind styles the bubble
 * through the shared background helper and then tints it with the template color. It then loads
 * the owner's avatar, fills in the body text and the time, and attaches the avatar click listener.
 * The tint is applied after the helper, so it works on whatever background the helper has left on
 * the container.
 */
package com.ralvevex.app13807.recycler.holder.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.setupMessageBackground
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf

class SomebodyMessageViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val messageTv: TextView = root.findViewById(R.id.message)
    private val messageContainer: View = root.findViewById(R.id.message_container)
    private val userPhotoCardView: CardView = root.findViewById(R.id.user_photo_card_view)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    /**
     * Runs again each time a recycled holder is reused, so every view and the listener are set
     * again here for the new message.
     */
    fun bind(model: ChatMessage, messageBackgroundType: BackgroundType) {
        // The last flag is false here, while the current-user file holders call the helper with
        // true and no card view.
        setupMessageBackground(menuController, messageBackgroundType,
                messageContainer, userPhotoCardView, false)
        messageContainer.background.colorizeDrawable(
                menuController.mainTemplate.getChatRoomSomebodyMessageBackgroundColor(menuController))
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, model.owner.imageName,
                R.drawable.placeholder_user_image)

        val messageBody = model.body
        // A null or empty body hides the text view. Because the text is assigned only when the
        // view is visible, the old text stays in place but is not shown.
        messageTv.visibleIf(!messageBody.isNullOrEmpty())
        if (messageTv.isVisible()) {
            messageTv.text = messageBody
        }

        messageDate.text = getDefaultTime(model.createdOn)

        setListeners(model)
    }

    private fun setListeners(model: ChatMessage) {
        userLogo.setOnClickListener {
            val owner = model.owner
            // Only CLIENT owners open a profile; taps on avatars of other member types do nothing.
            // The owner comes from the message captured when bind ran.
            if (owner.memberType == MemberType.CLIENT) {
                menuController.navigationController.goProfile(owner.id)
            }
        }
    }
}
