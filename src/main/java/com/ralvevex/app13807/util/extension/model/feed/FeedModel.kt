/*
 * Derives display facts from a feed post: a numeric view-type code from type(), shortcuts to owner
 * and first-attachment fields, the description to show for each post kind, and a partial copy.
 * Post kinds are compared against RemoteFeedViewType constants, while the TYPE_* codes are the
 * local results, twelve distinct values from 0 to 11.
 */
package com.ralvevex.app13807.util.extension.model.feed

import com.ralvevex.app13807.model.account.OwnerType
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.notNullNorEmpty
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty

/**
 * These continue after TYPE_YOUTUBE (7), so no two codes collide.
 */
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7

/**
 * True only for exactly one attachment of type video; null, empty or multiple attachments give
 * false.
 */
fun FeedModel.isSingleVideo(): Boolean = attachments.takeIfNotNullNorEmpty()?.let {
    if (it.size == 1) it.first()?.type == ServerAttachmentType.VIDEO else false
} ?: false

fun FeedModel.isClient(): Boolean = ownerType == OwnerType.CLIENT

val FeedModel.firstAttachment get() = attachments?.firstOrNull()

fun FeedModel.firstThumbnail() = firstAttachment?.thumbnail
fun FeedModel.firstFileName() = firstAttachment?.fileName
fun FeedModel.firstMediaSize() = firstAttachment?.mediaSize

fun FeedModel.userId() = feedOwner?.id
/**
 * Falls back to "Unknown" when there is no owner or takeIfNotNullNorEmpty rejects the name.
 */
fun FeedModel.userName() = feedOwner?.userName.takeIfNotNullNorEmpty() ?: "Unknown"
fun FeedModel.userImageName() = feedOwner?.imageName.takeIfNotNullNorEmpty()

/**
 * Each kind reads its own nested model and gives "" when that model is missing; products use the
 * text of the first description.
 */
fun FeedModel.descriptionByType(): String =
        when (feedViewType) {
            RemoteFeedViewType.EVENT -> eventModel?.description ?: ""
            RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text ?: ""
            RemoteFeedViewType.BOOKING -> booking?.description ?: ""
            RemoteFeedViewType.COUPON -> couponFeed?.description ?: ""
            else -> description.orEmpty()
        }

/**
 * The first matching branch wins, so a login-only post is unavailable to guests whatever its kind.
 * For example, a common post with two attachments gives TYPE_MULTIPLE (3), and one with a single
 * YouTube attachment gives TYPE_YOUTUBE (7).
 */
fun FeedModel.type(isUserLogged: Boolean): Int =
        when {
            isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
            feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
            feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
            feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
            feedViewType == RemoteFeedViewType.PRODUCT -> {
                // PRODUCT posts must carry a productModel or !! throws; the post counts as a video
                // only when the first product file is a video.
                if (!productModel!!.files.isEmptyOrNullCollection() && productModel!!.files.first().type == ServerAttachmentType.VIDEO) TYPE_PRODUCT_VIDEO
                else TYPE_PRODUCT_IMAGE
            }
            attachments.notNullNorEmpty() -> {
                if (attachments!!.size == 1) {
                    // Any single attachment other than video, YouTube or Youku counts as an image.
                    when (attachments!!.first().type) {
                        ServerAttachmentType.VIDEO -> TYPE_VIDEO
                        ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                        ServerAttachmentType.YOUKU -> TYPE_YOUKU
                        else -> TYPE_IMAGE
                    }
                } else {
                    TYPE_MULTIPLE
                }
            }
            else -> TYPE_TEXT_ONLY
        }

// Copies the common post fields; the remaining constructor fields keep their defaults.
fun FeedModel.clone() = FeedModel(feedViewType, createdOn, isOnlyForLoggedUsers, isWithTitle, title,
        visibilityType, pinnedDateTime, imageName, videoName, url, description, location, id, ownerType,
        isFixed, feedOwner, isLiked, likesCount, commentsCount, amountOfReports, openGraph, attachments)
