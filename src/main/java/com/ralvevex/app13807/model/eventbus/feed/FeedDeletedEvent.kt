package com.ralvevex.app13807.model.eventbus.feed

/**
 * Put this event to event bus when we delete feed.
 */
class FeedDeletedEvent
