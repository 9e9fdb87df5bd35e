/*
 * Builds the one-line preview text for a conversation's last message. A non-empty body is used as
 * is. Otherwise the attachments are counted per type, and one localized label is added for each
 * type found. With no attachments, a location label or an empty string is returned.
 */
package com.ralvevex.app13807.util

import android.content.Context
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.util.extension.sortHashMapByValue
import java.util.HashMap

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    // Both a null and an empty body take the attachment path, and that path needs lastMessage and
    // its attachments list to be non-null.
    val lastMessage = if (model.lastMessage?.body.isNullOrEmpty()) getLastMessageString(model, context) else model.lastMessage?.body!!
    return lastMessage
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // Keys are attachment type values and values are counts. The counts only affect the order, so
    // two images and one video give one image label followed by one video label, with no
    // separator.
    val updatedMessages = getAttachmentsMessage(model.lastMessage!!.attachments!!)
    val msgPreview = StringBuilder()
    val location = model.lastMessage!!.location

    if (updatedMessages.size > 0) {
        // Types other than the four checked here add nothing. If a message has only such
        // attachments, the result is an empty string rather than the location label.
        for ((key) in updatedMessages) {
            if (key == ServerAttachmentType.IMAGE.value) {
                msgPreview.append(context.getString(R.string.ATTACHMENT_IMAGE))
            } else if (key == ServerAttachmentType.VIDEO.value) {
                msgPreview.append(context.getString(R.string.ATTACHMENT_VIDEO))
            } else if (key == ServerAttachmentType.AUDIO.value) {
                msgPreview.append(context.getString(R.string.ATTACHMENT_AUDIO))
            } else if (key == ServerAttachmentType.FILE.value) {
                msgPreview.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
        return msgPreview.toString()
    }

    // The location label is reached only when the message has no attachments at all.
    return if (location != null) context.getString(R.string.LOCATION) else ""

}

private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val attachmentsMap = HashMap<Int, Int>()

    for (attachment in attachments) {
        val attachmentTypeInt = attachment.type.value

        if (attachmentsMap.containsKey(attachmentTypeInt)) {
            // The key was just checked with containsKey, so the existing count is present and is
            // increased by one.
            val attachmentInt : Int = attachmentsMap[attachmentTypeInt]!! + 1
            attachmentsMap[attachmentTypeInt] = attachmentInt
        } else {
            attachmentsMap[attachmentTypeInt] = 1
        }
    }

    return attachmentsMap.sortHashMapByValue()
}
