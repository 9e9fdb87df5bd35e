/*
 * Has no fields or members, so only the type itself is the signal.
 */
package com.ralvevex.app13807.model.eventbus

class UnauthorizedReceivedEvent
