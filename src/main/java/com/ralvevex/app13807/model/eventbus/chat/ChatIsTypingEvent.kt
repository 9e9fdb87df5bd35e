/*
 * Wraps one ChatIsTypingModel; data class equality and hashing follow that model.
 */
package com.ralvevex.app13807.model.eventbus.chat

import com.ralvevex.app13807.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
