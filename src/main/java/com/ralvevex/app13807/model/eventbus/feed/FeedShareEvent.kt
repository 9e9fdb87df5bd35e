/*
 * Holds one FeedModel that can be unpacked with destructuring, as in val (feed) = event.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.feed.FeedModel

data class FeedShareEvent(val feed: FeedModel)
