/*
 * Carries one FeedModel; two instances are equal when their feeds are equal.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
