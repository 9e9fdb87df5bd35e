/*
 * Sets the status area of a chat message row. Unsent messages show a retry button in place of the
 * date. Any other status shows the creation time with an icon chosen by status.
 */
package com.ralvevex.app13807.recycler.util

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.util.getDefaultTime
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, 
            messageDate: TextView, 
            retryButton: ImageView,
            brandColor: Int) {
        // NOT_SENT swaps the date for the retry button. Every other status shows the date, so both
        // views are always set for recycled rows.
        model.status.let {
            if (it == MessageStatus.NOT_SENT) {
                retryButton.visible()
                messageDate.gone()
            } else {
                retryButton.gone()
                messageDate.visible()

                messageDate.text = getDefaultTime(model.createdOn)
                setMessageDate(it, messageDate, brandColor)
            }
        }
    }

    /**
     * Status is nullable here. Null and unlisted statuses fall to the else branch, which removes
     * any icon left on the row by an earlier message.
     */
    private fun setMessageDate(status: MessageStatus?, 
            messageDate: TextView, 
            brandColor: Int) {
        when(status) {
            MessageStatus.SENT -> {
                messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            }
            MessageStatus.SEEN -> {
                // The seen icon is tinted with the brand color before it is attached. The sent
                // icon keeps its own color.
                val seenIcon = messageDate.resources.getDrawable(R.drawable.ic_message_seen).apply { 
                    colorizeDrawable(this, brandColor)
                }
                messageDate.setCompoundDrawablesWithIntrinsicBounds(seenIcon, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) // any other status: clear icon
        }
    }
}
