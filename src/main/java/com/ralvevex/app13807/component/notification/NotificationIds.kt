/*
 * Lists the push type codes read from the payload's "type" field. Types other than the
 * chat-message type also become notification ids and intent request codes, so each type shows at
 * most once.
 */
package com.ralvevex.app13807.component.notification

object NotificationIds {
    const val CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0
    const val CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1
    const val CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2
    const val CHANGE_PURCHASE_STATUS_TO_RETURNED = 3
    const val REMINDER_FOR_BOOKING = 4
    const val CANCEL_BOOKING = 5
    const val COMPLETED_BOOKING = 6
    const val NEW_FEED_BY_ADMIN_OR_SUPER = 7
    const val NEW_BOOKING_BY_ADMIN = 8
    const val GEEK_TRACKER_MESSAGE = 10
    const val NEW_CHAT_MESSAGE = 11
}
