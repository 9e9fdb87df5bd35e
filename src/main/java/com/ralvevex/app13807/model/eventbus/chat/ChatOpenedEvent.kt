/*
 * Holds a conversation id that may be null; equality compares only it.
 */
package com.ralvevex.app13807.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
