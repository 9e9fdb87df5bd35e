package com.ralvevex.app13807.model.eventbus.login

/**
 * Receivers just imports this event for receiving and do not have to include any fields.
 */
class LogInEvent
