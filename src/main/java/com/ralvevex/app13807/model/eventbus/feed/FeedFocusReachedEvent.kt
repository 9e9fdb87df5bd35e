/*
 * Fieldless class whose type alone carries the meaning; it has no generated equals or copy.
 */
package com.ralvevex.app13807.model.eventbus.feed

class FeedFocusReachedEvent
