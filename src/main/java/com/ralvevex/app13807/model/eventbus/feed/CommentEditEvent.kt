/*
 * Holds one read-only CommentModel; copy() can build an instance with a different comment.
 */
package com.ralvevex.app13807.model.eventbus.feed

import com.ralvevex.app13807.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
