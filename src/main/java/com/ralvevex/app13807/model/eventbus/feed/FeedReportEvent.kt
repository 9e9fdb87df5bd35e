/*
 * Carries one FeedModel; hashCode and equals are generated from that single property.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.feed.FeedModel

data class FeedReportEvent(val feed: FeedModel)
