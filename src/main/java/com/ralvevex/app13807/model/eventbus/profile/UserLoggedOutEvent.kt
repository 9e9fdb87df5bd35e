package com.ralvevex.app13807.model.eventbus.profile

/**
 * Event is carrier of simple information 'user is logged out from app'.
 * Receivers just imports this event for receiving and do not have to include any fields.
 */
class UserLoggedOutEvent
