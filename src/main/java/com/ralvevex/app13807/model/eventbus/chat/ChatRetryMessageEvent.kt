/*
 * Keeps the message private and exposes it read-only through retryMessage, with identity equality.
 */
package com.ralvevex.app13807.model.eventbus.chat

import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    val retryMessage: ChatMessage
        get() = messageToRetry
}
