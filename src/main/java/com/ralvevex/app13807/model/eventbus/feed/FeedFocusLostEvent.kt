/*
 * Holds no fields, so only its type tells it apart; two instances are never equal, since equality
 * is by identity.
 */
package com.ralvevex.app13807.model.eventbus.feed

class FeedFocusLostEvent
