package com.ralvevex.app13807.util

import java.util.UUID

/**
 * A new id per outgoing message, used to match the sent message with its local preview.
 */
fun generateChatRandomId(): String = UUID.randomUUID().toString()
