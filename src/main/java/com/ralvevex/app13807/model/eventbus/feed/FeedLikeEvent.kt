/*
 * Wraps a single FeedModel; the generated toString prints it through the model's own toString.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.feed.FeedModel

data class FeedLikeEvent(val feed: FeedModel)
