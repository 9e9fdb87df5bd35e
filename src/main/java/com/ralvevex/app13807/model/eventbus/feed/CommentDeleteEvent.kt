/*
 * Immutable data class carrying one CommentModel; its equality follows that comment's own equals.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
