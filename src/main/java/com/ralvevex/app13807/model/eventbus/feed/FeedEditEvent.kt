/*
 * Wraps one read-only FeedModel, fixed at construction because the property is a val.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
