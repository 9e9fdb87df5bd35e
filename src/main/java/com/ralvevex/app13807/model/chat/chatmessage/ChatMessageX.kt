/*
 * Shortcuts over a message's attachments. A null list counts as having no attachments, so it gives
 * false or null.
 */
package com.ralvevex.app13807.model.chat.chatmessage

import com.ralvevex.app13807.model.serverattachment.ServerAttachment

fun ChatMessage.hasOnlyOneAttachment() = attachments?.let { it.size == 1 } ?: false

val ChatMessage.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()
