/*
 * Extension that reports whether a comment's owner type is CLIENT.
 */
package com.ralvevex.app13807.model.comment.commentmodel

import com.ralvevex.app13807.model.account.OwnerType

fun CommentModel.isClient() = ownerType == OwnerType.CLIENT
