/*
 * Wraps one non-null FeedbackShowPlace; data-class equality compares only that value.
 */
package com.ralvevex.app13807.model.eventbus.shop

import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
