package com.ralvevex.app13807.component.notification

/**
 * Defines the action and extra key that a chat notification puts on the MenuActivity intent it
 * opens.
 */
object NotificationIntentConstants {
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"

    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
