/*
 * Stores a feed post in Realm and converts it to and from FeedModel. Saving creates a managed
 * RFeedModel plus a nested RFeedOwner through that class's own converter, and fills the attachment
 * list via RealmUtils. Loading rebuilds FeedModel from the stored fields and its owner and
 * attachments.
 */
package com.ralvevex.app13807.db.model.feed

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.file.RServerAttachment
import com.ralvevex.app13807.model.account.OwnerType
import com.ralvevex.app13807.model.feed.FeedModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RFeedModel(
    var id: Int = 0,
    var text: String? = null,
    var productId: Int? = null,
    var createdOn: Long = 0,
    var isFixed: Boolean = false,
    var ownerType: Int = 0,
    var feedOwner: RFeedOwner? = null,
    var isLiked: Boolean = false,
    var likesCount: Int = 0,
    var commentsCount: Int = 0,
    var attachments: RealmList<RServerAttachment>? = null
) : RealmObject(), RealmConvertAdapter<FeedModel> {

    /**
     * Nothing from the receiver is used, so callers can invoke this on a throwaway instance. It
     * creates managed objects, so it must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, feedModel: FeedModel?): RFeedModel? {
        feedModel?.apply {
            // Inside this block, unqualified names such as attachments refer to the new record,
            // not to feedModel.
            return realm.createObject(RFeedModel::class.java).apply {
                id = feedModel.id
                text = feedModel.description
                createdOn = feedModel.createdOn
                // The enum is saved as its Int value, and fromRealm turns it back with
                // OwnerType.fromInt.
                ownerType = feedModel.ownerType.value
                isFixed = feedModel.isFixed
                // feedModel.feedOwner must be non-null, because a null result cannot be cast to
                // the non-null RFeedOwner type.
                feedOwner = RFeedOwner().toRealmObject(realm, feedModel.feedOwner) as RFeedOwner
                isLiked = feedModel.isLiked
                likesCount = feedModel.likesCount
                commentsCount = feedModel.commentsCount
                // Fills the new record's own managed attachments list from the model's
                // attachments.
                RealmUtils.fillRealmList(realm, attachments, feedModel.attachments,
                        RServerAttachment())
            }
        }
        // A null model creates nothing.
        return null
    }

    /**
     * Throws if ownerType has no OwnerType match or attachments is null. A missing owner gives a
     * null feedOwner, and a null or non-RFeedModel argument returns null.
     */
    override fun fromRealm(realmObject: RealmObject?): FeedModel? {
        (realmObject as? RFeedModel)?.apply {
            // Fields that are not stored here come back as 0 or false; the stored productId is not used.
            return FeedModel(id = id, createdOn = createdOn,
                    description = text,
                    feedViewType = 0, isOnlyForLoggedUsers = false, isWithTitle = false, visibilityType = 0, pinnedDateTime = 0, amountOfReports = 0,
                    ownerType = OwnerType.fromInt(ownerType)!!,
                    isFixed = isFixed,
                    feedOwner = feedOwner?.fromRealm(feedOwner),
                    isLiked = isLiked,
                    likesCount = likesCount,
                    commentsCount = commentsCount,
                    attachments = RealmUtils.createListFromRealmList(attachments!!,
                            RServerAttachment()))
        }
        return null
    }
}
