/*
 * Wraps one ChatSeenModel; generated equals and copy work on that single field.
 */
package com.ralvevex.app13807.model.eventbus.chat

import com.ralvevex.app13807.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
