/*
 * Data class wrapping one ChatMessage that also implements the empty Event marker interface.
 */
package com.ralvevex.app13807.model.eventbus.chat

import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
