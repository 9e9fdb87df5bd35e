/*
 * Shortcuts on a like entry: whether the liker is a client, plus owner id, name and image.
 */
package com.ralvevex.app13807.util.extension.model.feed

import com.ralvevex.app13807.model.account.OwnerType
import com.ralvevex.app13807.model.feed.LikeModel

fun LikeModel.isClient(): Boolean = ownerType == OwnerType.CLIENT

/**
 * Gives -1 when there is no owner.
 */
fun LikeModel.ownerId() = owner?.id ?: -1
fun LikeModel.ownerName() = owner?.userName
fun LikeModel.ownerImageName() = owner?.imageName
