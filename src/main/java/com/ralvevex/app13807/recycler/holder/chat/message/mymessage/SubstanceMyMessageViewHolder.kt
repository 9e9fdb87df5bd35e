/*
 * Substance own-message row that uses tap-to-select instead of swiping. Tapping the text or the
 * row reports a selection through the adapter callback. The adapter's isSelected flag on the next
 * bind decides whether the edit menu view is shown. Tapping edit hides that view and starts
 * editing for the current position.
 */
package com.ralvevex.app13807.recycler.holder.chat.message.mymessage

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.chat.room.BackgroundType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View,
                                   menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogoIv: ImageView = root.findViewById(R.id.user_logo)
    private val editMessageBtn: SubstanceMenuView = root.findViewById(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader.run {
            downloadArtyGeekImage(userLogoIv, model.owner.imageName, R.drawable.placeholder_user_image)
        }
        // Edit visibility follows isSelected on every bind. Its text and icon are also set on
        // every bind.
        editMessageBtn.visibleIf(isSelected)
        editMessageBtn.setText(R.string.EDIT)
        editMessageBtn.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)
        // The text and the root both route to selectMessage, so a tap on the bubble or on the
        // surrounding row behaves the same way.
        messageTv.setOnClickListener { _ ->
            selectMessage()
        }
        root.setOnClickListener { _ ->
            selectMessage()
        }
        editMessageBtn.setOnClickListener { _ ->
            editMessageBtn.gone()
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    private fun selectMessage() {
        // This works as a toggle. If row 3 is unselected, a tap sends 3; after a rebind with
        // isSelected true the edit button shows, and the next tap sends RecyclerView.NO_POSITION
        // (-1).
        onMessageItemClicked.selectMessage(if (editMessageBtn.isVisible()) RecyclerView.NO_POSITION else adapterPosition)
    }

}
